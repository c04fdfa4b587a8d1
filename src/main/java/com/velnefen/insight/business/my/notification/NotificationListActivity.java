/*
 * Runs the notification list screen. It binds a RecyclerView, an empty-state layout and a
 * SmartRefreshLayout, gives them to the presenter through the contract view, and calls
 * mPresenter.addSome() once the header is set. A detail screen started with REQUEST_CODE can
 * return needUpdate; the screen then asks the presenter to change that item's read status and sets
 * hasChange. Sticky EventBus messages are passed to the presenter on the main thread, and the
 * presenter decides whether to reload.
 */
package com.velnefen.insight.business.my.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 消息通知列表
 */
public class NotificationListActivity extends InsightBaseActivity<NotificationListPresenter, NotificationListModel> implements NotificationListContract.View {

    private static final        String                     TAG            = "NotificationListActivit";
    /**
     * The presenter opens the detail screen with this code, and onActivityResult matches on it to
     * find returns from that screen.
     */
    public static final         int                        REQUEST_CODE   = 1001;
    @BindView(R.id.rv_home)
    RecyclerView                                           rvNotification;
    @BindView(R.id.ll_notification_empty)
    LinearLayout                                           llEmpty;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout                                     refreshLayout;

    /**
     * 是否进行了消息已读操作
     */
    private boolean                                        hasChange      = false;

    /**
     * Returns true; onReceiveStickyEvent below only receives events while this screen is
     * registered with EventBus.
     */
    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_HEADER;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_notification_list;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        setHeaderBar("消息通知");
        // Runs after the layout is set so the presenter can reach the bound RecyclerView and
        // refresh layout during setup.
        mPresenter.addSome();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @Override
    public RecyclerView getRvHome() {
        return rvNotification;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void showOrHideEmpty(boolean isShow) {
        // The empty layout and the list never show together: isShow true hides both the list and
        // the refresh layout, so pull-to-refresh is unavailable while the list is empty.
        llEmpty.setVisibility(isShow ? android.view.View.VISIBLE : android.view.View.GONE);
        rvNotification.setVisibility(isShow ? android.view.View.GONE : android.view.View.VISIBLE);
        refreshLayout.setVisibility(isShow ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        switch (requestCode) {
            case REQUEST_CODE:
                // resultCode is not checked, so any return that carries extras with needUpdate
                // true updates the item.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        String pushId       = bundle.getString("pushId");
                        // A missing key gives getInt 0 and getBoolean false, so a result without
                        // needUpdate changes nothing.
                        int    readStatus   = bundle.getInt("readStatus");
                        boolean needUpdate  = bundle.getBoolean("needUpdate");
                        if (needUpdate) {
                            mPresenter.updateStatus(pushId, readStatus);
                            hasChange       = true;
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this screen registered is still
     * delivered once it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(EventMessage eventMessage) {
        mPresenter.onReceiveStickyEvent(eventMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
