/*
 * Page capabilities a presenter calls through mView: context, loading dialog, toasts, navigation
 * and thread switching, implemented by the page base classes.
 */
package com.velnefen.insight.base;

import android.content.Context;
import android.content.Intent;

import com.velnefen.base_frame.base.interfaces.OnBackground;
import com.velnefen.base_frame.base.interfaces.OnMainThread;

/**
 * 基类页面（InsightBaseActivity / InsightBaseFragment）提供给 Presenter 的方法
 */
public interface InsightBaseView {

    Context getIContext();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void ToastAsCenter(int resId);

    void ToastAsCenter(String msg);

    void ToastAsBottom(int resId);

    void exit();

    void go(Class<?> clazz);

    void go(Intent intent);

    void runOnUIThread(OnMainThread onMainThread);

    /**
     * InsightBaseFragment queues this work on the shared ThreadPoolManager.
     */
    void runOnWorkThread(OnBackground onBackground);
}
