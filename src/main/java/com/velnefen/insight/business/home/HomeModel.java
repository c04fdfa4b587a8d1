/*
 * Implements the home model over the Retrofit HttpAPI. Each method asks RetrofitFactory for the
 * HttpAPI and calls one endpoint, passing the token from DataUtils first and the caller's
 * arguments unchanged. It then hands the resulting Observable and the caller's observer to
 * RetrofitFactory's toSubscribe. The class holds no fields, so calls share no state and may run in
 * any order; results and failures reach only the given observer.
 */
package com.velnefen.insight.business.home;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.AllDeviceSummaryOutput;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceSpecOutput;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.OSWallpaperOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.WidgetOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class HomeModel implements HomeContract.Model {
    @Override
    public void getAllInfo(DisposableObserver<BaseRequestBody<HomeOutput>> observer) {
        // The token is fetched on each call, so a new login is picked up by the next request
        // without recreating the model.
        Observable<BaseRequestBody<HomeOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getAllInfo(DataUtils.getToken());

        // Retrofit Observables are cold, so no HTTP call happens until toSubscribe subscribes the
        // observer.
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void getSetting(String homeId, String widgetSystem, DisposableObserver<BaseRequestBody<WidgetOutput>> observer) {
        Observable<BaseRequestBody<WidgetOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getSetting(DataUtils.getToken(), homeId, widgetSystem);

        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void getOSWallpaperSetting(String homeId, String widgetSystem, DisposableObserver<BaseRequestBody<OSWallpaperOutput>> observer) {
        // Same argument order as getSetting: token, homeId, then widgetSystem.
        Observable<BaseRequestBody<OSWallpaperOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getOSWallpaperSetting(DataUtils.getToken(), homeId, widgetSystem);

        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }


    @Override
    public void getAllDeviceSummary(String homeId, DisposableObserver<BaseRequestBody<AllDeviceSummaryOutput>> observer) {
        // This method maps onto HttpAPI's deviceSummaryAll endpoint.
        Observable<BaseRequestBody<AllDeviceSummaryOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).deviceSummaryAll(DataUtils.getToken(), homeId);

        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void getIotShadow(RequestBody requestBody, DisposableObserver<com.velnefen.insight.bean.BaseRequestBody<com.velnefen.insight.bean.ShadowDevicesOutput>> observer) {
        Observable<BaseRequestBody<ShadowDevicesOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getIotShadow(DataUtils.getToken(), requestBody);

        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void getIotSpec(RequestBody requestBody, DisposableObserver<BaseRequestBody<DeviceSpecOutput>> observer) {
        // The caller must build the body; this method adds only the token.
        Observable<BaseRequestBody<DeviceSpecOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getIotSpec(DataUtils.getToken(), requestBody);

        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void setProperties(RequestBody requestBody, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer) {
        // Same pattern as the other body requests; the outcome of the write arrives as
        // SetProposalOutput.
        Observable<BaseRequestBody<SetProposalOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).setProperties(DataUtils.getToken(), requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void getSwitchKeyList(RequestBody requestBody, DisposableObserver<GetSwitchKeyOutput> observer) {
        // The observer receives GetSwitchKeyOutput itself, not wrapped in BaseRequestBody.
        Observable<GetSwitchKeyOutput> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getSwitchKeyList(DataUtils.getToken(), requestBody);

        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void getAllEnvironments(String homeId, DisposableObserver<AllEnvironmentOutput> observer) {
        // Like getSwitchKeyList, this delivers the output type unwrapped.
        Observable<AllEnvironmentOutput> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getAllEnvironments(DataUtils.getToken(), homeId);

        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

}
