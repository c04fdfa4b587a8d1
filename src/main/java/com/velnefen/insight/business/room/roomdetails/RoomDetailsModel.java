/*
 * Implements the room-details network calls with Retrofit. Each method builds an Observable from
 * HttpAPI with the token from DataUtils.getToken() and hands it, together with the caller's
 * observer, to RetrofitFactory.toSubscribe. Results and errors reach the caller only through that
 * observer, and the model keeps no state between calls.
 */
package com.velnefen.insight.business.room.roomdetails;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.RoomDevicesOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * describe: 房间内设备详情
 */
public class RoomDetailsModel implements RoomDetailsContract.Model {
    @Override
    public void setProperties(RequestBody props, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer) {
        // The token is read on every call, so a changed token is used from the next request on.
        Observable<BaseRequestBody<SetProposalOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).setProperties(DataUtils.getToken(), props);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

    @Override
    public void getDevices(String homeId, String roomId, DisposableObserver<BaseRequestBody<RoomDevicesOutput>> observer) {
        // homeId and roomId are passed straight through, with no null or empty check here.
        Observable<BaseRequestBody<RoomDevicesOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getDevices(DataUtils.getToken(), homeId, roomId);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

}
