/*
 * Response with an overall error code and message, plus one result per device that has its own
 * error code and message.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class AddDeviceOutput {

    public int errCode;
    public Object errMsg;
    public List<ResultsBean> results;

    public static class ResultsBean {

        public String deviceId;
        public String errMsg;
        public int errCode;
    }
}
