package com.velnefen.insight.bean;

/**
 * Upload response; errMsg is Object because it may come back null.
 */
public class HeadUploadOutput {

    /**
     * errCode : 0
     * errMsg : null
     * url : https://xxxx
     */

    public int errCode;
    public Object errMsg;
    public String url;
}
