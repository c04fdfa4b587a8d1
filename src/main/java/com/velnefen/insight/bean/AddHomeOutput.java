/*
 * Response fields holding a home id and the ids of its default room and zone.
 */
package com.velnefen.insight.bean;

public class AddHomeOutput {

    public String defaultRoomId;
    public String defaultZoneId;
    public String homeId;

}
