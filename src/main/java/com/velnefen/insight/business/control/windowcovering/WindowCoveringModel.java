/*
 * Sends window covering property changes to the server. setProperties takes the HttpAPI service
 * from RetrofitFactory and calls it with the stored DataUtils token and the caller's body. It
 * hands the Observable and the observer to the shared factory instance, so results arrive only
 * through that observer.
 */
package com.velnefen.insight.business.control.windowcovering;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * 模型数据实现
 */
public class WindowCoveringModel implements WindowCoveringContract.Model {

    @Override
    public void setProperties(RequestBody requestBody, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer) {
        Observable observable =  RetrofitFactory.getHttpAPI(HttpAPI.class).setProperties(DataUtils.getToken(), requestBody);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }

}
