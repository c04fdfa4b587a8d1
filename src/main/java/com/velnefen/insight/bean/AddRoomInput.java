/*
 * Request fields giving a room name and the id of its zone.
 */
package com.velnefen.insight.bean;

public class AddRoomInput {

    public String name;
    public String zoneId;

}
