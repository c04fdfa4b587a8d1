/*
 * Sends a property-setting request to the server. setProperties builds the HttpAPI call from the
 * current token and the caller's body. It then hands the Observable and the caller's observer to
 * RetrofitFactory.toSubscribe, so the response or error is delivered to that observer.
 */
package com.velnefen.insight.business.environment.temperature;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class TemperatureControlModel implements TemperatureControlContract.Mode {
    @Override
    public void setProperties(RequestBody body, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer) {
        // The token is fetched from DataUtils on every call, so a changed token applies to the
        // next request.
        Observable<BaseRequestBody<SetProposalOutput>> observable = RetrofitFactory
                .getHttpAPI(HttpAPI.class)
                .setProperties(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }
}
