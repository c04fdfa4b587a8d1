/*
 * Splits the device control screen into three roles: the View hands the presenter the launch
 * Intent and the two layouts to fill, the Model wraps three network calls that report to an RxJava
 * observer, and the Presenter drives loading, events, dialogs and exit.
 */
package com.velnefen.insight.business.control.basecontrol;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceSpecOutput;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * Description : 设备控制页面 DesignByContract .ContractClass
 */
public interface DeviceControlContract {
    interface View extends InsightBaseView {
        /*得到Intent;*/
        Intent getIIntent();

        RelativeLayout getRoot();

        FrameLayout getContain();
    }

    /**
     * Each call returns nothing; its result or error arrives only through the given observer.
     */
    interface Model extends InsightBaseModel {
        void getIotSpec(RequestBody body, DisposableObserver<BaseRequestBody<DeviceSpecOutput>> subscriber);

        void getIotShadow(RequestBody body, DisposableObserver<BaseRequestBody<ShadowDevicesOutput>> subscriber);

        void deviceSummary(String householdId, String deviceId, DisposableObserver<BaseRequestBody<DeviceSummaryOutput>> subscriber);
    }

    /**
     * The abstract methods have no access modifier, so a concrete presenter must live in this
     * package to implement them.
     */
    abstract class Presenter extends InsightBasePresenter<Model, View> {
        abstract void getDeviceSummary();

        abstract String getDeviceType();

        abstract void getDeviceShadowInfo();

        /*得到数据;*/
        abstract void getData();

        /*弹窗动态加入初始化数据;*/
        abstract void addsome(FragmentManager fragmentManager);

        /*接收EventBus发送过来的消息;*/
        abstract void onReceiveEvent(EventMessage event);

        /*展示离线状态弹窗;*/
        abstract void showOffLineDialog(String title, String icon);


        /*退出页面处理;*/
        abstract void exit();

        /**
         * The activity returns this value from its own dispatchKeyEvent for every key except back.
         */
        abstract boolean dispatchKeyEvent(KeyEvent event);
    }
}
