/*
 * Sends the main tab's network requests. Each method builds a Retrofit call from HttpAPI, with the
 * current token as its first argument. It then passes the call and the caller's observer to
 * RetrofitFactory.toSubscribe. No method returns data directly, and none keeps state between
 * calls.
 */
package com.velnefen.insight.business.maintab;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.UpgradeOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class MainTabModel implements MainTabContract.Model {

    @Override
    public void qrcodeVerify(RequestBody requestBody, OnSuccessAndFaultSub<BaseRequestBody<Object>> listener) {
        // The token is read on every call, so the request carries whatever value is stored at that
        // moment.
        Observable observable = RetrofitFactory.getHttpAPI(HttpAPI.class)
                .qrcodeVerify(DataUtils.getToken(),requestBody);
        // Uses the application context from AppContextUtil, not an activity context, to obtain the
        // factory instance.
        RetrofitFactory.getInstance(AppContextUtil.getContext())
                .toSubscribe(observable, listener);
    }

    @Override
    public void getNewest(String app, String version, DisposableObserver<BaseRequestBody<UpgradeOutput>> disposableObserver) {
        // Only app and version come from the caller; the client name and the platform string are
        // fixed constants.
        Observable observable = RetrofitFactory.getHttpAPI(HttpAPI.class)
            .getNewest(DataUtils.getToken(),app, "insight-Android",version,"Android");
        RetrofitFactory.getInstance(AppContextUtil.getContext())
            .toSubscribe(observable, disposableObserver);
    }

    @Override
    public void requestActive(RequestBody requestBody,DisposableObserver<BaseRequestBody<Object>> disposableObserver) {
        Observable observable = RetrofitFactory.getHttpAPI(HttpAPI.class)
            .requestActive(DataUtils.getToken(),requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext())
            .toSubscribe(observable, disposableObserver);
    }

    @Override
    public void pushBind(RequestBody requestBody, DisposableObserver<BaseRequestBody<Object>> disposableObserver) {
        Observable observable = RetrofitFactory.getHttpAPI(HttpAPI.class)
            .pushBind(DataUtils.getToken(),requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext())
            .toSubscribe(observable, disposableObserver);
    }
}
