/*
 * Listener called when work finishes, given an untyped result object.
 */
package com.velnefen.insight.inter;

/**
 * 监听执行完成并返回一个结果
 */
public interface OnFinishListener {

    void onFinish(Object obj);

}
