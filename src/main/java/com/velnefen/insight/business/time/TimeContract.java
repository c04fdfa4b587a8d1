/*
 * Declares the contract for the time (scene) home screen: a view that exposes its list, title and
 * refresh widgets and shows empty or unbound states, a model with two network calls, and an
 * abstract presenter typed on both that loads, refreshes and changes home data and creates scenes.
 */
package com.velnefen.insight.business.time;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.AllTimeOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomesBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * #Describe #时间相关的接口
 */

public interface TimeContract {

    interface View extends InsightBaseView {

        RecyclerView getRv();

        /**
         * When isEmpty is true, the title argument is not shown; the view falls back to its own
         * fixed title.
         */
        void isShowTimeEmpty(boolean isEmpty,String title);

        android.view.View getTimeTitle();

        SmartRefreshLayout getRefreshLayout();

        //更新绑定UI 是否绑定 以及 首页列表的长度
        void updateBindUi(boolean isBind,int bindLength);
    }

    interface Model extends InsightBaseModel {

        void getAllTimes(String home, DisposableObserver<AllTimeOutput> observer);

        /**
         * The request body is built by the caller; the result reaches the observer wrapped in
         * BaseRequestBody.
         */
        void sceneTrigger(RequestBody requestBody, DisposableObserver<BaseRequestBody<Object>> observer);
    }

    abstract class Presenter extends InsightBasePresenter<Model, View> {
        /*获取首页数据*/
        abstract void addsome();
        /*更新首页数据*/
        abstract void updateHome(HomesBean home);
        /*点击title标题 修改首页*/
        abstract void onSlectClick();
        /*创建场景(时刻) 绑定首页*/
        abstract void createScene();
        /*刷新 获取更新数据*/
        abstract void getTimeList(RefreshLayout refreshLayout,boolean need);

        /**
         * The fragment forwards each sticky EventBus event here unchanged.
         */
        abstract void onReceiveStickyEvent(EventMessage event);
    }

}
