/*
 * Pairs a device id with an open flag, both set once at construction.
 */
package com.velnefen.insight.bean;

public class DeviceEvent {
    public String deviceId;
    public boolean isOpen;

    /**
     * @param isOpen   是否是激活状态
     */
    public DeviceEvent(String deviceId, boolean isOpen) {
        this.deviceId = deviceId;
        this.isOpen = isOpen;
    }
}
