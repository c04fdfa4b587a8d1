/*
 * Typed result listener: onSuccess receives the value, and onFault an error message.
 */
package com.velnefen.insight.net;

public interface OnSuccessAndFaultListener<T> {

    void onSuccess(T t);

    void onFault(String msg);
}
