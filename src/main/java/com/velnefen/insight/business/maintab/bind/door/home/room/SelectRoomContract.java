/*
 * Declares the MVP contract for room selection. The view exposes its two room lists, their
 * visibility and the launching intent. The model wraps three network calls: the optional room name
 * list, adding a room and adding a device. The presenter receives the screen's setup, confirm,
 * close and event callbacks.
 */
package com.velnefen.insight.business.maintab.bind.door.home.room;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.velnefen.insight.bean.AddDeviceOutput;
import com.velnefen.insight.bean.AddRoomOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.SettingContent;

import io.reactivex.observers.DisposableObserver;

import okhttp3.RequestBody;

/**
 * 描述 选择房间的 mvp接口类
 **/
public interface SelectRoomContract {
    interface View extends InsightBaseView {
        /**
         * Returns the list showing rooms the home already has; getCreateRv returns the list of
         * room name tags offered for creating a room.
         */
        RecyclerView getExistRv();

        RecyclerView getCreateRv();

        void showOrHideRv(boolean showOld, boolean showCreate);

        Intent getIIntent();
    }

    interface Model extends InsightBaseModel {

        /**
         * Each model call delivers its result asynchronously to the given observer rather than
         * returning it.
         */
        void getNameListSetting(DisposableObserver<BaseRequestBody<SettingContent>> observer);

        void addRoom(RequestBody body, DisposableObserver<BaseRequestBody<AddRoomOutput>> observer);

        void addDeviceToServer(RequestBody body, DisposableObserver<AddDeviceOutput> observer);
    }

    abstract class Presenter extends InsightBasePresenter<Model, View> {

        /**
         * The activity calls addSome once at setup, before it reads its own intent extras.
         */
        protected abstract void addSome();
        protected abstract void confirmClick();

        /**
         * Called before the activity finishes, either from the close area or from an allowed back
         * press.
         */
        protected abstract void finish();

        /**
         * 处理页面接收到的事件
         * @param message
         */
        protected abstract void onReceiveEvent(EventMessage message);
    }

}
