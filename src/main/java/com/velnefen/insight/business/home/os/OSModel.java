/*
 * Fetches a device's wallpaper setting over HTTP. It sends the stored login token and the device
 * id to the getWallpaper endpoint, then passes the request to RetrofitFactory, which subscribes
 * the caller's observer.
 */
package com.velnefen.insight.business.home.os;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.WallpaperOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class OSModel implements OSContract.Model {

    @Override
    public void getWallpaperSetting(String deviceId, DisposableObserver<BaseRequestBody<WallpaperOutput>> observer) {
        // The token is read again on every call, so a refreshed login applies to the next request.
        String token = DataUtils.getToken();
        Observable observable = RetrofitFactory.getHttpAPI(HttpAPI.class).getWallpaper(token, deviceId);
        // Nothing is returned; the observer gets the response body or the error.
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }
}
