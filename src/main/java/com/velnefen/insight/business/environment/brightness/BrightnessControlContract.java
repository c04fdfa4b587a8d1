/*
 * Declares the three roles of the brightness-control screen: a presenter that reacts to events and
 * user actions, a model that issues network requests, and a view that the presenter reads widgets
 * and data from and pushes state back into. The presenter is typed against this Model and View, so
 * any implementation works with exactly these two interfaces.
 */
package com.velnefen.insight.business.environment.brightness;

import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.customview.BrightnessView;
import com.velnefen.insight.customview.EnvironCurtainControl;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public interface BrightnessControlContract {
    abstract class Presenter extends InsightBasePresenter<Model, View> {
        public abstract void onReceiveEvent(EventMessage event);

        public abstract void fastOpenOrClose();

        public abstract void finish();

        public abstract void addSome();
    }

    interface Model extends InsightBaseModel {

        /**
         * Each model call takes a DisposableObserver that receives the result, so callers get
         * answers asynchronously rather than as return values.
         */
        void setProperties(RequestBody body, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer);

        void getSwitchKeyList(RequestBody body, DisposableObserver<GetSwitchKeyOutput> observer);

        void getAllEnvironments(String id, DisposableObserver<AllEnvironmentOutput> observer);
    }

    /**
     * The getters here hand the presenter the activity's own widgets and intent, so the presenter
     * can act on them directly.
     */
    interface View extends InsightBaseView {

        // ================= LightControl =================

        Intent getIIntent();

        BrightnessView getBrightnessView();

        void updateFastOpen(boolean isOpen, boolean isOnline);

        // ================= Window =================

        EnvironCurtainControl getEnvironCurtainControl();

        void updateEnvironmentValue(String value);

        void canOnlyOpenClose(boolean canOnlyOpen, boolean canOnlyClose);

        void updateWindowUi(boolean isOnline);

        void hasWindowCurtains(boolean has);

        // ================= Environment List =================

        RecyclerView getRv();

        String getTempEnvironment();

        RelativeLayout getLightList();
    }
}
