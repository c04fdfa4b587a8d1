/*
 * One lazily created helper shows short custom toasts built on the application Context. Each
 * public method takes text or resolves a string resource, then calls the private show with a
 * gravity choice. That method cancels the previous toast, inflates the toast layout, sets the
 * message and positions it. AppContextUtil must be initialised before the first call.
 */
package com.velnefen.base_frame.base.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.R;

/**
 * 全局自定义 Toast（R.layout.toast），需在主线程调用
 */
public class IToast {
    private static IToast sIToast;
    private Toast mToast;

    public static IToast getIToast() {
        if (sIToast == null) {
            sIToast = new IToast();
        }
        return sIToast;
    }

    private void show(String msg, int gravity) {
        // Cancelling the last toast makes rapid calls replace the message instead of queueing
        // behind it.
        if (mToast != null) {
            mToast.cancel();
        }
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.toast, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        mToast = new Toast(AppContextUtil.getContext());
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        // NO_GRAVITY keeps the system default position. CENTER uses no offset; any other gravity
        // is lifted 200 px, so a bottom-centred toast sits 200 px above the bottom edge.
        if (gravity != Gravity.NO_GRAVITY) {
            mToast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : 200);
        }
        mToast.show();
    }

    public void show(int resId) {
        show(AppContextUtil.getContext().getString(resId));
    }

    public void show(String msg) {
        show(msg, Gravity.NO_GRAVITY);
    }

    public void showAsCenter(int resId) {
        showAsCenter(AppContextUtil.getContext().getString(resId));
    }

    public void showAsCenter(String msg) {
        show(msg, Gravity.CENTER);
    }

    public void showAsBottom(int resId) {
        show(AppContextUtil.getContext().getString(resId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
