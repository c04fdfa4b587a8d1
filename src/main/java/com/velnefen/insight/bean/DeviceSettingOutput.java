/*
 * Response listing settings per device type urn and service property. Each entry has a detail
 * type, a voice description and two icon sets. Each set holds icon strings for open, closed and
 * offline states, each in a normal and a dark variant. IconListBean and IconDetailBean have
 * identical fields but are separate types, so Gson fills each one from its own JSON key.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class DeviceSettingOutput {


    public List<DeviceSettingBean> value;

    public static class DeviceSettingBean {

        public int detailType;
        public String deviceTypeUrn;
        public String service;
        public String property;
        public IconListBean iconList;
        public IconDetailBean iconDetail;
        public String voiceDesc;

        public static class IconListBean {

            public String iconOpen;
            public String iconCloseDark;
            public String iconOfflineDark;
            public String iconClose;
            public String iconOffline;
            public String iconOpenDark;
        }

        public static class IconDetailBean {

            public String iconOpen;
            public String iconCloseDark;
            public String iconOfflineDark;
            public String iconClose;
            public String iconOffline;
            public String iconOpenDark;
        }
    }
}
