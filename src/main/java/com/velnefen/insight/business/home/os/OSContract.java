/*
 * Defines the model, view and presenter roles for the device home page. The presenter sits between
 * the other two and holds a Model and a View. The model fetches a device's wallpaper setting and
 * delivers it to an RxJava observer. The view exposes its layout pieces (root, device area, blur
 * view, scroll view, widget list), switches the online or offline look, and can ask its host to
 * refresh. The presenter starts the page, applies wallpaper and widget updates, and handles event
 * messages forwarded from the view.
 */
package com.velnefen.insight.business.home.os;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fivehundredpx.android.blur.BlurringView;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.OSWallpaperOutput;
import com.velnefen.insight.bean.WallpaperOutput;
import com.velnefen.insight.bean.WidgetBean;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

public interface OSContract {
    interface Model extends InsightBaseModel {

        /**
         * Returns nothing directly; the result or error arrives through the given observer.
         */
        void getWallpaperSetting(String deviceId, DisposableObserver<BaseRequestBody<WallpaperOutput>> observer);

    }

    interface View extends InsightBaseView {

        RelativeLayout getRoot();

        RelativeLayout getInsight();

        BlurringView getBlurringView();

        Bundle getFragmentBundle();

        /**
         * devicesBean may be null; OSFragment then uses its default offline image.
         */
        void setInsightOnline(DevicesBean devicesBean, boolean isOnline);

        NestedScrollView getMyScrollView();

        RecyclerView getWidgetRecyclerView();

        /**
         * OSFragment carries this out by asking its parent HomeFragment to refresh.
         */
        void startRefresh();

    }

    abstract class Presenter extends InsightBasePresenter<Model, View> {

        /**
         * These are package-private abstract methods, so only a subclass in this package can
         * implement them.
         */
        abstract void init();

        abstract void updateWallpaper(WallpaperOutput wallpaperOutput);

        abstract String getInsightId();
        //监听本地消息
        abstract void onReceiveEvent(EventMessage msg);
        /**
         * Receives a single wallpaper entry, not the whole list; OSFragment passes it through
         * unchanged.
         */
        abstract void updateWallpaperIndex(OSWallpaperOutput.ListBean.ValueBean value);

        abstract void updateWidget(List<WidgetBean> widgetList);
    }
}
