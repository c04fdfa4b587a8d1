/*
 * Defines the MVP contract for the notification list. The view exposes its list, its refresh
 * layout and an empty-state switch. The model fetches one page of push records after a cursor. The
 * presenter offers setup, a status update for one item and handling of push events.
 */
package com.velnefen.insight.business.my.notification;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.PushRecordListOutput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.observers.DisposableObserver;

public interface NotificationListContract {

    interface View extends InsightBaseView {

        /**
         * 获取RecyclerView
         */
        RecyclerView getRvHome();
        /**
         * The presenter attaches refresh and load-more listeners here and finishes both indicators
         * through it.
         */
        SmartRefreshLayout getSmartRefreshLayout();
        /**
         * True shows the empty state and hides the list.
         */
        void showOrHideEmpty(boolean isShow);
    }

    /**
     *  model层
     */
    interface Model extends InsightBaseModel{
        /**
         * lastPushId is the paging cursor, with an empty string asking for the first page, and
         * pageLimit is the page size. The result arrives through observer, not as a return value.
         */
        void pushRead(String lastPushId, int pageLimit,
                          DisposableObserver<BaseRequestBody<PushRecordListOutput>> observer);
    }

    /**
     *  presenter 层
     */
    abstract class Presenter extends InsightBasePresenter<NotificationListContract.Model, NotificationListContract.View> {

        /**
         * base function
         */
        protected abstract void addSome();
        /**
         * Sets the status of the record with a matching pushId and redraws the list.
         */
        protected abstract void updateStatus(String pushId, int readStatus);
        protected abstract void onReceiveStickyEvent(EventMessage eventMessage);
    }

}
