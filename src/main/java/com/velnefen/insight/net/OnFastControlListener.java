/*
 * Typed result listener: onSuccess gets the value, a code, a message and an extra object.
 */
package com.velnefen.insight.net;

public interface OnFastControlListener<T> {

    void onSuccess(T t, int code, String msg, Object o);

    void onFault(String msg);
}
