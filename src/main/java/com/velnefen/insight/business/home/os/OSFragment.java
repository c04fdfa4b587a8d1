/*
 * Shows one device's page on the home screen and passes every piece of logic to OSPresenter.
 * newInstance packs the device and its first/last flags into the arguments. setContentViewAfter
 * points the blur view at the background layout, reads the device back and then starts the
 * presenter. Sticky EventBus messages and the public update calls are forwarded to the presenter,
 * but only once it exists. The presenter reaches the bound views through the OSContract.View
 * getters and uses setInsightOnline to switch between the clock view and an offline image chosen
 * by device model.
 */
package com.velnefen.insight.business.home.os;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fivehundredpx.android.blur.BlurringView;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.Log;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.OSWallpaperOutput;
import com.velnefen.insight.bean.WidgetBean;
import com.velnefen.insight.business.home.HomeFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class OSFragment extends InsightBaseFragment<OSPresenter, OSModel> implements OSContract.View {
    private static final String TAG = "OSFragment";

    /**
     * Argument keys; newInstance writes the device and the two flags, and only the device is read
     * back in this class.
     */
    public static final String ARG_PARAM_DEVICE = "ARG_PARAM_DEVICE";
    public static final String ARG_PARAM_ISFIRST = "ARG_PARAM_ISFIRST";

    public static final String ARG_PARAM_ISLAST = "ARG_PARAM_ISLAST";
    public static final String ARG_PARAM_WEIGHT = "ARG_PARAM_WEIGHT";

    /**
     * Null until setContentViewAfter reads the arguments, and stays null if none were set.
     */
    private DevicesBean mDevice;

    /**
     * Static, so a single value is shared by every instance of this fragment.
     */
    public static float mScrollPercent = 0;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.blurring_view)
    BlurringView blurringView;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.rl_insight)
    RelativeLayout rlInsight;
    @BindView(R.id.insight_offline)
    LinearLayout insightOffline;
    @BindView(R.id.timeView)
    TextClock timeView;
    @BindView(R.id.dataView)
    TextClock dataView;
    @BindView(R.id.rv_os_widget)
    RecyclerView rvOsWidget;

    @Override
    public int getLayoutResId() {
        return R.layout.fg_os;
    }

    @Override
    public boolean isRegisteredEventBus() {
        // Returning true opts this fragment into event bus delivery, which onReceiveEvent relies
        // on.
        return true;
    }

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    /**
     * Because it is sticky, the most recent sticky EventMessage is also delivered when the
     * fragment subscribes, and delivery runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onReceiveEvent(EventMessage msg) {
        // Events that arrive before the presenter exists are dropped.
        if (mPresenter != null) {
            mPresenter.onReceiveEvent(msg);
        }
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // The blur view blurs what is drawn in rlBg, so it is linked before the presenter starts
        // to change the background.
        blurringView.setBlurredView(rlBg);
        initListener();

        Bundle bundle = getFragmentBundle();
        if (bundle != null) {
            mDevice = (DevicesBean) bundle.getParcelable(ARG_PARAM_DEVICE);
        }
        // Runs last, after mDevice is set, so getInsightId already returns the device id when init
        // reads it.
        mPresenter.init();
    }

    @Override
    public Bundle getFragmentBundle() {
        return getArguments();
    }

    @Override
    public RelativeLayout getRoot() {
        return rlRoot;
    }

    @Override
    public RelativeLayout getInsight() {
        return rlInsight;
    }

    @Override
    public BlurringView getBlurringView() {
        return blurringView;
    }

    @Override
    public void setInsightOnline(DevicesBean devicesBean, boolean isOnline) {
        // Only the offline case changes the background; going online keeps whatever background was
        // last set.
        if (!isOnline){
            // offline background image depends on the device model
            int resId = R.mipmap.insight_offline_13;
            if (devicesBean != null){
                Log.i(TAG, "device: "+ devicesBean.toString());
                if (devicesBean.isInSight5) {
                    resId = R.mipmap.insight_offline_5;
                }else if(devicesBean.isInSight10){
                    resId = R.mipmap.insight_offline_10;
                }else if (devicesBean.isInSight10c){
                    resId = R.mipmap.insight_offline_10c;
                }
            }
            rlInsight.setBackgroundResource(resId);
        }
        // Online shows both clocks and hides the offline panel; offline does the reverse.
        insightOffline.setVisibility(isOnline?android.view.View.GONE:android.view.View.VISIBLE);
        timeView.setVisibility(isOnline?android.view.View.VISIBLE:android.view.View.GONE);
        dataView.setVisibility(isOnline?android.view.View.VISIBLE:android.view.View.GONE);
    }

    /**
     * The weight key is not written here, so the arguments hold only the device and the two flags.
     */
    public static OSFragment newInstance(DevicesBean devicesBean, boolean isFirst, boolean isLast){

        OSFragment fragment = new OSFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM_DEVICE, devicesBean);
        args.putBoolean(ARG_PARAM_ISLAST, isLast);
        args.putBoolean(ARG_PARAM_ISFIRST,isFirst);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateUi(){
        if (mPresenter != null){
            mPresenter.updateUi();
        }
    }

    public String getInsightId(){
        // Returns an empty string rather than null when no device was passed in.
        return mDevice == null?"":mDevice.deviceId;
    }

    @Override
    public NestedScrollView getMyScrollView() {
        return scrollView;
    }

    /**
     * Like the other forwarders, this does nothing if the presenter has not been created yet.
     */
    public void updateWallpapgerIndex(OSWallpaperOutput.ListBean.ValueBean value){
        if (mPresenter != null){
            mPresenter.updateWallpaperIndex(value);
        }

    }

    public void updateWidget(List<WidgetBean> widgetList){
        if (mPresenter != null){
            mPresenter.updateWidget(widgetList);
        }
    }

    @Override
    public RecyclerView getWidgetRecyclerView() {
        return rvOsWidget;
    }

    /**
     * The parent fragment must be a HomeFragment; otherwise the cast throws.
     */
    @Override
    public void startRefresh() {
        ((HomeFragment)getParentFragment()).refresh();
    }

    private void initListener() {

    }
}
