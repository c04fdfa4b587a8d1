/*
 * Sends a property change for a device to the server. It builds the setProperties call on the HTTP
 * API from the stored token and the caller's request body. The shared Retrofit instance then
 * subscribes the caller's observer, which receives the result.
 */
package com.velnefen.insight.business.control.light;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class LightControlModel implements LightControlContract.Model {


    @Override
    public void setProperties(RequestBody params, DisposableObserver<BaseRequestBody<SetProposalOutput>> disposableObserver) {
        // The token is read again on every call rather than cached in this model.
        Observable<BaseRequestBody<SetProposalOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).setProperties(
                DataUtils.getToken(), params);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, disposableObserver);
    }
}
