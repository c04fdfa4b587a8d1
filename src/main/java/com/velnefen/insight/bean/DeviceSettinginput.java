/*
 * Request fields: an app type, a version and a list of device type urns.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class DeviceSettinginput {
    public String appType;
    public String version;
    public List<String> deviceTypeUrns;
}
