/*
 * Defines the contract between the home screen's model, view and presenter. Model methods return
 * nothing and deliver each network result to a DisposableObserver supplied by the caller. View
 * offers a few UI updates and also hands out its widgets, so the presenter can drive them
 * directly. Presenter is an abstract base typed over both, and declares the actions the fragment
 * forwards to it: setup, resume, sticky events, clicks and skin changes.
 */
package com.velnefen.insight.business.home;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.AllDeviceSummaryOutput;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceSpecOutput;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.OSWallpaperOutput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.WidgetOutput;
import com.velnefen.insight.customview.circleindicator.CirclePageIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * HomeFragment的MVP
 */
public interface HomeContract {
    /**
     * Every request is asynchronous, and results or errors reach only the observer; most payloads
     * come wrapped in BaseRequestBody, but getSwitchKeyList and getAllEnvironments observe their
     * output type directly.
     */
    interface Model extends InsightBaseModel {
        void getAllInfo(DisposableObserver<BaseRequestBody<HomeOutput>> observer);

        void getSetting(String homeId, String widget, DisposableObserver<BaseRequestBody<WidgetOutput>> observer);
        void getOSWallpaperSetting(String homeId, String widget, DisposableObserver<BaseRequestBody<OSWallpaperOutput>> observer);
        void getAllDeviceSummary(String homeId, DisposableObserver<BaseRequestBody<AllDeviceSummaryOutput>> observer);

        /**
         * The RequestBody variants take an already built okhttp body, so the caller owns
         * serializing the payload.
         */
        void getIotShadow(RequestBody requestBody, DisposableObserver<BaseRequestBody<ShadowDevicesOutput>> observer);

        void getIotSpec(RequestBody requestBody, DisposableObserver<BaseRequestBody<DeviceSpecOutput>> observer);

        void setProperties(RequestBody requestBody, DisposableObserver<BaseRequestBody<SetProposalOutput>> observer);

        void getSwitchKeyList(RequestBody requestBody, DisposableObserver<GetSwitchKeyOutput> observer);

        void getAllEnvironments(String homeId, DisposableObserver<AllEnvironmentOutput> observer);
    }

    /**
     * Getters expose live widgets rather than copies, so the presenter's changes to them show on
     * screen at once.
     */
    interface View extends InsightBaseView {
        void updateRoomName(String name);

        RelativeLayout getRoomtTitle();

        /**
         * noHome selects the empty layout; homeNumb only matters when noHome is true.
         */
        void updateHomeUi(boolean noHome, int homeNumb);

        CirclePageIndicator getPageIndicator();

        ViewPager getViewPager();

        SmartRefreshLayout getSmartRefreshLayout();

        RelativeLayout getRoot();

        ImageView getMoreIcon();

        void homeEmpty();//home回调
    }

    abstract class Presenter extends InsightBasePresenter<Model, View> {
        abstract void getAllHome(boolean fromNet);

        abstract void onMoreClick();

        abstract void onReceiveStickyEvent(EventMessage eventMessage);

        abstract void onResume();

        abstract void skinChange();

        /**
         * The fragment calls this once during view setup and again from updateLogin, each time
         * with its child FragmentManager.
         */
        abstract void init(HomesBean homesBean, FragmentManager childFragmentManager);

        abstract void updateHome(HomesBean bean);

        abstract void goSelectHome();
    }
}
