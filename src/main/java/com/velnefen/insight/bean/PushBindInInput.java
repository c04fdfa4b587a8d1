package com.velnefen.insight.bean;

/**
 * Binds a push token to an app type.
 */
public class PushBindInInput {

    /**
     * appType : android
     * pushToken : testToken_01
     */

    public String appType;
    public String pushToken;
}
