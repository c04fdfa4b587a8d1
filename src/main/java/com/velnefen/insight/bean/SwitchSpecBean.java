/*
 * Groups one device with its key count, state type, and string-keyed maps of button states and
 * switch keys.
 */
package com.velnefen.insight.bean;

import java.io.Serializable;
import java.util.Map;

public class SwitchSpecBean implements Serializable {


    public DevicesBean devices;
    public int keyNum;
    public int stateType;

    public Map<String, DeviceControlBean> buttonStateMap;
    public Map<String, GetSwitchKeyOutput.Switch.Key> keyMap;

}
