/*
 * Hosts the window covering control screen. The fragment is created with device, room and home
 * arguments, wires its click listeners once the content view exists, and then starts the
 * presenter. Sticky events, the summary and the initial device data all go to the presenter, which
 * reads the arguments and views back through the View methods. isWindowOnline switches the layout
 * between the window controls and the offline or not-a-curtain panels. dispatchKeyEvent forwards
 * keys to the seek bar only while those controls are shown.
 */
package com.velnefen.insight.business.control.windowcovering;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.customview.SeekBarRelativeLayout;
import com.velnefen.insight.utils.NoDoubleClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基本 控制界面显示
 */
public class WindowCoveringFragment extends InsightBaseFragment<WindowCoveringPresenter, WindowCoveringModel> implements WindowCoveringContract.View {


    private boolean mIsOnline;
    private static final String TAG = "WindowCoveringFragment";
    @BindView(R.id.iv_crossbar)
    ImageView ivCrossbar;
    @BindView(R.id.iv_window_left)
    ImageView ivWindowLeft;
    @BindView(R.id.rl_left_online)
    RelativeLayout leftOnline;
    @BindView(R.id.iv_window_right)
    ImageView ivWindowRight;
    @BindView(R.id.rl_right_online)
    RelativeLayout rightOnline;
    @BindView(R.id.window_container)
    LinearLayout windowContainer;
    @BindView(R.id.iv_offline)
    ImageView ivOffline;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.ll_offline)
    LinearLayout llOffline;
    @BindView(R.id.view_seekbar)
    SeekBarRelativeLayout mSeekbarView;
    /**
     * The visibility of this view decides whether dispatchKeyEvent forwards keys to the seek bar.
     */
    @BindView(R.id.window_offline)
    LinearLayout windowOffline;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.root_window)
    RelativeLayout rootWindow;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    /**
     * Shown only when the device is online but is not a curtain.
     */
    @BindView(R.id.ll_curtain_no_check)
    LinearLayout llCurtainNoCheck;


    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    /**
     * The sticky subscription also delivers the most recent sticky EventMessage on registration,
     * on the main thread. Events that arrive while no presenter is attached are dropped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        if (mPresenter != null) {
            mPresenter.onReceiveEvent(event);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fg_window_covering;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Fragment has no key dispatch of its own, so this only runs when the host calls it. Returning
     * false while the offline panel is visible leaves the key unconsumed; otherwise the seek bar
     * decides.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (windowOffline.getVisibility() == View.VISIBLE) {
            return false;
        } else {
            return mSeekbarView.dispatchKeyEvent(keyEvent);
        }
    }

    /**
     * getBundle hands these three keys to the presenter, so they must match where it reads them.
     * setArguments must run before the fragment is attached.
     */
    public static WindowCoveringFragment getWindowCoveringFragment(Context context, DevicesBean devicesBean, RoomsBean roomsBean, String homeId) {
        WindowCoveringFragment windowCoveringFragment = new WindowCoveringFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("currentDevice", devicesBean);
        bundle.putParcelable("currentRoom", roomsBean);
        bundle.putString("homeId", homeId);
        windowCoveringFragment.setArguments(bundle);
        return windowCoveringFragment;
    }

    /**
     * This View method loops back to the presenter, which is the outside-call path of the two ways
     * the presenter documents for initialising the page.
     */
    @Override
    public void updateSummary(DeviceSummaryOutput.SummaryBean summaryBean) {
        if (mPresenter != null) {
            mPresenter.updateSummary(summaryBean);
        }
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public ImageView getLeftWindow() {
        return ivWindowLeft;
    }

    @Override
    public ImageView getRightWindow() {
        return ivWindowRight;
    }

    @Override
    public SeekBarRelativeLayout getSeekBarContainer() {
        return mSeekbarView;
    }

    @Override
    public void updateCurtainCheck(boolean isCurtain) {
    }

    @Override
    public void updateDeviceName(String productName) {
        tvDeviceName.setText(StringUtils.isEmpty(productName) ? "窗帘" : productName);
    }

    @Override
    public void isWindowOnline(boolean isOnline,boolean isCurtain) {
        // For example, isOnline true with isCurtain false shows llCurtainNoCheck, hides llOffline
        // and ivOffline, turns the seek bar's online state off, and shows windowOffline instead of
        // windowContainer. isOnline false shows both offline views and windowOffline. Only when
        // both flags are true is windowContainer shown.
        mIsOnline = isOnline;
        mSeekbarView.updateOnLineState(isOnline&isCurtain);
        llOffline.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        ivOffline.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        llCurtainNoCheck.setVisibility(isOnline&&!isCurtain ? View.VISIBLE : View.GONE);
        if (isOnline&isCurtain) {
            windowContainer.setVisibility(View.VISIBLE);
            windowOffline.setVisibility(View.GONE);
            ivCrossbar.setBackgroundResource(R.drawable.shape_white_60_6);//更新Crossbar的颜色
        } else {
            windowContainer.setVisibility(View.GONE);
            ivCrossbar.setBackgroundResource(R.drawable.shape_white_60_6);//更新Crossbar的颜色
            windowOffline.setVisibility(View.VISIBLE);
        }
    }


    public void finish() {
        mPresenter.finish();
    }

    /**
     * Calls the presenter without a null check, so the presenter must already exist.
     */
    public void setData(DeviceInfoOutput deviceInfoOutput, ShadowDevicesOutput.DevicesBean devicesBeanShadow) {
        mPresenter.setData(deviceInfoOutput, devicesBeanShadow);
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        initListener();
        mPresenter.addsome();
    }

    private void initListener() {
        root.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Android only applies overridePendingTransition right after an activity is
                // finished or started, so it follows the finish call. The 0 means no enter
                // animation.
                mPresenter.finish();
                mContext.overridePendingTransition(0, R.anim.activity_hide);
            }
        });

        // Giving rootWindow a listener makes it clickable, so touches on it are consumed there and
        // never reach a parent's click listener. The empty body does nothing else.
        rootWindow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

            }
        });

//内部点击 拦截掉
        mSeekbarView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

            }
        });

    }
}
