/*
 * Declares the three roles of the home-management screen. The Presenter holds the logic, the View
 * exposes the list, the refresh layout and the empty-state switch, and the Model fetches all home
 * info into a DisposableObserver. The Presenter methods are abstract and package-private, so only
 * code in this package can call them.
 */
package com.velnefen.insight.business.my.homemanager;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomeOutput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.observers.DisposableObserver;

/**
 * className：HomeManageContract
 * describe：HomeManagePresenter的规范协议接口
 *
 */
public interface HomeManageContract {
    abstract class Presenter extends InsightBasePresenter<Model, View> {
        //初始数据
        abstract void addsome();
        //刷新列表，参数为是否重新读取本地数据
        abstract void refreshUI(boolean isInit);
        //从服务器获取数据
        abstract void getAllHome(boolean isShowLoading);
    }

    interface View extends InsightBaseView {
        RecyclerView getRvHome();
        /**
         * true shows the empty placeholder in place of the list.
         */
        void updaterHomeUI(boolean isEmpty);
        SmartRefreshLayout getSmartRefreshLayout();
    }

    interface Model extends InsightBaseModel {
        /**
         * Results come back only through the given observer, not as a return value.
         */
        void getAllInfo(DisposableObserver<BaseRequestBody<HomeOutput>> ds);
    }
}
