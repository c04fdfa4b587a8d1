/*
 * Shows the devices of one room. The room arrives as the "room" Parcelable extra and sets the
 * header title, and the presenter does the loading through the View methods below. Sticky EventBus
 * messages are passed to the presenter on the main thread, and leaving through the left header
 * button posts event 1020 before the screen finishes.
 */
package com.velnefen.insight.business.room.roomdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.customview.CommonHeadLayout;
import com.velnefen.insight.inter.OnHeaderClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: 房间设备列表
 */
public class RoomDetailsActivity extends InsightBaseActivity<RoomDetailsPresenter, RoomDetailsModel> implements RoomDetailsContract.View {
    /**
     * These fields are set by id through RoomDetailsActivity_ViewBinding and are null before
     * binding and after unbind.
     */
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_tip_title)
    TextView tvTipTitle;
    @BindView(R.id.tv_tip_content)
    TextView tvTipContent;
    @BindView(R.id.root_empty_room)
    LinearLayout rootEmptyRoom;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.header)
    CommonHeadLayout header;
    /**
     * Room read from the launching intent; null if the extra is missing, in which case the header
     * shows a fallback title.
     */
    private RoomsBean roomsBean;

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    /**
     * Being sticky, an event posted before this activity registered is still delivered once it
     * registers, which isRegisteredEventBus turns on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        mPresenter.onReceiveEvent(event);
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            roomsBean = intent.getParcelableExtra("room");
        }
        // A default room gets a fixed title instead of its name; with no room the title falls back
        // to a generic one.
        header.setMiddleTitle(roomsBean != null ? roomsBean.isDefault ? "暂无房间的设备" : roomsBean.name : "房间");
        mPresenter.init();
        header.setClickListener(new OnHeaderClickListener() {
            @Override
            public void onClickLeftButton() {
                // RoomPresenter handles code 1020 by rebuilding its room list from stored data
                // without a network call.
                EventBusUtils.post(new EventMessage<String>(1020, ""));
                RoomDetailsActivity.this.finish();
            }

            @Override
            public void onClickRightText() {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_room_details;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public RecyclerView getRv() {
        return rvContent;
    }

    /**
     * Gives the presenter the launching intent and all its extras.
     */
    @Override
    public Intent getIIntent() {
        return getIntent();
    }

    @Override
    public void hasDevices(boolean hasDevices) {
        if (hasDevices) {
            refreshLayout.setVisibility(View.GONE);
            rootEmptyRoom.setVisibility(View.VISIBLE);
            tvTipContent.setText(R.string.tip_room_no_device);
            tvTipTitle.setText(R.string.tip_no_device);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.VISIBLE);
            rootEmptyRoom.setVisibility(View.GONE);
        }
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    /**
     * RoomPresenter opens this screen this way with the tapped room from its sorted list.
     */
    public static void start(Context context, RoomsBean roomsBean) {
        Intent intent = new Intent(context, RoomDetailsActivity.class);
        intent.putExtra("room", roomsBean);
        context.startActivity(intent);
    }

    /**
     * Also carries pushId and fromType; this class reads only "room", so any other use of them
     * goes through getIIntent.
     */
    public static void start(Context context, RoomsBean roomsBean, String pushId, String fromType) {
        Intent intent = new Intent(context, RoomDetailsActivity.class);
        intent.putExtra("room", roomsBean);
        intent.putExtra("pushId", pushId);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

}
