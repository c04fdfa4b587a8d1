package com.velnefen.insight.bean;

/**
 * errMsg is a String here but an Object in VerifyCodePutput.
 */
public class VerficCodeOutput {
    /**
     * orderNumber : 43d76b5a-f923-49c7-9fb2-d6d057e2cd6e
     * errCode : 0
     * errMsg : null
     */

    public String orderNumber;
    public int errCode;
    public String errMsg;


    @Override
    public String toString() {
        return "VerficCodeOutput{" +
                "orderNumber='" + orderNumber + '\'' +
                ", errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
