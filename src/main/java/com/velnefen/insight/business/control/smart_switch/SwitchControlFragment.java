/*
 * Hosts the smart switch control screen. The fragment is created with device, room and home
 * arguments, wires a close-on-tap listener once its content view exists, and then starts the
 * presenter through addSome. Sticky EventBus events, and the summary and device info pushed in
 * from outside, go straight to the presenter. The presenter calls back through the View methods to
 * reach the property list, toggle the offline tip and show the device name.
 */
package com.velnefen.insight.business.control.smart_switch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.velnefen.insight.utils.NoDoubleClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchControlFragment extends InsightBaseFragment<SwitchControlPresenter, SwitchControlModel> implements SwitchControlContract.View {

    @BindView(R.id.rv_property)
    RecyclerView rvProperty;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.tip_offline)
    LinearLayout tipOffline;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // initListener reads the bound root view, so binding must be done before this runs. The
        // listener is wired before the presenter is started.
        initListener();
        mPresenter.addSome();
    }

    /**
     * Because the subscription is sticky, the most recent sticky EventMessage is also delivered as
     * soon as the fragment registers, on the main thread. Events that arrive while no presenter is
     * attached are dropped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        if (mPresenter != null) {
            mPresenter.onReceiveEvent(event);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fg_switch_control;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public RecyclerView getProposalRv() {
        return rvProperty;
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public void showOffLineTip(boolean showOffline) {
        // Visibility only changes when the view is in the opposite state, so a tip that is
        // INVISIBLE is left as it is by both branches.
        if (showOffline) {
            if (tipOffline.getVisibility() == View.GONE) {
                tipOffline.setVisibility(View.VISIBLE);
            }
        } else {
            if (tipOffline.getVisibility() == View.VISIBLE) {
                tipOffline.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateDeviceName(String productName) {
        tvDeviceName.setText(StringUtils.isEmpty(productName) ? "智能开关"  : productName);
    }

    /**
     * getBundle hands these three keys to whoever reads the arguments, so the keys must match
     * there. setArguments has to run before the fragment is attached.
     */
    public static SwitchControlFragment getSwitchControlFragment(Context context, DevicesBean devicesBean, RoomsBean roomsBean, String homeId) {
        SwitchControlFragment switchControlFragment = new SwitchControlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("currentDevice", devicesBean);
        bundle.putParcelable("currentRoom", roomsBean);
        bundle.putString("homeId", homeId);
        switchControlFragment.setArguments(bundle);
        return switchControlFragment;
    }

    /**
     * Unlike updateSummary and setData, this calls the presenter without a null check, so it must
     * only be used once the presenter exists.
     */
    public void finish() {
        mPresenter.finish();
    }

    public void updateSummary(DeviceSummaryOutput.SummaryBean summaryBean) {
        if (mPresenter != null) {
            mPresenter.updateSummary(summaryBean);
        }
    }

    public void setData(DeviceInfoOutput deviceInfoOutput, ShadowDevicesOutput.DevicesBean devicesBeanShadow) {
        if (mPresenter != null) {
            mPresenter.setData(deviceInfoOutput, devicesBeanShadow);
        }
    }

    private void initListener() {
        root.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mPresenter.finish();
                // Android only applies overridePendingTransition when it is called right after an
                // activity finishes or starts, so it follows the finish call. The 0 means no enter
                // animation.
                mContext.overridePendingTransition(0, R.anim.activity_hide);
            }
        });
    }
}
