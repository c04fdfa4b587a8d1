/*
 * Defines the MVP roles for the window covering screen. WindowCoveringFragment implements View,
 * giving the presenter its arguments, the two window images and the seek bar container. It also
 * shows the device name and the online and curtain state. Model offers one property write that
 * carries a token. Presenter receives the events, summary and initial device data forwarded by the
 * fragment, and addsome is the hook the fragment calls after its content view is set.
 */
package com.velnefen.insight.business.control.windowcovering;

import android.os.Bundle;
import android.widget.ImageView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.customview.SeekBarRelativeLayout;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * MVP 契约
 */
public interface WindowCoveringContract {
    interface View extends InsightBaseView {
        /**
         * 更新设备状态
         *
         * @param summaryBean
         */
        void updateSummary(DeviceSummaryOutput.SummaryBean summaryBean);

        /**
         * 获取设备参数
         *
         * @return
         */
        Bundle getBundle();

        /**
         * 获取左窗口
         *
         * @return
         */
        ImageView getLeftWindow();

        /**
         * 获取右窗口
         *
         * @return
         */
        ImageView getRightWindow();

        /**
         * 获取操作区域
         *
         * @return
         */
        SeekBarRelativeLayout getSeekBarContainer();

        /**
         * 更新设备名称
         *
         * @param name
         */
        void updateDeviceName(String name);

        /**
         * 窗帘是否在线
         *
         * @param isOnline
         * @param isCurtain
         */
        void isWindowOnline(boolean isOnline, boolean isCurtain);

        /**
         * Receives only whether the device is a curtain. The online state travels through
         * isWindowOnline.
         */
        void updateCurtainCheck(boolean isCurtain);
    }

    /**
     * Unlike the smart switch Model, there is only a property write here, with no key list lookup.
     */
    interface Model extends InsightBaseModel {
        void setProperties(RequestBody requestBody, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer);

    }

    abstract class Presenter extends InsightBasePresenter<Model, View> {
        /**
         * These abstract methods have no access modifier, so they are package-private. Only
         * classes in this package, such as WindowCoveringFragment, can call or implement them.
         */
        abstract void onReceiveEvent(EventMessage event);

        abstract void finish();

        /**
         * 通过俩种初始化 页面：
         * 1.外部调用带入数据
         * 2.子fragment 初始化数据
         *
         * @param summaryBean
         */
        abstract void updateSummary(DeviceSummaryOutput.SummaryBean summaryBean);

        /**
         * 带入窗帘的初始数据
         *
         * @param deviceInfoOutput
         */
        abstract void setData(DeviceInfoOutput deviceInfoOutput, ShadowDevicesOutput.DevicesBean devicesBeanShadow);

        /**
         * 初始化时调用，附带的 一些特性
         */
        abstract void addsome();

    }
}
