/*
 * Performs the device control screen's network requests. Each method gets the HttpAPI service from
 * RetrofitFactory, builds an Observable for one endpoint with the current token, and passes it
 * with the caller's observer to RetrofitFactory's toSubscribe. Nothing is returned or stored here,
 * so results and errors reach the presenter only through that observer.
 */
package com.velnefen.insight.business.control.basecontrol;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceSpecOutput;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class DeviceControlModel implements DeviceControlContract.Model {
    @Override
    public void getIotSpec(RequestBody body, DisposableObserver<BaseRequestBody<DeviceSpecOutput>> subscriber) {
        Observable<BaseRequestBody<DeviceSpecOutput>> observable =
                RetrofitFactory.getHttpAPI(HttpAPI.class)
                        .getIotSpec(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, subscriber);

    }

    @Override
    public void getIotShadow(RequestBody body, DisposableObserver<BaseRequestBody<ShadowDevicesOutput>> subscriber) {
        Observable<BaseRequestBody<ShadowDevicesOutput>> observable =
                RetrofitFactory.getHttpAPI(HttpAPI.class)
                        .getIotShadow(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, subscriber);
    }

    @Override
    public void deviceSummary(String householdId, String deviceId, DisposableObserver<BaseRequestBody<DeviceSummaryOutput>> subscriber) {
        Observable<BaseRequestBody<DeviceSummaryOutput>> observable =
                RetrofitFactory.getHttpAPI(HttpAPI.class)
                        .deviceSummary(DataUtils.getToken(), householdId, deviceId);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, subscriber);
    }
}
