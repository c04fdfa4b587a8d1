/*
 * Generic response envelope: an error code, an error message and a payload of type T.
 */
package com.velnefen.insight.bean;

public class BaseRequestBody<T> {

    public int errCode;
    public String errMsg;
    public T data;

}
