/*
 * Selectable entry pairing a pid with a device name, a device type and a proposal type.
 */
package com.velnefen.insight.bean;

public class DeviceProposalBean {

    public String pid;
    public String deviceName;
    public String deviceType;
    public String proposalType;
    public boolean isSelect;

}
