/*
 * Request body asking for specs of the listed type strings within one home.
 */
package com.velnefen.insight.bean;

import java.util.List;

public class IotSpecInput {
    public String homeId;
    public List<String> types;
}
