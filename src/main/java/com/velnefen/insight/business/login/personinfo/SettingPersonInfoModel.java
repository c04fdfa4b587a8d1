/*
 * Sends the sign-up and head-image upload requests through the HttpAPI Retrofit interface. Each
 * request carries the token stored in DataUtils, and the resulting Observable is passed with the
 * caller's observer to RetrofitFactory.toSubscribe. The class keeps no state, and results come
 * back only through that observer.
 */
package com.velnefen.insight.business.login.personinfo;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.HeadUploadOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public class SettingPersonInfoModel implements SettingPersonInfoContract.Model {
    private static final String TAG = "SettingPersonInfoModel";

    @Override
    public void loginUp(RequestBody requestBody, DisposableObserver<UserOutput> subscriber) {
        // Building the Observable does not send anything yet, because Retrofit issues the call
        // only once the Observable is subscribed in toSubscribe.
        Observable<UserOutput> userOutputObservable = RetrofitFactory.getHttpAPI(HttpAPI.class)
                .signUp(DataUtils.getToken(), requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(userOutputObservable, subscriber);
    }

    @Override
    public void headUpload(RequestBody requestBody, DisposableObserver<HeadUploadOutput> subscriber) {
        Observable<HeadUploadOutput> headUploadOutputObservable = RetrofitFactory.getHttpAPI(HttpAPI.class)
                .headUpload(DataUtils.getToken(), requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(headUploadOutputObservable, subscriber);
    }

}
