/*
 * Declares the room screen's presenter, model and view roles. The presenter refreshes the room
 * list, runs setup and handles sticky events. The view hands over its list, its refresh layout and
 * a four-flag method for the empty states.
 */
package com.velnefen.insight.business.room;

import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.base.InsightBaseModel;
import com.velnefen.insight.base.InsightBasePresenter;
import com.velnefen.insight.base.InsightBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface RoomContract {

    abstract class Presenter extends InsightBasePresenter<Model, View> {
        abstract void updateRoomsList();

        abstract void addsome();
        abstract void onReceiveStickyEvent(EventMessage eventMessage);
    }


    interface Model extends InsightBaseModel {

    }

    interface View extends InsightBaseView {
        RecyclerView getmRecyclerView();
        void  isRoomEmpty(boolean has,boolean select,boolean roomEmpty,boolean noHome);
        SmartRefreshLayout getRefreshLayout();
    }
}
