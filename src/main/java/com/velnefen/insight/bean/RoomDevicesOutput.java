/*
 * Response wrapper holding a list of DevicesBean under devices.
 */
package com.velnefen.insight.bean;

import java.util.List;

/**
 * 房间下的设备
 */
public class RoomDevicesOutput {
    public List<DevicesBean> devices;
}
