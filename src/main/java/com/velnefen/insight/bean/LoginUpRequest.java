/*
 * Sign-up request with signUpMode and app and device identifiers. It reuses LoginRequest's nested
 * beans for verification and profile, so both requests serialize those parts the same way.
 */
package com.velnefen.insight.bean;

public class LoginUpRequest {

    /**
     * appType : com.velnefen.insight
     * deviceId : test111
     * signUpMode : 2
     * verifyCode : {"orderNumber":"b7c8aacf2b39bb9cc4b441e0e8e56e3a","phoneNumber":"10000000000","verificationCode":"1234"}
     * userBases : {"nickName":"test"}
     */

    public String appType;
    public String deviceId;
    public int signUpMode;
    public LoginRequest.VerifyCodeBean verifyCode;
    public LoginRequest.UserBasesBean userBases;
    public LoginRequest.VerifyWeChatBean verifyWeChat;
}
