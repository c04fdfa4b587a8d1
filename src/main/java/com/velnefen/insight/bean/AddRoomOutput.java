/*
 * Response field holding the id of one room.
 */
package com.velnefen.insight.bean;

public class AddRoomOutput {

    public String roomId;

}
