/*
 * Groups the model, view and presenter roles of the main tab screen. The model issues network
 * requests and reports results only through the observer or listener passed in. The view exposes
 * the tab containers, the root, an intent and tab-state updates. The abstract presenter is typed
 * to this model and view and declares hooks shaped like activity callbacks.
 */
package com.velnefen.insight.business.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.ScanBean;
import com.velnefen.insight.bean.UpgradeOutput;
import com.velnefen.insight.net.OnSuccessAndFaultSub;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

public interface MainTabContract {

    /**
     * Every method returns void, so results arrive asynchronously through the supplied callback.
     */
    public interface Model extends InsightBaseModel {

        /**
         * Unlike the other three methods, this one takes an OnSuccessAndFaultSub rather than a
         * DisposableObserver.
         */
        void qrcodeVerify(RequestBody requestBody, OnSuccessAndFaultSub<BaseRequestBody<Object>> listener);

        /**
         * MainTabModel names these parameters app and version.
         */
        void getNewest(String versionId, String currentVersion, DisposableObserver<BaseRequestBody<UpgradeOutput>> disposableObserver);
        void requestActive(RequestBody requestBody, DisposableObserver<BaseRequestBody<Object>> disposableObserver);
        void pushBind(RequestBody requestBody, DisposableObserver<BaseRequestBody<Object>> disposableObserver);
    }

    public interface View extends InsightBaseView {

        LinearLayout getHomeTab();

        LinearLayout getRoomTab();

        LinearLayout getTimeTab();

        LinearLayout getMarketTab();

        LinearLayout getSceneTab();

        LinearLayout getMyTab();

        /**
         * Declared as ViewGroup, while the binding stores root as a RelativeLayout.
         */
        ViewGroup getRootTab();

        Intent getIIntent();

        void updateTabState(int index);

        void homeEmpty();

    }

    /**
     * The generic arguments tie the presenter to this contract's Model and View types.
     */
    public static abstract class Presenter extends InsightBasePresenter<Model, View> {

        /**
         * savedInstanceState is null on a fresh start, as with Activity.onCreate.
         */
        protected abstract void onCreate2(Bundle savedInstanceState, FragmentManager manager);

        protected abstract void setOnClickListener(FragmentManager manager);

        protected abstract void qrcodeVerify(ScanBean scanBean);

        protected abstract void homeChange(HomesBean homesBean);

        /**
         * Same parameters as Activity.onActivityResult; resultCode is one of the Activity result
         * codes.
         */
        protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        protected abstract void addSome();

        protected abstract void onReceiveStickyEvent(EventMessage message);

        /**
         * Same parameters as the permission result callback; grantResults lines up index by index
         * with permissions.
         */
        protected abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        protected abstract void onSaveInstanceState(Bundle outState);

        protected abstract void requestActive();

        protected abstract void pushBind();

        protected abstract void updateHomeData(boolean isPageNetOut);
    }
}
