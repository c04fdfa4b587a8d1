/*
 * Implements the brightness screen's model by turning each request into a Retrofit call on HttpAPI
 * and subscribing the given observer to it. Every method takes the same two steps: build the
 * Observable with the current token from DataUtils, then pass it to the shared RetrofitFactory
 * instance to subscribe, so results reach the observer asynchronously.
 */
package com.velnefen.insight.business.environment.brightness;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class BrightnessControlModel implements BrightnessControlContract.Model {

    @Override
    public void setProperties(RequestBody body, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer) {
        // The token is read on each call, so a changed token is used by the next request.
        Observable<BaseRequestBody<SetProposalOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).setProperties(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void getSwitchKeyList(RequestBody body, DisposableObserver<GetSwitchKeyOutput> observer) {
        Observable<GetSwitchKeyOutput> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getSwitchKeyList(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);

    }

    @Override
    public void getAllEnvironments(String id, DisposableObserver<AllEnvironmentOutput> observer) {
        // Unlike the other two calls, this one sends a plain id string instead of a request body.
        Observable<AllEnvironmentOutput> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getAllEnvironments(DataUtils.getToken(), id);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }
}
