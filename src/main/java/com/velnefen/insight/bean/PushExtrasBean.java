package com.velnefen.insight.bean;

/**
 * Push payload; field names follow the incoming JSON keys, hence the underscores.
 */
public class PushExtrasBean {

    /**
     * msg_id : xxxx
     * display_type : xxxx
     * body : { "title": "title", "text": "text", "ticker": "ticker", "after_open": "xxxx" }
     * extra : { "deviceId": "xxxx", "pushId":"xxxx", "notificationType":"1", "time":1111111 , "roomId":"xxxx", "homeId": "xxxx"}
     */

    public String msg_id;
    public String display_type;
    public BodyBean body;
    public ExtraBean extra;

    public static class BodyBean {
        /**
         * title : title
         * text : text
         * ticker : ticker
         * after_open : xxxx
         */

        public String title;
        public String text;
        public String ticker;
        public String after_open;
    }

    public static class ExtraBean {
        /**
         * deviceId : xxxx
         * pushId : xxxx
         * notificationType : 1
         * time : 1111111
         * roomId : xxxx
         * homeId : xxxx
         */

        public String deviceId;
        public String pushId;
        public String notificationType;
        /**
         * Long, so millisecond times do not overflow.
         */
        public long time;
        public String roomId;
        public String homeId;
    }
}
