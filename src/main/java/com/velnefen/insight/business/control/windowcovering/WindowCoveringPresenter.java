/*
 * Presenter for a curtain control screen that shows a device's position on a seek bar and on two
 * curtain panels that slide apart, and sends the chosen position back to the device. setData maps
 * the property names from a string-array resource to service and property ids found in the device
 * info, then fills in their values from the shadow snapshot. updateWindowProposalData turns those
 * values into position, step and mode fields, and updateUi draws them. User drags go through a 500
 * ms debounced subject into a set-properties request. Device reports with event code 1017 reload
 * the shadow and online state, and the isTouch/stopTouch flags keep those reports from moving the
 * bar during or just after a drag.
 */
package com.velnefen.insight.business.control.windowcovering;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceEvent;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.SetProposalInput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.customview.dialog.ErrorDialog;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.UIUtils;
import com.velnefen.insight.utils.device.DeviceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WindowCoveringPresenter extends WindowCoveringContract.Presenter {

    private static final String TAG = "WindowCoveringPresenter";
    /**
     * Used as the divisor for stepMove, so with 100 each progress unit moves a panel by one
     * hundredth of its travel.
     */
    private int max = 100; // seekBar最大值
    private int min = 0; // seekBar最小值
    /**
     * Replaced by the target-position constraint's step value; zero turns off the step filter in
     * both seek-bar callbacks.
     */
    private int curtainStep = 1; // 步长，seekbar每次变化的多大
    /**
     * Loaded from the program-mode property; any nonzero value makes needLogin true in updateUi
     * and showOffLineDialog.
     */
    private int positionState = 1; // 窗帘的模式状态，为0时勾选窗帘模式
    /**
     * Set from the reported current-position and after each successful set; a user value equal to
     * it is not pushed.
     */
    private int oldProgress; // 上一次记录的窗帘进度
    private float stepMove; // 窗帘开关时，1度划过的距离
    /**
     * currentPosition is the last reported or successfully set position, and it is what updateUi
     * draws.
     */
    private int currentPosition, targetPosition;
    /**
     * Created in initSubject, which addsome runs before initListener, so the seek-bar callbacks
     * never see it null.
     */
    public PublishSubject mPushSubject; //触发推送的Subject
    /**
     * maxLength is a panel's width in pixels; zeroLength is the 8dp left visible when fully open.
     */
    private int maxLength, zeroLength;
    private DeviceInfoOutput mDeviceInfo;
    private ShadowDevicesOutput.DevicesBean mShadowDevices;
    private String homeId;
    /**
     * Keyed by property name from the resource array; each value holds the service id (sid),
     * property id (pid), the property bean as result, and the shadow value as oldState.
     */
    private Map<String, DeviceControlBean> deviceStateMap; // 属性名到控制信息的映射
    private String[] windowProposal;
    private DevicesBean mDevice;
    private RoomsBean mRoom;
    /**
     * isTouch is set once a drag pushes a value and cleared on release; stopTouch stays set after
     * release until a reported position comes within 5 of the bar.
     */
    private boolean isTouch = false, stopTouch = false, mOnline; //是否正在触摸、是否刚停止触摸
    private ErrorDialog mOffLineDialog; // 离线对话框

    @Override
    protected void onStart() {
        // An empty map here makes an updateWindowProposalData call before setData take its empty
        // branch and zero the position, instead of failing on null.
        deviceStateMap = new HashMap<>();
        // updateWindowProposalData reads only the entries keyed current-position, target-position
        // and program-mode; other names from this array are resolved but unused.
        windowProposal = mView.getIContext().getResources().getStringArray(R.array.window_proposal);
    }

    /**
     * 初始化View
     */
    @Override
    void addsome() {
        // The panel width is measured before the subject and listener exist, so stepMove is ready
        // before the first drag.
        initView();
        initData();
        initSubject();
        initListener();
    }

    /**
     * 初始化 Subject ，并设置 debounce 操作符，最终将数据传到Android层次进行处理
     */
    private void initSubject() {
        mPushSubject = PublishSubject.create();
        // Only the last value of a burst goes through after 500 ms without new values; dragging
        // through 10, 11, 12 within that window sends one request for 12. Results are delivered on
        // the main thread because changeWindowPosition touches views and dialogs.
        mPushSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Integer>() {

                    @Override
                    public void onNext(Integer integer) {
                        Log.d(TAG, "onNext --  accept" + integer);
                        // Each value that gets through the debounce becomes exactly one set
                        // request.
                        changeWindowPosition(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After onError this observer receives nothing more, so later drags are
                        // not sent.
                        Log.d(TAG, "onError");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }

    /**
     * 初始化view
     */
    private void initView() {
        maxLength = getWindowWidth();
        zeroLength = UIUtils.dip2px(8);
        // The float multiply forces float division. Example: 400 px width minus 16 px (8dp at
        // density 2) over 100 gives 3.84 px per progress unit.
        stepMove = (maxLength - zeroLength)/(max * 1.0f);
    }

    /**
     * 获取左侧view的窗口宽度
     */
    private int getWindowWidth() {
        int windowWidth = mView.getLeftWindow().getWidth();
        // getWidth is 0 before layout. The fallback is half the screen width after removing 56dp
        // on each side; for 1080 px at density 3 that is (1080 − 336) / 2 = 372 px.
        if (windowWidth == 0) {
            windowWidth = (UIUtils.getWindowWidth() - UIUtils.dip2px(56) * 2) / 2;
        }
        return windowWidth;
    }

    private void initListener() {
        mView.getSeekBarContainer().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 进度变化时候
             * @param progress
             * @param fromUser
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 动态改变窗帘界面
                changeWindowCovering(progress);

                /* 向设备端推送请求，进度与上一次相同或不在步长上时不推送 */
                if (fromUser) {
                    // An unchanged value matches the last known device position, so no request is
                    // needed; the panels have already moved.
                    if(oldProgress == progress) {
                        return;
                    }

                    // Values off the step grid move the panels but are not sent; with step 5,
                    // progress 23 gives 23 % 5 = 3 and is skipped.
                    if (curtainStep != 0 && progress % curtainStep > 0) {
                        return;
                    }

                    // Marking the drag as active makes updateUi ignore device reports until
                    // release.
                    isTouch = true;
                    stopTouch = false;
                    mPushSubject.onNext(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            /**
             * 触摸时间停止后的回调
             * @param seekBar
             */
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Whether this drag pushed anything is captured before the flags are reset for the
                // release.
                boolean pushed = isTouch;
                isTouch = false;
                // stopTouch stops updateUi from snapping the bar back to an older reported
                // position while the device is still moving.
                stopTouch = true;
                // oldProgress holds the last device-reported position, so releasing at that same
                // value sends nothing unless a value was pushed during this drag.
                if(!pushed && oldProgress == seekBar.getProgress()) {
                    return;
                }

                int progress = seekBar.getProgress();
                if (curtainStep != 0 && progress % curtainStep > 0) {
                    return;
                }

                // The release value is sent again; when it equals a value still waiting in the
                // debounce, only one request results.
                mPushSubject.onNext(seekBar.getProgress());
            }
        });
    }

    /**
     * 获取bundle数据
     */
    private void initData() {
        Bundle arguments = mView.getBundle();
        if (arguments != null) {
            // Without a bundle these fields keep their earlier values, and the name shown is empty
            // when no device is set.
            mDevice = arguments.getParcelable("currentDevice");
            mRoom = arguments.getParcelable("currentRoom");
            homeId = arguments.getString("homeId");
        }
        mView.updateDeviceName(mDevice != null ? mDevice.name : "");
    }

    /**
     * 获取设备的基本在线情况 , 并对请求的指令的状态进行更新
     *
     * @param summaryBean
     */
    @Override
    void updateSummary(DeviceSummaryOutput.SummaryBean summaryBean) {
        if (summaryBean != null) {
            // A null summary keeps the previous online flag, but the UI is still refreshed.
            mOnline = summaryBean.online;
        }

        updateUi();
    }

    /**
     * 更新窗帘属性
     */
    private void updateUi() {
        // && binds tighter than ||, so this is true when the device has a non-empty cloudId or
        // when positionState is nonzero.
        boolean needLogin = mDevice != null && !StringUtils.isEmpty(mDevice.cloudId) || (positionState != 0);
        mView.isWindowOnline(mOnline, needLogin);

        // While offline the bar and panels are left as they are; only the online view and the
        // curtain check are updated.
        if(mOnline) {
            Log.i(TAG, "isTouch： " + isTouch + "  ，stopTouch： " + stopTouch);
            if(isTouch) {
                return;
            }

            if(stopTouch) {
                // The bounds are exclusive: with the bar at 40, a reported 36 gives 36 < 45 and 36
                // > 35, which clears stopTouch, but the bar is only set on the next update; a
                // reported 30 keeps the hold.
                if(currentPosition < (mView.getSeekBarContainer().getProcess() + 5) && currentPosition > (mView.getSeekBarContainer().getProcess()- 5))stopTouch = false;
            } else {
                Log.i(TAG, "设置当前窗帘的位置： " + currentPosition);
                // The panels are moved explicitly so they match the bar even when the progress
                // listener does nothing for this change.
                mView.getSeekBarContainer().setProgress(currentPosition);
                changeWindowCovering(currentPosition);
            }
        }
        Log.i(TAG, "查看当前窗帘状态positionState： " + positionState);
        // The curtain-mode check is shown only when positionState is 0.
        mView.updateCurtainCheck(positionState == 0);
    }

    /**
     * 从设备的特征属性、设备列表中获取must-have的值
     *
     * @param deviceInfo
     * @param devicesBean
     */
    @Override
    void setData(DeviceInfoOutput deviceInfo, ShadowDevicesOutput.DevicesBean devicesBean) {
        this.mDeviceInfo = deviceInfo;
        this.mShadowDevices = devicesBean;

        // Ids must be resolved before the values can be read, so the two calls run in this order.
        initProposalValue(windowProposal);
        updateWindowProposalData();
    }


    /**
     * 查看proposalStr是否存在这个属性值
     *
     * @param proposals
     */
    private void initProposalValue(String[] proposals) {
        // A new map is built on each call so ids from earlier device info are dropped.
        deviceStateMap = new HashMap<>();
        if (proposals == null || proposals.length == 0) {
            return;
        }

        DeviceInfoOutput deviceInfoOutput = mDeviceInfo;
        if (deviceInfoOutput != null) {
            Map<String, DeviceInfoOutput.ServicesBean> services = deviceInfoOutput.services;
            //改变deviceStatus
            for (int j = 0; j < proposals.length; j++) {
                String proposalStr = proposals[j];
                if (services != null) {
                    for (String key : services.keySet()) {
                        DeviceInfoOutput.ServicesBean servicesBean = services.get(key);
                        // Services without properties are skipped, but each property is expected
                        // to have a non-null type.
                        if (servicesBean.properties == null) {
                            continue;
                        }

                        Map<String, DeviceInfoOutput.PropertiesBean> properties = servicesBean.properties;
                        for (String proKey : properties.keySet()) {
                            DeviceInfoOutput.TypeBean typeBean = properties.get(proKey).type;
                            if (typeBean.type.equals("PROPERTY") && typeBean.name.equals(proposalStr)) {
                                int siid = services.get(key).iid;
                                int piid = properties.get(proKey).iid;
                                DeviceControlBean controlBean = new DeviceControlBean();
                                controlBean.sid = siid;
                                controlBean.pid = piid;
                                controlBean.proposalName = proposals[j];
                                controlBean.result = properties.get(proKey);
                                deviceStateMap.put(proposals[j], controlBean);
                            }
                        }
                    }
                }
            }
        }

        ShadowDevicesOutput.DevicesBean devicesBean = mShadowDevices;
        // 已经获得了必要的属性值id
        if (devicesBean != null && deviceStateMap != null) {
            //改变deviceStatus
            if (devicesBean.status == 0) {
                for (String key : deviceStateMap.keySet()) {
                    DeviceControlBean controlBean = deviceStateMap.get(key);
                    if (controlBean != null) {
                        int siid = controlBean.sid;
                        int piid = controlBean.pid;
                        List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = devicesBean.shadow;
                        if (shadow != null && shadow.size() > 0) {
                            for (int j = 0; j < shadow.size(); j++) {
                                ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(j);
                                // The value is taken from the shadow entry whose service and
                                // property ids both match; with duplicate entries the last one
                                // wins.
                                if (shadowBean.siid == siid && shadowBean.piid == piid) {
                                    controlBean.oldState = shadowBean.value;
                                    deviceStateMap.put(key, controlBean);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 返回主页内容
     */
    @Override
    void finish() {
        // Traced: current 60 with oldProgress 0 gives true; current 60 with oldProgress 60 gives
        // false; current 0 gives false.
        boolean isAllOpen = false;
        if (currentPosition == 0) {
            isAllOpen = false;
        } else {
            if (oldProgress == 0) {
                isAllOpen = true;
            }
        }

        //ALL关时同步Device界面--存储final window state值
        DeviceStateBean state = DeviceUtils.getDeviceStateById(mDevice.deviceId);
        // The shared cached state is updated so other screens see the final position; isOpen is
        // true for any position above 0.
        if (state != null && state.windowState != null) {
            state.windowState.currentPosition = (currentPosition);
            state.windowState.isOpen = (currentPosition > 0);
        }

        // Posted under event code 1005 with the device id and the flag computed above, before the
        // view exits.
        DeviceEvent deviceEvent = new DeviceEvent(mDevice.deviceId, isAllOpen);
        EventBusUtils.post(new EventMessage<DeviceEvent>(
                1005, deviceEvent));

        mView.exit();
    }

    /**
     * 接收设备上报信息，更新窗帘状态
     *
     * @param msg
     */
    @Override
    void onReceiveEvent(EventMessage msg) {
        if (msg == null || msg == null) {
            return;
        }

        Log.i(TAG, "onReceiveEvent :  (msg.getCode(): " + msg.getCode());
        //设备上报
        if (msg.getCode() == 1017) {
            SocketMessage socketMessage = ((SocketMessage) msg.getData());
            if (socketMessage != null && socketMessage.content != null &&
                    !StringUtils.isEmpty(socketMessage.content.subType) &&
                    !socketMessage.content.subType.equalsIgnoreCase("device-removed") &&
                    !socketMessage.content.subType.equalsIgnoreCase("device-added")) {
                List<DevicesBean> devicesBeans = new ArrayList<>();
                // The current device is wrapped in a one-item list so socketcontainDevice can
                // check whether the message concerns it.
                devicesBeans.add(mDevice);
                //取出相关socket数据，更新页面
                if (DeviceUtils.socketcontainDevice(socketMessage, devicesBeans)) {
                    updateWindowState();
                }
            }
        }
    }

    //更新窗帘当前状态信息
    private void updateWindowState() {
        DeviceStateBean state = DeviceUtils.getDeviceStateById(mDevice.deviceId);
        if (state != null) {
            // Online state comes from the shared cached state when one exists for this device.
            mOnline = state.isOnline;
        }

        // The shadow is reloaded from the shared map; if it is missing, oldState values keep their
        // earlier contents and the UI is redrawn from them.
        mShadowDevices = DeviceUtils.deviceShadowHashMap.get(mDevice.deviceId);
        ShadowDevicesOutput.DevicesBean devicesBean = mShadowDevices;
        if (devicesBean != null && deviceStateMap != null) {
            // status 为 0 时才用shadow数据更新属性值
            if (devicesBean.status == 0) {
                for (String key : deviceStateMap.keySet()) {
                    DeviceControlBean controlBean = deviceStateMap.get(key);
                    if (controlBean != null) {
                        int siid = controlBean.sid;
                        int piid = controlBean.pid;
                        //shdow 更新的值
                        List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = devicesBean.shadow;
                        if (shadow != null && shadow.size() > 0) {
                            for (int j = 0; j < shadow.size(); j++) {
                                ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(j);
                                if (shadowBean.siid == siid && shadowBean.piid == piid) {
                                    controlBean.oldState = shadowBean.value;
                                    deviceStateMap.put(key, controlBean);
                                }
                            }
                        }
                    }
                }
            }
        }

        updateWindowProposalData();
    }




    /**
     * 更新窗帘的data相关数据，通过获取deviceStateMap数据
     */
    public void updateWindowProposalData() {
        if (deviceStateMap != null && deviceStateMap.size() != 0) {
            if (deviceStateMap.containsKey("current-position")) {
                // result was stored as the property bean in initProposalValue, so the cast matches
                // what that method put in.
                DeviceInfoOutput.PropertiesBean properties = (DeviceInfoOutput.PropertiesBean) deviceStateMap.get("current-position").result;
                if (properties != null) {
                    DeviceInfoOutput.PropertiesBean.ConstraintValueBean constraintValue = properties.constraintValue;
                    if (constraintValue != null ) {
                        // Only format code 0 is read; for any other format the position keeps its
                        // previous value.
                        int valueFormat = DataUtils.getObjFormat(constraintValue.format);
                        if(valueFormat == 0) {
                            try {
                                currentPosition = DataUtils.getValue(deviceStateMap.get("current-position").oldState);
                                // Syncing oldProgress means a later drag to the reported position
                                // is not sent again.
                                oldProgress = currentPosition;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }

            if (deviceStateMap.containsKey("target-position")) {
                DeviceInfoOutput.PropertiesBean properties = (DeviceInfoOutput.PropertiesBean) deviceStateMap.get("target-position").result;
                if (properties != null) {
                    DeviceInfoOutput.PropertiesBean.ConstraintValueBean constraintValue = properties.constraintValue;
                    if (constraintValue != null ) {
                        if(DataUtils.getObjFormat(constraintValue.format) == 0) {
                            try {
                                targetPosition = DataUtils.getValue(deviceStateMap.get("target-position").oldState);
                                // A missing stepValue throws inside the try and is caught, leaving
                                // the previous step in place.
                                curtainStep =  DataUtils.getValue(constraintValue.stepValue.value);
                                mView.getSeekBarContainer().setStep(curtainStep);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // program-mode is read only when the device's cloudId is empty; otherwise
            // positionState keeps its previous value.
            if(mDevice != null && StringUtils.isEmpty(mDevice.cloudId) && deviceStateMap.containsKey("program-mode")) {
                DeviceControlBean controlBean = deviceStateMap.get("program-mode");
                try {
                    positionState = DataUtils.getValue(deviceStateMap.get("program-mode").oldState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else { // 状态值为空时，位置归零
            // With no resolved properties, both the drawn position and the push filter reset to 0.
            currentPosition = oldProgress = 0;
        }
        updateUi();
    }


    /**
     * 窗帘位置发生改变
     *
     * @param position int ,值范围0-100
     */
    private void changeWindowPosition(int position) {
        // When offline, the dialog is passed true, so dismissing it does not change the online
        // state.
        if(mOnline) {
            SetProposalInput input = new SetProposalInput();
            input.homeId = homeId;

            List<SetProposalInput.PropertiesBean> dats = new ArrayList<>();
            SetProposalInput.PropertiesBean proposal = new SetProposalInput.PropertiesBean();

            proposal.value = position;
            //webservice param
            DeviceControlBean controlBean = deviceStateMap.get("target-position");
            if(controlBean != null) {
                String proposalStr = controlBean == null ? "" : (controlBean.sid + "." + controlBean.pid);
                // The property path joins device id, service id and property id with dots; device
                // "d1", sid 2, pid 3 gives "d1.2.3".
                proposal.pid =  mDevice.deviceId + "." + proposalStr;

                dats.add(proposal);
                input.properties = dats;
                String json = (new Gson()).toJson(input);
                LogUtils.i(TAG, "changeWindowPosition-request: " + json);
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), json);

                // The response can list several properties; only the one whose pid equals the sent
                // path is handled.
                mModel.setProperties(requestBody, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<BaseRequestBody<SetProposalOutput>>() {
                    @Override
                    public void onSuccess(BaseRequestBody<SetProposalOutput> o) {
                        if (o != null && o.data != null) {
                            List<SetProposalOutput.PropertiesBean> proposalBeans = o.data.properties;
                            if (proposalBeans != null && !proposalBeans.isEmpty()) {
                                for (int i = 0, size = proposalBeans.size(); i < size; i++) {
                                    SetProposalOutput.PropertiesBean trulyResult = proposalBeans.get(i);
                                    if (trulyResult != null && trulyResult.pid.equals(proposal.pid)) {
                                        int status = trulyResult.status;
                                        if (status == 0) { //属性控制成功
                                            //改变当前设备位置信息
                                            DeviceControlBean controlBean = deviceStateMap.get("current-position");
                                            if (controlBean != null) {
                                                int siid = controlBean.sid;
                                                int piid = controlBean.pid;
                                                //更新shdow数据
                                                ShadowDevicesOutput.DevicesBean devicesBean = DeviceUtils.deviceShadowHashMap.get(mDevice.deviceId);
                                                if (devicesBean != null && devicesBean.shadow != null && devicesBean.shadow.size() > 0) {
                                                    for (int j = 0; j < devicesBean.shadow.size(); j++) {
                                                        ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = devicesBean.shadow.get(j);
                                                        // Both sides are compared as decimal strings, which
                                                        // gives the same result as comparing the ints.
                                                        if (String.valueOf(shadowBean.siid).equals(siid + "") && String.valueOf(shadowBean.piid).equals(piid + "")) {
                                                            // The shared shadow entry for current-position is
                                                            // set to the requested value, so a later
                                                            // updateWindowState reads the new position.
                                                            shadowBean.value = position;
                                                        }
                                                    }
                                                }
                                            }

                                            //同步Window界面--存储final state值
                                            DeviceStateBean state = DeviceUtils.getDeviceStateById(mDevice.deviceId);
                                            if (state != null && state.windowState != null) {
                                                state.windowState.currentPosition = (position);
                                            }
                                            // Both fields are updated together so a new drag to
                                            // the same value is not resent; the bar is not redrawn
                                            // here.
                                            currentPosition = oldProgress = position;
                                        } else { //设备离线
                                            // Status −127 or the description "device offline"
                                            // counts as offline; passing false makes the dialog
                                            // mark the device offline when dismissed.
                                            if(status == -127 || (!StringUtils.isEmpty(trulyResult.description) && trulyResult.description.equals("device offline"))) {
                                                showOffLineDialog(mView.getIContext().getResources().getString(R.string.device_offline_tip), false);
                                            } else { //设备控制失败
                                                showOffLineDialog(mView.getIContext().getResources().getString(R.string.please_try_again), true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFault(String e) {
                        // A transport failure shows the retry message and leaves the online state
                        // unchanged.
                        showOffLineDialog(mView.getIContext().getResources().getString(R.string.please_try_again), true);
                    }
                }));
            } else {
                // Passing false here means dismissing the dialog also marks the device offline.
                showOffLineDialog(mView.getIContext().getResources().getString(R.string.please_try_again), false);
            }

        } else {
            showOffLineDialog(mView.getIContext().getResources().getString(R.string.device_offline_tip), true);
        }

    }
    /**
     * 显示离线信息
     * @param msg
     */
    private void showOffLineDialog(String msg, boolean onLine) {
        // Only one dialog is shown at a time; a message that arrives while one is showing is
        // dropped.
        if (mOffLineDialog == null || !mOffLineDialog.isShow()) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) mView.getIContext().getResources().getDrawable(R.mipmap.bg_dialog_offline);
            mOffLineDialog = new ErrorDialog(mView.getIContext(), bitmapDrawable.getBitmap());
            mOffLineDialog.setContent(msg);
            mOffLineDialog.setBtListener("好的", v -> {
                mOffLineDialog.dismiss();
                // When onLine is false, dismissing the dialog sets mOnline to false and redraws
                // the online state with the same needLogin rule as updateUi.
                if(!onLine) {
                    mOnline = onLine;
                    boolean needLogin = mDevice != null && !StringUtils.isEmpty(mDevice.cloudId) || (positionState != 0);
                    mView.isWindowOnline(onLine, needLogin);
                }
            });
            mOffLineDialog.show();
        }
    }

    // 窗帘开合效果，左右两扇窗帘向两侧平移
    private void changeWindowCovering(int progress) {
        // The panels move in opposite directions by the same amount; progress 50 with 3.84 px per
        // unit shifts the left panel −192 px and the right panel +192 px.
        float moveValue = progress * stepMove;
        mView.getLeftWindow().setTranslationX(-1.f * moveValue);
        mView.getRightWindow().setTranslationX(1.f * moveValue);
    }

    // 两次请求之间的最小间隔为2秒
    private boolean checkCanRequest(long recordTime) {
        long currentTime = System.currentTimeMillis();
        return (currentTime - recordTime) >= 2000;
    }

}
