/*
 * Sends the phone-existence request. It reads the stored token, gets the API proxy from the
 * factory, builds the observable for the token and number, and hands it, together with the
 * caller's observer, to the factory's toSubscribe. Nothing is returned; the result reaches the
 * caller only through that observer.
 */
package com.velnefen.insight.business.login.bindphone;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.PhoneExistOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class BindPhoneModel implements BindPhoneContract.Model {
    @Override
    public void verifyPhoneExist(String phoneNum, DisposableObserver<PhoneExistOutput> observer) {
        // Read on every call, so each request uses whatever token is stored at that moment.
        String token = DataUtils.getToken();
        HttpAPI httpAPI = RetrofitFactory.getHttpAPI(HttpAPI.class);
        Observable<PhoneExistOutput> phoneExistOutputObservable = httpAPI.verifyPhoneExist(token, phoneNum);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(phoneExistOutputObservable, observer);

    }
}
