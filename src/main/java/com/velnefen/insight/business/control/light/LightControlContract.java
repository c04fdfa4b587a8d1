/*
 * Declares the contract that ties a light-control screen's model, view and presenter together. The
 * presenter extends InsightBasePresenter typed on this Model and View, so it drives both. The
 * model sends property changes as an OkHttp request body and reports the reply through an RxJava
 * observer. The view hands the presenter its bundle and widgets, and takes back online,
 * open/closed and proposal state to draw.
 */
package com.velnefen.insight.business.control.light;

import android.os.Bundle;
import android.widget.TextView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceProposalBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.customview.LightTemperatureView;
import com.velnefen.insight.customview.VerticalSlider;
import com.velnefen.insight.customview.colorpicker.ColorPickerView;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import okhttp3.RequestBody;

public interface LightControlContract {
    interface Model extends InsightBaseModel {
        /**
         * The reply is not returned but delivered to subscriber, wrapped in BaseRequestBody around
         * SetProposalOutput, so callers act on it in the observer's callbacks.
         */
        void setProperties(RequestBody bean, DisposableObserver<BaseRequestBody<SetProposalOutput>> subscriber);
    }

    /**
     * Getters expose the live widgets so the presenter can read and drive them directly, while the
     * update methods let it push state without knowing the layout.
     */
    interface View extends InsightBaseView {

        Bundle getBundle();

        LightTemperatureView getLightTemperatureView();

        ColorPickerView getColorPickerView();

        TextView getColorPickerViewTip();

        void updateDeviceName(String name);

        int getOldIndex();

        VerticalSlider getVerticalSide();

        /**
         * In the fragment's implementation, isOpen and showOpenClose are only consulted when
         * isOnline is true.
         */
        void isLightOnline(boolean isOnline, boolean isOpen, boolean showOpenClose);

        void upateOpenOrClose(boolean isOpen);

        void updateProposalSmall(boolean isOnline, List<DeviceProposalBean> proposalList);

    }

    /**
     * The methods are package-private and abstract, so only classes in this package can implement
     * or call them; the fragment forwards clicks, bus events, summaries and device data here.
     */
    abstract class Presenter extends InsightBasePresenter<Model, View> {

        abstract void changeLightTemperature(int distance);

        abstract void changeLightColor(float hudeOff, float satuOff, float braOff);

        abstract void openOrClose();

        abstract void addsome();

        abstract void finish();

        abstract void setData(DeviceInfoOutput data, ShadowDevicesOutput.DevicesBean current);

        abstract String getDeviceType();

        abstract void onReceiveEvent(EventMessage message);

        abstract void updateSummary(DeviceSummaryOutput.SummaryBean shadowReported);
    }
}
