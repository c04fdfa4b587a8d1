/*
 * Models one socket message: an int code wraps a ContentBean, which names the sender, home, main
 * and sub types, scene fields and a PayloadBean. The payload carries the owner and device ids, a
 * summary, a list of property pid/value pairs and an event. Each class overrides toString to print
 * its fields and call toString on the nested objects, so logging the outer message prints the
 * whole tree. The outer code is an int, while ContentBean.code is a String.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class SocketMessage {

    /**
     * code : 0
     * content : {"senderDeviceId":"857362","homeId":"930911071590821888","mainType":"10002","subType":"40003","payload":{"ownerId":"930911071590821888","did":"857362","summary":{"type":"propChangeSummary","online":true,"duration":100},"properties":[{"pid":"10000","value":false}],"event":{"eid":"atomicTriggering","oid":null}},"code":"0","from":"ownerId"}
     */

    public int code;
    /**
     * May be null when a message has no content; toString then prints content=null.
     */
    public ContentBean content;

    @Override
    public String toString() {
        return "SocketMessage{" +
                "code=" + code +
                ", content=" + content +
                '}';
    }

    /**
     * Besides the sender, home and type fields of the sample, it carries sceneId, action and
     * trigger, the same three keys SceneTriggerInput holds. Messages without them leave these
     * null.
     */
    public static class ContentBean {
        /**
         * senderDeviceId : 857362
         * homeId : 930911071590821888
         * mainType : 10002
         * subType : 40003
         * payload : {"ownerId":"930911071590821888","did":"857362","summary":{"type":"propChangeSummary","online":true,"duration":100},"properties":[{"pid":"10000","value":false}],"event":{"eid":"atomicTriggering","oid":null}}
         * code : 0
         * from : ownerId
         */

        public String senderDeviceId;
        public String homeId;
        /**
         * mainType and subType are strings even though the sample values are digits, so compare
         * them with equals, not as numbers.
         */
        public String mainType;
        public String subType;
        public PayloadBean payload;
        public String code;
        public String from;
        public String sceneId;
        public String action;
        public String trigger;

        @Override
        public String toString() {
            return "ContentBean{" +
                    "senderDeviceId='" + senderDeviceId + '\'' +
                    ", homeId='" + homeId + '\'' +
                    ", mainType='" + mainType + '\'' +
                    ", subType='" + subType + '\'' +
                    ", payload=" + payload +
                    ", code='" + code + '\'' +
                    ", from='" + from + '\'' +
                    ", sceneId='" + sceneId + '\'' +
                    ", action='" + action + '\'' +
                    ", trigger='" + trigger + '\'' +
                    '}';
        }
    }

    /**
     * Describes one device update. summary, properties and event may each be null when the message
     * lacks them.
     */
    public static class PayloadBean {
        /**
         * ownerId : 930911071590821888
         * did : 857362
         * summary : {"type":"propChangeSummary","online":true,"duration":100}
         * properties : [{"pid":"10000","value":false}]
         * event : {"eid":"atomicTriggering","oid":null}
         */

        public String ownerId;
        public String did;
        public SummaryBean summary;
        public List<PropertiesBean> properties;
        public EventBean event;

        @Override
        public String toString() {
            return "PayloadBean{" +
                    "ownerId='" + ownerId + '\'' +
                    ", did='" + did + '\'' +
                    ", summary=" + summary +
                    ", properties=" + properties +
                    ", event=" + event +
                    '}';
        }

        /**
         * online and duration are primitives, so they cannot be null, and a missing key cannot be
         * told apart from false or 0.
         */
        public static class SummaryBean {
            /**
             * type : propChangeSummary
             * online : true
             * duration : 100
             */

            public String type;
            public boolean online;
            public int duration;

            @Override
            public String toString() {
                return "SummaryBean{" +
                        "type='" + type + '\'' +
                        ", online=" + online +
                        ", duration=" + duration +
                        '}';
            }
        }

        public static class EventBean {
            /**
             * eid : atomicTriggering
             * oid : null
             */

            public String eid;
            /**
             * Typed Object because the sample sends null. String concatenation in toString prints
             * an absent oid as null.
             */
            public Object oid;

            @Override
            public String toString() {
                return "EventBean{" +
                        "eid='" + eid + '\'' +
                        ", oid=" + oid +
                        '}';
            }
        }

        public static class PropertiesBean {


            /**
             * pid : 10000
             * value : false
             */

            public String pid;
            /**
             * Object because the sample sends a boolean and other properties may send other JSON
             * types. Check the runtime type before casting.
             */
            public Object value;

            @Override
            public String toString() {
                return "PropertiesBean{" +
                        "pid='" + pid + '\'' +
                        ", value=" + value +
                        '}';
            }
        }
    }
}
