/*
 * Empty model for the room screen; it adds nothing to InsightBaseModel.
 */
package com.velnefen.insight.business.room;

public class RoomModel implements RoomContract.Model {

}
