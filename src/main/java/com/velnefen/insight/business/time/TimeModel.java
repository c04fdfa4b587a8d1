/*
 * Network model for the time screen. Each method builds a Retrofit Observable from HttpAPI,
 * passing the stored token, and hands it with the caller's observer to
 * RetrofitFactory.toSubscribe, so results and errors go to the presenter's observer.
 */
package com.velnefen.insight.business.time;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.AllTimeOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * #Describe #时间model
 */

public class TimeModel implements TimeContract.Model {

    @Override
    public void getAllTimes(String home, DisposableObserver<AllTimeOutput> observer) {
        // The token is read at each call, so a changed login is picked up on the next request.
        Observable<AllTimeOutput> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getAllTimes(DataUtils.getToken(), home);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void sceneTrigger(RequestBody requestBody, DisposableObserver<BaseRequestBody<Object>> observer) {
        // The caller's request body is passed to the API unchanged.
        Observable<BaseRequestBody<Object>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).sceneTrigger(DataUtils.getToken(), requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }
}
