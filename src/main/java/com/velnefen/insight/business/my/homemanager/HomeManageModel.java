/*
 * Requests all home info through HttpAPI.getAllInfo with the token read from DataUtils. It passes
 * the Observable and the caller's observer to RetrofitFactory.toSubscribe, which subscribes one to
 * the other.
 */
package com.velnefen.insight.business.my.homemanager;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * className：HomeManageModel
 * describe：家庭管理的Model处理
 *
 */
public class HomeManageModel implements HomeManageContract.Model {
    /**
     * @param ds 返回监听事务
     */
    @Override
    public void getAllInfo(DisposableObserver<BaseRequestBody<HomeOutput>> ds) {
        // The token is read on every call, so each request sends the one stored at that moment.
        Observable<BaseRequestBody<HomeOutput>> responseObservable= RetrofitFactory.getHttpAPI(HttpAPI.class).getAllInfo(DataUtils.getToken());
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(responseObservable,ds);
    }
}
