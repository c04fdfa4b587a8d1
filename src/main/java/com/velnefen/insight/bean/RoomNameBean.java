/*
 * Two public fields and no logic; isSelected starts as false.
 */
package com.velnefen.insight.bean;

/**
 * 房间,更新房名称,所需要的item bean,用来标识选中的item
 */
public class RoomNameBean {

    public String name;
    public boolean isSelected;
}
