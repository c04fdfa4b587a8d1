/*
 * Request fields carrying an app code, an app version and a device id.
 */
package com.velnefen.insight.bean;

public class ActiveRequest {

    public String appCode;
    public String appVersion;
    public String deviceId;

}
