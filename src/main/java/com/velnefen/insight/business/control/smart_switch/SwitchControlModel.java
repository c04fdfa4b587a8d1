/*
 * Carries out the smart switch screen's two network calls, one fetching the switch key list and
 * one setting properties. Each method takes the HttpAPI service from RetrofitFactory and calls it
 * with the stored DataUtils token and the caller's request body. It then hands the resulting
 * Observable and the caller's observer to the shared factory instance, so results and errors reach
 * the caller only through that observer.
 */
package com.velnefen.insight.business.control.smart_switch;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class SwitchControlModel implements SwitchControlContract.Model {

    @Override
    public void getSwitchKeyList(RequestBody requestBody, DisposableObserver<GetSwitchKeyOutput> observer) {
        Observable observable = (Observable) RetrofitFactory.getHttpAPI(HttpAPI.class).getSwitchKeyList(DataUtils.getToken(),requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }


    @Override
    public void setProperties(RequestBody requestBody, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer) {
        Observable observable = (Observable) RetrofitFactory.getHttpAPI(HttpAPI.class).setProperties(DataUtils.getToken(), requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

}
