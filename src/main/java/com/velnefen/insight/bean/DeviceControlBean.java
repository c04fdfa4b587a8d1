/*
 * Serializable record of one device control: names in three locales, a key name, pid and sid, old
 * state and result, remark, location and proposal name.
 */
package com.velnefen.insight.bean;

import java.io.Serializable;

public class DeviceControlBean implements Serializable {

    public String zh_CN;
    public String en_US;
    public String zh_TW;
    public String keyName;
    public int pid;
    public int sid;
    public Object oldState;
    public Object result;
    public String remark;
    public String location;
    public String proposalName;

}
