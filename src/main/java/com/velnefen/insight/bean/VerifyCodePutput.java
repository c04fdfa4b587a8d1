package com.velnefen.insight.bean;

/**
 * Holds only errCode and errMsg; errMsg is Object, unlike VerficCodeOutput.
 */
public class VerifyCodePutput {


    /**
     * errCode : 0
     * errMsg : null
     */

    public int errCode;
    public Object errMsg;
}
