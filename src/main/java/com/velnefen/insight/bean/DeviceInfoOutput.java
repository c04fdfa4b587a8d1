/*
 * Serializable tree describing a device definition: a localized description, a urn, a type, and
 * services keyed by string. Each service holds properties keyed by string. Each property carries
 * access, type, format, unit, value-change details and min/max/step constraints. Every nested
 * class implements Serializable so the tree can be serialized whole. For that to succeed, the
 * objects placed in its Object fields must be serializable too.
 */
package com.velnefen.insight.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class DeviceInfoOutput implements Serializable {

    public DescriptionBean description;
    public String urn;
    public Map<String, ServicesBean> services;
    public TypeBean type;


    public static class DescriptionBean implements Serializable {

        /**
         * The hyphenated JSON keys such as zh-CN are not legal Java names, so SerializedName maps
         * them onto these fields when Gson reads or writes.
         */
        @SerializedName("zh-CN")
        public String zh_CN;
        @SerializedName("en-US")
        public String en_US;
        @SerializedName("zh-TW")
        public String zh_TW;

    }

    public static class ServicesBean implements Serializable {

        public int iid;
        public DescriptionBean description;
        public Map<String, PropertiesBean> properties;
        public TypeBean type;
        /**
         * Declared as Object, so Gson fills events and actions with whatever JSON shape arrives:
         * maps, lists or primitives.
         */
        public Object events;
        public Object actions;

    }

    public static class PropertiesBean implements Serializable {

        public int iid;
        public DescriptionBean description;
        public AccessBean access;
        public TypeBean type;
        public String format;
        public String unit;
        public ValueBean value;
        /**
         * Gson reads the "value-range" JSON key into this field. Because ValueRangeBean declares
         * nothing, any content under that key is discarded when reading.
         */
        @SerializedName("value-range")
        public ValueRangeBean valueRangeBean;
        public ConstraintValueBean constraintValue;

        /**
         * minValue, maxValue and stepValue each wrap an Object, so Gson stores whatever JSON type
         * appears there. JSON numbers arrive as Double under Gson's default handling, so callers
         * must convert before doing integer work.
         */
        public static class ConstraintValueBean implements Serializable {
            public MinValueBean minValue;
            public MaxValueBean maxValue;
            public StepValueBean stepValue;
            public boolean hasStep;
            public String format;

            public static class MinValueBean implements Serializable {
                public Object value;
            }

            /**
             * Holds the maximum value of a ConstraintValueBean.
             */
            public static class MaxValueBean implements Serializable {
                public Object value;
            }

            /**
             * Holds the step value of a ConstraintValueBean.
             */
            public static class StepValueBean implements Serializable {
                public Object value;
            }


        }

        /**
         * Has no fields.
         */
        public static class ValueRangeBean implements Serializable {

        }

        /**
         * Holds a format, two change flags and an OldValueBean whose Object value Gson fills with
         * the JSON type it finds.
         */
        public static class ValueBean implements Serializable {

            public String format;
            public boolean isOldValueAvailable;
            public boolean isChanged;
            public OldValueBean oldValue;

            public static class OldValueBean implements Serializable {
                public Object value;
            }
        }

        public static class AccessBean implements Serializable {

            public int value;
        }
    }

    /**
     * Reused at device, service and property level; Gson leaves any field that a given JSON object
     * lacks at null or zero.
     */
    public static class TypeBean implements Serializable {

        public String type;
        public String style;
        public String name;
        public int value;
        public String ns;
        public String model;
        public String format;
        public int version;
        public String groupId;
    }
}
