/*
 * Request to upload an image, made of the target path, file extension and encoded content, plus
 * phone verification data that reuses LoginRequest.VerifyCodeBean.
 */
package com.velnefen.insight.bean;

public class HeadUploadRequest {

    /**
     * url : test/84fff87c3f11446da5d538ecb829559d92523e80.jpeg
     * fileExtension : jpg
     * content : base64编码内容
     * verifyCode : {"phoneNumber":"10000000000","verificationCode":"1234","orderNumber":"afa9405d68b5c12a24c4a1c7fbc9b5a8"}
     */

    public String url;
    public String fileExtension;
    public String content;
    public LoginRequest.VerifyCodeBean verifyCode;


}
