/*
 * Response to a phone-number existence check: the exist flag plus errCode and errMsg.
 */
package com.velnefen.insight.bean;

public class PhoneExistOutput {

    public boolean exist;
    public int errCode;
    public Object errMsg;

    @Override
    public String toString() {
        return "PhoneExistOutput{" +
                "exist=" + exist +
                ", errCode=" + errCode +
                ", errMsg=" + errMsg +
                '}';
    }
}
