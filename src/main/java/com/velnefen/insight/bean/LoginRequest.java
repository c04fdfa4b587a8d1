/*
 * Sign-in request: an integer signInMode, app and device identifiers, and credentials in either
 * verifyCode (phone, code, order number) or verifyWeChat, with userBases giving profile fields.
 * LoginUpRequest and HeadUploadRequest reuse these nested beans.
 */
package com.velnefen.insight.bean;

public class LoginRequest {

    /**
     * signInMode : 4
     * deviceId : test111
     * appType : com.velnefen.insight
     * verifyCode : {"phoneNumber":"10000000000","verificationCode":"2019","orderNumber":"237cc9433ba0f70c1c4d42cdb523a341"}
     * userBases : {"nickName":"user0001","headImgUrl":""}
     */

    public int signInMode;
    public String deviceId;
    public String appType;
    public VerifyCodeBean verifyCode;
    public UserBasesBean userBases;
    public VerifyWeChatBean verifyWeChat;

    public static class VerifyCodeBean {
        /**
         * phoneNumber : 10000000000
         * verificationCode : 2019
         * orderNumber : 237cc9433ba0f70c1c4d42cdb523a341
         */

        public String phoneNumber;
        public String verificationCode;
        public String orderNumber;
    }

    public static class UserBasesBean {
        /**
         * nickName : user0001
         * headImgUrl :
         */

        public String nickName;
        public String headImgUrl;
    }

    /**
     * The integer clientType and verifyType values are not interpreted anywhere in this class.
     */
    public static class VerifyWeChatBean {
        public int clientType;
        public String code;
        public String state;
        public int verifyType;
        public String accessToken;
        public String openId;
    }

}
