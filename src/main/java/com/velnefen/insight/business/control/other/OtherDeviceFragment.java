/*
 * Shows and controls one generic device. initData reads the device and home id from the fragment
 * arguments and looks up the device setting. The online and open flags come from the cached device
 * state, and updateUi draws the icon, status text, background and up to three voice-hint lines. A
 * tap on the control area sends a fast open/close request when the device is controllable and
 * online, at most once per 500 ms; a tap on the root, or on the control area of a voice-only
 * device, leaves the screen. Socket events that mention this device re-read the cached state, and
 * the host can push summaries and device info through updateSummary and setData.
 * setContentViewAfter has to run first, because those later paths read mDevice, mDeviceSetting and
 * isCanControl as set by initData.
 */
package com.velnefen.insight.business.control.other;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.Log;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceEvent;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.customview.dialog.ErrorDialog;
import com.velnefen.insight.net.OnFastControlListener;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.device.DeviceControlUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.device.OtherDeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * << 其他设备操控界面 >>
 */

public class OtherDeviceFragment extends InsightBaseFragment<EmptyPresenter, EmptyModel> {

    private static final String TAG = "OtherDeviceFragment";

    @BindView(R.id.icon_device)
    ImageView iconDevice;
    @BindView(R.id.device_state)
    TextView deviceState;
    @BindView(R.id.fl_control)
    RelativeLayout flControl;
    @BindView(R.id.ll_tip0)
    LinearLayout llTip0;
    @BindView(R.id.tv_device_tip0)
    TextView tvDeviceTip0;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    @BindView(R.id.tv_des) TextView tvDes;

    @BindView(R.id.iv_offline)
    ImageView ivOffline;
    @BindView(R.id.tip_offline)
    LinearLayout tipOffline;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Whether the device is reachable; it is set from the cached state, from a summary, or from an
     * offline error reply.
     */
    private boolean isOnline;
    /**
     * For controllable devices this is the on/off state from otherState or from the last control
     * reply; for the other devices it copies isOnline, so "open" then just means reachable.
     */
    private boolean isOpen;
    /**
     * Keeps the dialog most recently shown, so that a second error arriving while it is visible is
     * dropped instead of stacking dialogs.
     */
    private ErrorDialog mOffLineDialog;
    /**
     * Device taken from the arguments; the click handlers, setData and updateDeviceState all
     * dereference it.
     */
    private DevicesBean mDevice;
    /**
     * May be null; it is passed unchanged to the fast control call.
     */
    private String homeId;
    /**
     * Set by initData from the device setting and read when rendering, on taps and in setData;
     * updateUi can later clear it.
     */
    private Boolean isCanControl;
    /**
     * Skin theme read once at setup and used when choosing the header icon URL.
     */
    private int skinState;
    /**
     * Time in ms of the last tap that canRequest accepted. It starts at 0, so the first tap always
     * passes.
     */
    private long oldOperationTime;
    /**
     * Parsed state of this device. updateDeviceState replaces it when a cached state exists, and
     * setData also replaces it.
     */
    private DeviceStateBean.OtherDeviceState otherState;
    @BindView(R.id.tv_device_tip1) TextView tvDeviceTip1;
    @BindView(R.id.tv_device_tip2) TextView tvDeviceTip2;

    /**
     * Voice-command hint text from the device setting; updateUi splits it on newlines to fill the
     * tip views.
     */
    private String voiceDesc ;
    private DeviceSettingOutput.DeviceSettingBean mDeviceSetting;

    @Override
    public int getLayoutResId() {
        return R.layout.fg_other_device;
    }

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        skinState = SpAPI.THIS.getSkinState();
        initData();
        initListener();
        updateDeviceState();
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    private void updateUi() {
        // Every view is drawn from isOnline, isOpen, isCanControl, otherState and voiceDesc. The
        // method returns early once the host activity is finishing, so late callbacks don't touch
        // a closing screen.
        if(mContext.isFinishing()){
            return;
        }
        // A state that reports actions, or that lacks properties, makes the device display-only:
        // isCanControl is cleared and isOpen follows isOnline. For example, an online device with
        // actions shows as "online" with the open style. The cleared flag stays cleared, so later
        // taps on the control area exit instead of sending commands.
        if (this.otherState != null && (this.otherState.actionContain || !this.otherState.propertyContain)) {
            this.isCanControl = false;
            isOpen = isOnline;
        }
        if (mDevice != null) {
            String imgUrl;
            //设备详情的顶部图标
            if (mDeviceSetting.iconDetail != null) {
                if (skinState == 0) {
                    if (isOnline) {
                        if (isOpen) {
                            imgUrl = mDeviceSetting.iconDetail.iconOpenDark;

                        } else {
                            imgUrl = mDeviceSetting.iconDetail.iconCloseDark;
                        }
                    } else {
                        imgUrl = mDeviceSetting.iconDetail.iconOfflineDark;
                    }
                }else{
                    if (isOnline) {
                        if (isOpen) {
                            imgUrl = mDeviceSetting.iconDetail.iconOpenDark;

                        } else {
                            imgUrl = mDeviceSetting.iconDetail.iconCloseDark;
                        }
                    } else {
                        imgUrl = mDeviceSetting.iconDetail.iconOfflineDark;
                    }
                }

                // Button panels ignore the URL and use a local icon chosen by otherState.count (0
                // when there is no state) and by online status.
                if (mDevice.category.equals("button-panel")) {
                    int iconResIdBySpec = DeviceUtils.getScenePanelIconBySpec(otherState != null ? otherState.count :0, isOnline);
                    iconDevice.setImageResource(iconResIdBySpec);
                }else if (!StringUtils.isEmpty(imgUrl)) {
                    // The remote icon loads through Glide into a custom target. The local icon for
                    // the category and open state shows while the image loads and again if the
                    // load fails.
                    Glide.with(mContext).load(imgUrl).error(DeviceUtils.getDetailDeviceIcon(mDevice.category, isOpen))
                            .placeholder(DeviceUtils.getDetailDeviceIcon(mDevice.category, isOpen))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    Log.i(TAG, "Glide == onResourceReady");
                                    iconDevice.setImageDrawable(resource);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    iconDevice.setImageDrawable(errorDrawable);
                                }
                            });
                } else {
                    iconDevice.setImageResource(DeviceUtils.getDetailDeviceIcon(mDevice.category, isOpen));
                }
            } else {
                iconDevice.setImageResource(DeviceUtils.getDetailDeviceIcon(mDevice.category, isOpen));
            }
        }

        //离线提示
        tipOffline.setVisibility(isOnline ? View.INVISIBLE : View.VISIBLE);

        // Controllable devices show open, close or offline; all others show online or offline. The
        // open text style is used only when the device is both online and open.
        deviceState.setText((isCanControl ? (isOnline ? (isOpen ? R.string.open : R.string.close) : R.string.insight_device_offline) : (isOnline ? R.string.on_line : R.string.insight_device_offline)));
        deviceState.setTextAppearance(mContext, (isOnline && isOpen ? R.style.style_light_detail_open  : R.style.style_light_detail_close));

        //背景
        flControl.setBackgroundResource(isOnline ? (isOpen ? R.drawable.shape_other_device_bg_open : R.drawable.shape_other_device_bg_close) : R.drawable.shape_other_device_bg_offline);
        // With no hint text the whole block is hidden. Otherwise the text is split on newlines: 1
        // to 3 lines fill the tip views in order, and more lines are shown whole in the first
        // view. For example, "a\nb" fills tip0 and tip1 and hides tip2, and "a\n" splits to just
        // ["a"] because split drops trailing empty strings.
        if(StringUtils.isEmpty(voiceDesc)){
            llTip0.setVisibility(View.GONE);
            tvDeviceTip0.setVisibility(View.GONE);
            tvDeviceTip1.setVisibility(View.GONE);
            tvDeviceTip2.setVisibility(View.GONE);
        }else{
            llTip0.setVisibility(View.VISIBLE);
            String[] split = voiceDesc.split("\n");
            if(split == null || split.length <=0 ){
                tvDeviceTip0.setVisibility(View.GONE);
                tvDeviceTip1.setVisibility(View.GONE);
                tvDeviceTip2.setVisibility(View.GONE);
            }else {
                if (split.length == 1) {
                    tvDeviceTip0.setVisibility(View.VISIBLE);
                    tvDeviceTip0.setText(split[0]);
                    tvDeviceTip1.setVisibility(View.GONE);
                    tvDeviceTip2.setVisibility(View.GONE);
                } else if (split.length == 2) {
                    tvDeviceTip0.setVisibility(View.VISIBLE);
                    tvDeviceTip0.setText(split[0]);
                    tvDeviceTip1.setVisibility(View.VISIBLE);
                    tvDeviceTip1.setText(split[1]);
                    tvDeviceTip2.setVisibility(View.GONE);
                }else if (split.length == 3) {
                    tvDeviceTip0.setVisibility(View.VISIBLE);
                    tvDeviceTip0.setText(split[0]);
                    tvDeviceTip1.setVisibility(View.VISIBLE);
                    tvDeviceTip1.setText(split[1]);
                    tvDeviceTip2.setVisibility(View.VISIBLE);
                    tvDeviceTip2.setText(split[2]);
                }else {
                    tvDeviceTip0.setVisibility(View.VISIBLE);
                    tvDeviceTip0.setText(voiceDesc);
                    tvDeviceTip1.setVisibility(View.GONE);
                    tvDeviceTip2.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initData() {
        // Reads the keys written by getOtherFragment. Without arguments mDevice stays null, so the
        // name shows empty and the setting is looked up with an empty urn.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDevice = arguments.getParcelable("currentDevice");//当前设备
            homeId = arguments.getString("homeId");//可能为null
        }

        String deviceName = mDevice != null ? mDevice.name : "";
        tvDeviceName.setText(deviceName);
        mDeviceSetting = DeviceUtils.getDeviceSetting(mDevice != null ?mDevice.urn : "");

        // Controllability comes from the device setting alone, before any state has arrived.
        isCanControl = DeviceUtils.isCanControlDevice(mDeviceSetting);
        voiceDesc = mDeviceSetting.voiceDesc;
    }

    private void initListener() {

        //放弃操作
        root.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The event carries the device id and the last known open state. It is posted
                // sticky so that a screen registering later still receives it, and then this
                // screen closes with the hide animation.
                DeviceEvent deviceEvent = new DeviceEvent(mDevice.deviceId, isOpen);
                EventBusUtils.postSticky(new EventMessage<DeviceEvent>(1005, deviceEvent));
                exit();
                mContext.overridePendingTransition(0, R.anim.activity_hide);
            }
        });

        //操作当前设备
        flControl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (isCanControl) { //可控制设备
                    if (isOnline) {
                        // Taps within 500 ms of the last accepted tap are dropped before any
                        // request is sent.
                        if (!canRequest())
                            return;

                        //可控制设备 ，为 开/关 等设备
                        DeviceControlUtils.fastOpenOrClose(homeId, mDevice, new OnFastControlListener<BaseRequestBody<SetProposalOutput>>() {

                            @Override
                            public void onSuccess(BaseRequestBody<SetProposalOutput> setProposalOutputBaseRequestBody, int code, String msg, Object data) {
                                // Code 0 is success, and data then carries the new open state as a
                                // Boolean, which is drawn at once.
                                if (code == 0) {
                                    OtherDeviceFragment.this.isOpen = (Boolean) data;
                                    updateUi();
                                } else {
                                    /**
                                     * 可能错误 为  device offline
                                     *  msg :device offline
                                     */
                                    onSuccessErrorHandling(code, msg);
                                }
                            }

                            @Override
                            public void onFault(String msg) {
                                // Transport failures show the generic control-error dialog and
                                // leave the shown state unchanged.
                                showOffLineDialog(StringUtils.getResString(R.string.device_control_error));

                            }
                        });
                    } else {
                        showOffLineDialog(StringUtils.getResString(R.string.insight_device_offline));
                    }
                } else { //仅支持语音控制，点击直接退出
                    // Voice-only devices have no tap action, so the tap closes the screen like a
                    // root tap but posts no state event.
                    exit();
                    mContext.overridePendingTransition(0, R.anim.activity_hide);
                }
            }
        });

    }

    /**
     * 错误处理
     */
    private void onSuccessErrorHandling(int code, String msg) {


        // Code -127, or a message exactly equal to "device offline", counts as the device going
        // offline: the offline tip is shown and the device is drawn offline and closed. Any other
        // code, including one with an empty message, only shows the generic error dialog.
        if (code != -127 &&
                (StringUtils.isEmpty(msg) || !msg.equals("device offline"))) {
            showOffLineDialog(StringUtils.getResString(R.string.device_control_error));
        } else {
            showOffLineDialog(mContext.getResources().getString(R.string.device_offline_tip));
            isOnline = false;
            isOpen = false;
            updateUi();
        }
    }

    /**
     * 设备离线对话框的提示
     *
     * @param tips 传入的提示信息
     */
    private void showOffLineDialog(String tips) {

        // Only one dialog at a time: while one is showing, new tips are dropped, so the first
        // message wins.
        if(mOffLineDialog != null && mOffLineDialog.isShow()){
            return;
        }
        // The background resource is cast to BitmapDrawable so that its Bitmap can be handed to
        // the dialog.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.bg_dialog_offline);

        mOffLineDialog = new ErrorDialog(mContext, bitmapDrawable.getBitmap());
        mOffLineDialog.setContent(tips);
        mOffLineDialog.setBtListener("好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffLineDialog.dismiss();
            }
        });
        mOffLineDialog.show();
    }

    /**
     * 更新设备摘要的概要
     *
     * @param summaryBean
     */
    public void updateSummary(DeviceSummaryOutput.SummaryBean summaryBean) {
        // A null summary keeps the flags but still redraws. An offline summary also forces isOpen
        // to false, while an online one keeps the current open state.
        if (summaryBean != null) {
            isOnline = summaryBean.online;
            if (!isOnline) {
                isOpen = false;
            }
        }
        updateUi();
    }

    /**
     * @param info         这个设备对应的 DeviceInfoOutput： info = 获取设备信息的 Output
     * @param shadowDevice 这个设备对应的 ShadowDevicesOutput
     */
    public void setData(DeviceInfoOutput info, ShadowDevicesOutput.DevicesBean shadowDevice) {
        // Only controllable devices, or a device whose urn is "button-panel", take the new state
        // and redraw; for any other device the info is ignored.
        if  (isCanControl) {
            otherState = OtherDeviceUtils.initOtherDeviceState(mDevice, info, shadowDevice);
            updateUi();
        } else if (!StringUtils.isEmpty(mDevice.urn) && mDevice.urn.equals("button-panel")) {//scene panel
            otherState = OtherDeviceUtils.initOtherDeviceState(mDevice, info, shadowDevice);
            updateUi();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage msg) {
        // Null events are ignored before their code is read.
        if (msg == null)
            return;
        if (msg == null) return;
        android.util.Log.i(TAG, "onReceiveEvent :  (msg.getCode(): " + msg.getCode());
        switch (msg.getCode()) {
            case 1017://收到长连接消息
                // The payload is cast to SocketMessage, and a message without content is dropped.
                SocketMessage socketMessage = (SocketMessage) msg.getData();
                if (socketMessage == null || socketMessage.content == null)
                    return;

                // Messages without a subtype, or that report a device being added or removed, are
                // not handled by this screen.
                if (StringUtils.isEmpty(socketMessage.content.subType) ||
                        socketMessage.content.subType.equalsIgnoreCase("device-removed") ||
                        socketMessage.content.subType.equalsIgnoreCase("device-added")) {
                    return;
                }

                // The lookup helper takes a list, so the current device is wrapped in a
                // one-element list.
                List<DevicesBean> list = new ArrayList<>();
                list.add(mDevice);
                if (DeviceUtils.socketcontainDevice(socketMessage, list)) {//判断收到的设备是否包含当前设备
                    updateDeviceState();
                }

                break;
            default:
                break;
        }
    }

    private void updateDeviceState() {

        // otherState is replaced only when a cached state exists. With no state, or with an empty
        // category, the device is drawn offline and closed. Otherwise online comes from the cache,
        // and open comes from otherState for controllable devices (false if it is absent) or
        // copies online for the rest.
        DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(mDevice.deviceId);
        if (deviceStateBean != null) {
            this.otherState = deviceStateBean.otherDeviceState;
        }
        if (deviceStateBean == null || StringUtils.isEmpty(mDevice.category)) {
            isOnline = false;
            isOpen = false;
        } else {
            isOnline = deviceStateBean.isOnline;
            isOpen = isCanControl ? (otherState == null ? false : otherState.isOpen) : isOnline;
        }
        updateUi();
    }

    public static OtherDeviceFragment getOtherFragment(Context context, DevicesBean mDevice,
                                                       RoomsBean mFirstRoom, String homeId) {
        // Packs the device, room and home id into arguments under the keys initData reads.
        // Arguments are restored when Android re-creates the fragment, unlike plain fields.
        OtherDeviceFragment fragment = new OtherDeviceFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("currentDevice", mDevice);
        arguments.putParcelable("currentRoom", mFirstRoom);
        arguments.putString("homeId", homeId);
        fragment.setArguments(arguments);
        return fragment;
    }

    private boolean canRequest() {
        // A tap passes only if more than 500 ms have gone by since the last accepted tap, and only
        // accepted taps move the mark. With the mark at 1000, a tap at 1400 is rejected (400 ms)
        // and a tap at 1600 is accepted (600 ms), which moves the mark to 1600.
        long newOperateTime = System.currentTimeMillis();
        boolean isRequest = newOperateTime - oldOperationTime > 500;

        Log.i(TAG, "oldOperateTime:  " + oldOperationTime + "  , newOperateTime:  " + newOperateTime + "  ,相差时间： " + (newOperateTime - oldOperationTime) + "  ,是否可发送： " + isRequest);
        if (isRequest) {
            oldOperationTime = newOperateTime;
            return true;
        }
        return false;
    }

}
