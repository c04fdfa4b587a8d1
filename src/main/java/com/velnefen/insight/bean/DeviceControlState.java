/*
 * Snapshot of a device's control state: id, urn, online flag, category, switch state, and property
 * states keyed by string, each with ids, range, step, format, value and status.
 */
package com.velnefen.insight.bean;

import java.util.Map;

public class DeviceControlState {

    public String deviceId;
    public String urn;
    public boolean isOnline;
    public String category;
    public SwitchSpecBean switchState;
    public Map<String, stateBean> propertiesMap;

    public static class stateBean {

        public String pid;
        public String sid;
        public int max;
        public int min;
        public Object value;
        public int step;
        public String format;
        public int status;

    }
}
