/*
 * Requests one page of push records by building getPushRecordList from the stored token, the
 * cursor and the page size through RetrofitFactory's HttpAPI. It then hands the observable and the
 * caller's observer to toSubscribe, so the result reaches the caller only through that observer.
 */
package com.velnefen.insight.business.my.notification;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.PushRecordListOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class NotificationListModel implements NotificationListContract.Model {

    @Override
    public void pushRead(String lastPushId, int pageLimit, DisposableObserver<BaseRequestBody<PushRecordListOutput>> observer) {
        Observable rxjavaObservable                 = RetrofitFactory.getHttpAPI(HttpAPI.class)
                                                                     .getPushRecordList(DataUtils.getToken(), lastPushId, pageLimit);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(rxjavaObservable, observer);
    }
}
