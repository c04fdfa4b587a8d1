/*
 * Adapts an RxJava observer to a two-method listener. onNext hands every item to onSuccess, and
 * onError turns the exception into a message for onFault. A 401 seen on either path also starts
 * the login screen; onComplete does nothing.
 */
package com.velnefen.insight.net;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * 请求结果转给 OnSuccessAndFaultListener：有响应即 onSuccess（errCode 由调用方判断），
 * 失败时 onFault 给出提示文字。errCode / HTTP 状态为 401 表示 token 失效，回到登录页。
 */
public class OnSuccessAndFaultSub<T> extends DisposableObserver<T> {
    private static final int TOKEN_EXPIRED = 401;
    private final OnSuccessAndFaultListener<T> mListener;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onNext(T t) {
        int errCode = 0;
        try {
            // Read by reflection from a public field named errCode; if the field is missing, not
            // an int or not accessible, errCode stays 0.
            errCode = t.getClass().getField("errCode").getInt(t);
        } catch (Exception ignored) {
        }
        if (errCode == TOKEN_EXPIRED) {
            tokenExpired();
        }
        mListener.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        // The first three branches cover timeouts, refused connections and unresolved host names,
        // each with its own fixed prompt.
        if (e instanceof SocketTimeoutException) {
            msg = "请求超时,请稍后再试";
        } else if (e instanceof ConnectException) {
            msg = "网络连接超时,请检查网络状态";
        } else if (e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查您的网络状态";
        } else if (e instanceof HttpException) {
            if (((HttpException) e).code() == TOKEN_EXPIRED) {
                tokenExpired();
            }
            msg = "网络连接失败，请稍后再试";
        } else {
            // Any other error passes its own message, or an empty string when it has none, so
            // onFault never receives null.
            msg = e.getMessage() == null ? "" : e.getMessage();
        }
        mListener.onFault(msg);
    }

    @Override
    public void onComplete() {
    }

    /**
     * 只在仍有 token 时跳转一次（startLoginAct 会清空 token）
     */
    private void tokenExpired() {
        if (!StringUtils.isEmpty(SpAPI.THIS.getToken())) {
            ActivityUtils.startLoginAct();
        }
    }
}
