package com.velnefen.insight.bean;

/**
 * Room create request; tag names the kind of entry.
 */
public class RequestBean {

    /**
     * homeId : home001
     * name : 111
     * tag : room
     */

    public String name;
    public String tag;
    public String homeId;
}
