/*
 * Shows the control panel for one light and keeps its widgets in step with state pushed by the
 * presenter. On creation it draws the closed state, calls the presenter and then sets up views and
 * listeners. The presenter reports back through isLightOnline and updateProposalSmall. The
 * fragment stores the online flag and the proposal list, and shows exactly one of four controls:
 * the simple open/close button, the brightness slider, the color-temperature view or the color
 * picker. It routes key events to whichever control is visible, and forwards clicks, EventBus
 * messages, summaries and device data to the presenter.
 */
package com.velnefen.insight.business.control.light;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceProposalBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.customview.LightTemperatureView;
import com.velnefen.insight.customview.VerticalSlider;
import com.velnefen.insight.customview.colorpicker.ColorPickerView;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.device.DeviceUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightControlFragment extends InsightBaseFragment<LightControlPresenter, LightControlModel>
        implements LightControlContract.View {
    @BindView(R.id.verticalSlider)
    VerticalSlider verticalSlider;
    @BindView(R.id.rl_offline)
    RelativeLayout rlOffline;
    @BindView(R.id.tv_light_tip)
    TextView tvLightTip;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.simple_open_close)
    RelativeLayout simpleOpenClose;
    @BindView(R.id.light_temperature)
    LightTemperatureView lightTemperature;
    @BindView(R.id.colorPickerView)
    ColorPickerView colorPickerView;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.iv_property0)
    ImageView ivProperty0;
    @BindView(R.id.tv_property0)
    TextView tvProperty0;
    @BindView(R.id.rl_property0)
    RelativeLayout rlProperty0;
    @BindView(R.id.iv_property1)
    ImageView ivProperty1;
    @BindView(R.id.tv_property1)
    TextView tvProperty1;
    @BindView(R.id.rl_property1)
    RelativeLayout rlProperty1;
    @BindView(R.id.iv_property2)
    ImageView ivProperty2;
    @BindView(R.id.tv_property2)
    TextView tvProperty2;
    @BindView(R.id.rl_property2)
    RelativeLayout rlProperty2;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.ll_proposal_small)
    LinearLayout llProposalSmall;
    @BindView(R.id.tip_open_close)
    TextView tipOpenClose;
    @BindView(R.id.tip_offline)
    LinearLayout tipOffline;
    @BindView(R.id.root_verticalSlider)
    RelativeLayout rootVerticalSlider;
    @BindView(R.id.tv_colorPickerView_tip)
    TextView tvColorPickerViewTip;


    /**
     * Kept by reference, not copied, so the isSelect flags that updateProposalList rewrites are
     * changed on the same objects the presenter passed in.
     */
    private List<DeviceProposalBean> mProposalList;
    /**
     * Last online state from isLightOnline or updateProposalSmall; it gates every click and picks
     * the offline styling in updateSelectState.
     */
    private boolean isOnline;
    /**
     * Index of the proposal slot tapped last; stays 0 until a tap, and the presenter can read it
     * through getOldIndex.
     */
    private int oldIndex = 0;
    private String deviceType;


    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    /**
     * The closed look is drawn before anything else so the open/close button has a defined state
     * while data loads. addsome runs before initView, which reads mPresenter.getDeviceType().
     */
    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        upateOpenOrClose(false);
        mPresenter.addsome();
        initView();
        initListener();
    }

    private void initView() {

        deviceType = mPresenter.getDeviceType();
        // A non-empty device type switches straight to online mode with only the simple open/close
        // button shown, in the closed state.
        if (!StringUtils.isEmpty(deviceType)) {
            isLightOnline(true, false, true);
        }
        // The picker is given a color resource and reset, so each new screen starts from the same
        // color.
        if (colorPickerView != null){
            colorPickerView.setInitialColor(R.color.blue_7F);
            colorPickerView.reset();
        }

    }


    @Override
    public void upateOpenOrClose(boolean isOpen) {
        if (isOpen) {
            simpleOpenClose.setBackgroundResource(R.drawable.shape_simple_light_open);
            ivOpen.setImageResource(R.mipmap.ic_simple_light_open);
            tvLightTip.setText("打开");
            tvLightTip.setTextAppearance(mContext, R.style.style_light_detail_open);
        } else {
            simpleOpenClose.setBackgroundResource(R.drawable.shape_simple_light_close);
            ivOpen.setImageResource(R.mipmap.ic_simple_light_close);
            tvLightTip.setText("关闭");
            tvLightTip.setTextAppearance(mContext, R.style.style_light_detail_close);
        }
    }

    @Override
    public VerticalSlider getVerticalSide() {
        return verticalSlider;
    }

    @Override
    public void updateProposalSmall(boolean isOnline, List<DeviceProposalBean> proposalList) {
        this.isOnline = isOnline;
        this.mProposalList = proposalList;
        // A null list is treated as empty.
        int size = proposalList == null ? 0 : proposalList.size();
        if (llProposalSmall.getVisibility() != View.VISIBLE) {
            llProposalSmall.setVisibility(View.VISIBLE);
        }
        if (simpleOpenClose.getVisibility() != View.GONE) {
            simpleOpenClose.setVisibility(View.GONE);
        }
        switch (size) {
            case 1:
                rlProperty0.setVisibility(View.VISIBLE);
                rlProperty1.setVisibility(View.GONE);
                rlProperty2.setVisibility(View.GONE);
                DeviceProposalBean proposal01 = proposalList.get(0);
                updateSelectState(proposal01.isSelect, tvProperty0, ivProperty0, DeviceUtils.getIconByDeviceName(proposal01.deviceType, proposal01.proposalType, proposal01.isSelect), proposal01.deviceName);
                break;
            case 2:
                rlProperty0.setVisibility(View.VISIBLE);
                rlProperty1.setVisibility(View.VISIBLE);
                rlProperty2.setVisibility(View.GONE);
                DeviceProposalBean proposal02 = proposalList.get(0);
                DeviceProposalBean proposal12 = proposalList.get(1);
                updateSelectState(proposal02.isSelect, tvProperty0, ivProperty0, DeviceUtils.getIconByDeviceName(proposal02.deviceType, proposal02.proposalType, proposal02.isSelect), proposal02.deviceName);
                updateSelectState(proposal12.isSelect, tvProperty1, ivProperty1, DeviceUtils.getIconByDeviceName(proposal12.deviceType, proposal12.proposalType, proposal12.isSelect), proposal12.deviceName);
                break;
            case 3:
                rlProperty0.setVisibility(View.VISIBLE);
                rlProperty1.setVisibility(View.VISIBLE);
                rlProperty2.setVisibility(View.VISIBLE);
                DeviceProposalBean proposal03 = proposalList.get(0);
                DeviceProposalBean proposal13 = proposalList.get(1);
                DeviceProposalBean proposal23 = proposalList.get(2);
                updateSelectState(proposal03.isSelect, tvProperty0, ivProperty0, DeviceUtils.getIconByDeviceName(proposal03.deviceType, proposal03.proposalType, proposal03.isSelect), proposal03.deviceName);
                updateSelectState(proposal13.isSelect, tvProperty1, ivProperty1, DeviceUtils.getIconByDeviceName(proposal13.deviceType, proposal13.proposalType, proposal13.isSelect), proposal13.deviceName);
                updateSelectState(proposal23.isSelect, tvProperty2, ivProperty2, DeviceUtils.getIconByDeviceName(proposal23.deviceType, proposal23.proposalType, proposal23.isSelect), proposal23.deviceName);
                break;
        }
        updateLightControl();
    }

    /**
     * Offline text style takes precedence over selection. The icon background follows selection
     * either way, and offline the icon is dimmed to alpha 0.16 instead of 1.
     */
    public void updateSelectState(boolean isSelect, TextView tv, ImageView iv, int idRes, String name) {
        tv.setTextAppearance(mContext, !isOnline ? R.style.main_tab_text_Style :
                isSelect ? R.style.proposal_title_sel_style : R.style.proposal_title_default_style);
        tv.setText(name);
        iv.setImageResource(idRes);
        Resources resources = getResources();
        iv.setBackground(isSelect ? resources.getDrawable(R.drawable.shape_proposal_bg_select) : resources.getDrawable(R.drawable.shape_proposal_bg_default));
        iv.setAlpha(isOnline ? 1f : 0.16f);
    }


    @Override
    public void isLightOnline(boolean isOnline, boolean isOpen, boolean showOpenClose) {
        this.isOnline = isOnline;
        if (!isOnline) {
            rlOffline.setVisibility(View.VISIBLE);
            simpleOpenClose.setVisibility(View.GONE);
            tipOpenClose.setVisibility(View.GONE);
            rootVerticalSlider.setVisibility(View.GONE);
            lightTemperature.setVisibility(View.GONE);
            colorPickerView.setVisibility(View.GONE);
            tipOffline.setVisibility(View.VISIBLE);
        } else {
            rlOffline.setVisibility(View.GONE);
            tipOffline.setVisibility(View.GONE);
            if (showOpenClose) {
                simpleOpenClose.setVisibility(View.VISIBLE);
                tipOpenClose.setVisibility(View.VISIBLE);
                rootVerticalSlider.setVisibility(View.GONE);
                llProposalSmall.setVisibility(View.GONE);
                lightTemperature.setVisibility(View.GONE);
                colorPickerView.setVisibility(View.GONE);
                upateOpenOrClose(isOpen);
            } else {
                simpleOpenClose.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @Override
    public LightTemperatureView getLightTemperatureView() {
        return lightTemperature;
    }

    @Override
    public ColorPickerView getColorPickerView() {
        return colorPickerView;
    }

    @Override
    public TextView getColorPickerViewTip() {
        return tvColorPickerViewTip;
    }

    @Override
    public void updateDeviceName(String name) {
        // A null or empty name falls back to the default label text.
        tvDeviceName.setText(StringUtils.isEmpty(name) ? "智能灯" : name);
    }

    @Override
    public int getOldIndex() {
        return oldIndex;
    }


    /**
     * Packs the device, room and home id under fixed keys into the arguments, which getBundle
     * later returns through the View contract. The context parameter is not read.
     */
    public static LightControlFragment getLightControlFragment(Context context, DevicesBean device, RoomsBean room, String homeId) {
        LightControlFragment fragment = new LightControlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("currentDevice", device);
        bundle.putParcelable("currentRoom", room);
        bundle.putString("homeId", homeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void finish() {
        mPresenter.finish();
    }


    /**
     * Online, it looks for the selected proposal and shows the one control that proposal's type
     * names. If the list is null or nothing is selected, it returns without changing any
     * visibility. Offline, it shows the offline panel and hides all four controls.
     */
    public void updateLightControl() {
        if (isOnline) {
            DeviceProposalBean proposalSelect = null;
            if (mProposalList != null) {
                // The scan does not stop at a match, so if several items are selected, the last
                // one wins.
                for (int i = 0; i < mProposalList.size(); i++) {
                    if (mProposalList.get(i).isSelect) {
                        proposalSelect = mProposalList.get(i);
                    }
                }
                if(proposalSelect == null){
                    return;
                }
                // Matched on the proposal type string; a type matching no case leaves every view
                // as it is.
                switch (proposalSelect.proposalType) {
                    case "ight_brightness":
                        rootVerticalSlider.setVisibility(View.VISIBLE);
                        simpleOpenClose.setVisibility(View.GONE);
                        rlOffline.setVisibility(View.GONE);
                        lightTemperature.setVisibility(View.GONE);
                        colorPickerView.setVisibility(View.GONE);
                        break;
                    case "light_color_temperature":
                        rootVerticalSlider.setVisibility(View.GONE);
                        simpleOpenClose.setVisibility(View.GONE);
                        rlOffline.setVisibility(View.GONE);
                        lightTemperature.setVisibility(View.VISIBLE);
                        colorPickerView.setVisibility(View.GONE);
                        break;
                    case "light_color":
                        rootVerticalSlider.setVisibility(View.GONE);
                        simpleOpenClose.setVisibility(View.GONE);
                        rlOffline.setVisibility(View.GONE);
                        lightTemperature.setVisibility(View.GONE);
                        colorPickerView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            rlOffline.setVisibility(View.VISIBLE);
            rootVerticalSlider.setVisibility(View.GONE);
            lightTemperature.setVisibility(View.GONE);
            simpleOpenClose.setVisibility(View.GONE);
            colorPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fragments get no key callback of their own, so the host has to call this. The event goes to
     * the first visible control, checked in order slider, temperature view, color picker. The
     * method returns false when none is visible so the caller can handle the key.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (rootVerticalSlider.getVisibility() == View.VISIBLE) {
            return verticalSlider.dispatchKeyEvent(event);
        } else if (lightTemperature.getVisibility() == View.VISIBLE) {
            return lightTemperature.dispatchKeyEvent(event);
        } else if (colorPickerView.getVisibility() == View.VISIBLE) {
            return colorPickerView.dispatchKeyEvent(event);
        } else {
            return false;
        }
    }

    @OnClick({R.id.simple_open_close, R.id.rl_property0, R.id.rl_property1, R.id.rl_property2, R.id.ll_proposal_small})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.simple_open_close:
                if (isOnline) {
                    mPresenter.openOrClose();
                }
                break;
            case R.id.rl_property0:
                if (isOnline) {
                    updateProposalList(0);
                }
                break;
            case R.id.rl_property1:
                if (isOnline) {
                    updateProposalList(1);
                }
                break;
            case R.id.rl_property2:
                if (isOnline) {
                    updateProposalList(2);

                }
                break;
            // No action is taken, but the listener makes the row clickable, so taps on it are
            // consumed here rather than reaching root, whose listener closes the screen.
            case R.id.ll_proposal_small:
                break;
        }
    }

    /**
     * Indexes at or beyond the list size are ignored. Otherwise exactly one item ends up selected
     * and the whole row is redrawn. Example: with three items and index 1, items 0 and 2 become
     * false and item 1 true. Slot 1 is then styled as selected, and updateLightControl shows item
     * 1's control.
     */
    public void updateProposalList(int index) {

        if(mProposalList == null || index >= mProposalList.size()){
            return;
        }

        oldIndex = index;
        if (mProposalList != null) {
            for (int i = 0; i < mProposalList.size(); i++) {
                if(i == index){
                    mProposalList.get(i).isSelect = true;
                }else {
                    mProposalList.get(i).isSelect = false;
                }
            }

        }
        updateProposalSmall(isOnline, mProposalList);
    }



    @Override
    public int getLayoutResId() {
        return R.layout.fg_light_control;
    }


    /**
     * Guarded so a summary arriving while mPresenter is null is dropped instead of throwing.
     */
    public void updateSummary(DeviceSummaryOutput.SummaryBean shadowReported) {
        if (mPresenter != null)
            mPresenter.updateSummary(shadowReported);
    }

    public void setData(DeviceInfoOutput data, ShadowDevicesOutput.DevicesBean devicesBean) {
        mPresenter.setData(data, devicesBean);

    }

    /**
     * A tap on the root area closes the screen through the presenter and plays the hide animation.
     * NoDoubleClickListener keeps a quick second tap from repeating this.
     */
    private void initListener() {
        root.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mPresenter.finish();
                mContext.overridePendingTransition(0, R.anim.activity_hide);
            }
        });
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers messages on the main thread, so the presenter can update views from
     * them directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage message) {
        if (mPresenter != null)
            mPresenter.onReceiveEvent(message);
    }

}
