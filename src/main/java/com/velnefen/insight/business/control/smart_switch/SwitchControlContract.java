/*
 * Defines the three roles of the smart switch control screen and the calls between them.
 * SwitchControlFragment implements View, giving out its arguments and its property list widget,
 * and showing the offline tip and the device name. Model wraps two network calls that carry a
 * token, and their results arrive through RxJava DisposableObservers. Presenter is typed by both
 * through InsightBasePresenter, receives the events and data the fragment forwards, and drives the
 * View.
 */
package com.velnefen.insight.business.control.smart_switch;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public interface SwitchControlContract {
    interface View extends InsightBaseView {

        /**
         * Returns the list widget itself rather than data, so whoever holds this View fills and
         * updates the list directly.
         */
        RecyclerView getProposalRv();

        Bundle getBundle();

        /**
         * 显示 控制界面已离线
         */
        void showOffLineTip(boolean showOffline);

        /**
         * A null or empty name falls back to a fixed default label in the fragment.
         */
        void updateDeviceName(String productName);
    }

    interface Model extends InsightBaseModel {
        void getSwitchKeyList(RequestBody body, DisposableObserver<GetSwitchKeyOutput> observer);

        void setProperties(RequestBody body, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer);
    }

    abstract class Presenter extends InsightBasePresenter<Model, View> {
        public abstract void onReceiveEvent(EventMessage event);

        public abstract void finish();

        public abstract void updateSummary(DeviceSummaryOutput.SummaryBean summaryBean);

        public abstract void setData(DeviceInfoOutput deviceInfoOutput, ShadowDevicesOutput.DevicesBean devicesBeanShadow);

        public abstract void addSome();

        /**
         * 单击，打开/关闭开关
         */
        public abstract void openOrClose(DeviceControlBean deviceControlBean, boolean openOrClose);
    }

}
