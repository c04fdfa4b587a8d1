/*
 * Request fields listing device ids and a home id; the list starts empty.
 */
package com.velnefen.insight.bean;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoInput {
    public List<String> devices = new ArrayList<>();
    public String homeId;
}
