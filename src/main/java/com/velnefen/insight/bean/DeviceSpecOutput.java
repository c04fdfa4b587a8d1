/*
 * Response wrapper whose only content is the list of DeviceInfoOutput entries under specs.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class DeviceSpecOutput {
    public List<DeviceInfoOutput> specs;
}
