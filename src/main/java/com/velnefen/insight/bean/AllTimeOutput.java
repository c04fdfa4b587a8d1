/*
 * Response with an error code and message, and data grouped by room. Each room entry has a name
 * and a list of scenes. Each scene repeats its room and home ids and holds rule and template text,
 * icons, three long time values, ids, an auto-enable int and a maximum execute count.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class AllTimeOutput {
    public int errCode;
    public String errMsg;
    public List<TimeBean> data;

    public static class TimeBean {
        public String roomId;
        public String name;
        public List<ScenesBean> scenes;

        public static class ScenesBean {

            public String roomId;
            public String homeId;
            public String ruleId;
            public long startTime;
            public long updateTime;
            public String icon;
            public String tplRule;
            public String rule;
            public String sceneId;
            public int id;
            public String miniIcon;
            public int maxExecuteTime;
            public String templateId;
            public long createTime;
            public String name;
            public int autoEnable;
            public String type;
            public String deviceId;
        }
    }
}
