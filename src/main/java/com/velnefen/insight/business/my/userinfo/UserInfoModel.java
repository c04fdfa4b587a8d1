/*
 * Performs the profile screen's three network calls: fetch the user, save profile fields and
 * upload an avatar. Each method builds a Retrofit Observable from HttpAPI with the stored token
 * from DataUtils.getToken(), then passes it with the caller's observer to
 * RetrofitFactory.toSubscribe. The methods return at once, and results or errors reach only that
 * observer. No state is kept between calls.
 */
package com.velnefen.insight.business.my.userinfo;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HeadUploadOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class UserInfoModel implements UserInfoContract.Model {

    @Override
    public void getUserInfo(DisposableObserver<UserOutput> disposableObserver) {
        Observable<UserOutput> observable = RetrofitFactory
                .getHttpAPI(HttpAPI.class)
                .getUserInfo(DataUtils.getToken());
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(
                observable, disposableObserver);
    }

    @Override
    public void updateUserInfo(RequestBody body, OnSuccessAndFaultSub<BaseRequestBody<Object>> onSuccessAndFaultSub) {
        Observable<BaseRequestBody<Object>> observable = RetrofitFactory
                .getHttpAPI(HttpAPI.class)
                .updateUserbases(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(
                observable, onSuccessAndFaultSub);
    }

    @Override
    public void headUpload(RequestBody body, DisposableObserver<HeadUploadOutput> disposableObserver) {
        Observable<HeadUploadOutput> observable = RetrofitFactory
                .getHttpAPI(HttpAPI.class)
                .updateHeadimg(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(
                observable, disposableObserver);
    }


}
