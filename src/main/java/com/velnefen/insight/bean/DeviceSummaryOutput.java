/*
 * Response body for a device summary: the did, a status code, and a SummaryBean with the online
 * flag, type, duration and connection fields.
 */
package com.velnefen.insight.bean;

import java.io.Serializable;

public class DeviceSummaryOutput implements Serializable {

    public static class SummaryBean implements Serializable {

        public boolean online;
        public String type;
        public int duration;
        public String accesspoint;
        public String bridge;
    }

    public SummaryBean summary;
    public String did;
    public int status;


}
