/*
 * URN type keywords: toString returns the lowercase keyword and fromString maps it back.
 */
package com.velnefen.insight.bean;

public enum UrnType {
    UNDEFINED("undefined"),
    PROPERTY("property"),
    ACTION("action"),
    EVENT("event"),
    SERVICE("service"),
    DEVICE("device"),
    DEVICE_GROUP("device-group");

    private final String string;

    UrnType(String s) {
        string = s;
    }

    @Override
    public String toString() {
        return string;
    }

    /**
     * Matching is exact and case-sensitive, e.g. "Device" does not match. Null or unknown text
     * gives UNDEFINED.
     */
    public static UrnType fromString(String s) {
        if (s != null) {
            for (UrnType value : UrnType.values()) {
                if (value.toString().equals(s)) {
                    return value;
                }
            }
        }
        return UrnType.UNDEFINED;
    }
}
