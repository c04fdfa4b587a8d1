/*
 * Implements the room-selection model as thin wrappers over the HttpAPI Retrofit interface. Each
 * method builds an Observable for one request, carrying the token from DataUtils.getToken, and
 * passes it with the caller's observer to RetrofitFactory.toSubscribe, which subscribes the
 * observer. No state is kept between calls, and any failure reaches the caller through the
 * observer.
 */
package com.velnefen.insight.business.maintab.bind.door.home.room;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.AddDeviceOutput;
import com.velnefen.insight.bean.AddRoomOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.SettingContent;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * 描述 选择房间 model
 **/
public class SelectRoomModel implements SelectRoomContract.Model {
    @Override
    public void getNameListSetting(DisposableObserver<BaseRequestBody<SettingContent>> observer) {
        // The settings request uses the fixed key "list_of_optional_name_room" to fetch the list
        // of optional room names.
        Observable<BaseRequestBody<SettingContent>> settingContent = RetrofitFactory.getHttpAPI(HttpAPI.class).getSettingContent(DataUtils.getToken(), "list_of_optional_name_room");
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(settingContent, observer);
    }

    @Override
    public void addRoom(RequestBody body, DisposableObserver<BaseRequestBody<AddRoomOutput>> observer) {
        // The request body is built by the caller and passed through unchanged.
        Observable<BaseRequestBody<AddRoomOutput>> roomObservable = RetrofitFactory.getHttpAPI(HttpAPI.class).addRoom(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(roomObservable, observer);
    }

    @Override
    public void addDeviceToServer(RequestBody body, DisposableObserver<AddDeviceOutput> observer) {
        // Unlike the other two calls, the observer here receives AddDeviceOutput directly rather
        // than wrapped in BaseRequestBody.
        Observable<AddDeviceOutput> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).addDevices(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }
}
