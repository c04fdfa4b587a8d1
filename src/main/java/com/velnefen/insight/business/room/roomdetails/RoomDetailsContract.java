/*
 * Declares how the room-details parts fit together. The presenter is started by init and receives
 * forwarded events. The model runs the device query and the property update as RxJava calls that
 * report to a DisposableObserver. The view exposes its list, launching intent, refresh layout and
 * empty-state switch.
 */
package com.velnefen.insight.business.room.roomdetails;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.RoomDevicesOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public interface RoomDetailsContract {

    abstract class Presenter extends InsightBasePresenter<Model, View> {
        abstract void init();

        abstract void onReceiveEvent(EventMessage event);
    }

    interface Model extends InsightBaseModel {
        /**
         * Neither model method returns anything; success and failure arrive only through the
         * observer passed in.
         */
        void setProperties(RequestBody props, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer);

        void getDevices(String homeId, String roomId, DisposableObserver<BaseRequestBody<RoomDevicesOutput>> observer);
    }

    interface View extends InsightBaseView {

        RecyclerView getRv();
        Intent getIIntent();

        void hasDevices(boolean hasDevices);

        SmartRefreshLayout getSmartRefreshLayout();
    }
}
