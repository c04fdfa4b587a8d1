/*
 * Environment reading as type and value strings, like EnvironmentBean but without roomId and
 * without Parcelable support.
 */
package com.velnefen.insight.bean;

public class RoomEnvironmentBean {
    public String environmentType;
    public String value;
}
