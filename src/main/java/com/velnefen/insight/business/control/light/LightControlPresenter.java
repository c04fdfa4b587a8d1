/*
 * Drives a light's control screen: it reads the device from the view's bundle, builds a map from
 * the property names in a string-array resource to service and property ids found in the device
 * info, copies current values from the device shadow, and configures the brightness slider,
 * color-temperature view and color picker from each property's constraints. User input goes into
 * four PublishSubjects debounced by 500 ms, then into change methods that check the online flag,
 * and most also check a shared 500 ms throttle, before posting "deviceId.sid.pid" property writes
 * through the model or DeviceControlUtils. onStart must run before setData, because setData needs
 * lightProposal. addsome must run before any input arrives, because the listeners push into the
 * subjects. Socket events re-read the cached shadow and rebuild the panel.
 */
package com.velnefen.insight.business.control.light;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.ColorHSL;
import com.velnefen.insight.bean.ColorRGB;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceEvent;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceProposalBean;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.SetProposalInput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.customview.VerticalSlider;
import com.velnefen.insight.customview.dialog.ErrorDialog;
import com.velnefen.insight.net.OnFastControlListener;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.ColorUtils;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.device.DeviceControlUtils;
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

/**
 * The presenter state lives in plain fields that are only read and written from the main thread,
 * through subject callbacks observed there and through view and network callbacks.
 */
public class LightControlPresenter extends LightControlContract.Presenter {

    /**
     * Cached state object looked up by device id; after a confirmed brightness or color change its
     * lightState.currentPosition is set to the new brightness.
     */
    private DeviceStateBean deviceState;
    /**
     * Color-temperature bounds and step come from the property constraints. The step stays 0 until
     * they load, and the temperature listener sends nothing while it is 0.
     */
    private int temperatureMax;
    private int temperatureMin;
    private int temperatureStep;
    private long oldLightTime;//上一次发送调节灯光的时间
    private long oldTemperatureTime;//上一次发送发送调节灯光色温的时间
    private long oldColorTime;//上一次发送发送调节灯光色彩的时间
    /**
     * This is the only timestamp that gates requests. canRequest reads it and advances it, and it
     * starts at 0, so the first call passes.
     */
    private long oldOperationTime;//上一次操作时间

    /**
     * Keys are property names taken from the light_proposal array, such as "on", "brightness" or
     * "hue". Each value holds the service iid (sid), the property iid (pid), the property
     * description in result, and the last known device value in oldState. initProposalValue
     * replaces the whole map.
     */
    private Map<String, DeviceControlBean> deviceStateMap;

    /**
     * Raw PublishSubjects. The color subject carries Integer, the owner-color subject carries
     * ColorHSL, and the brightness and temperature subjects carry Integer slider values.
     */
    private PublishSubject mColorPushSubject;
    private PublishSubject mBrightnessSubject;
    private PublishSubject mTemperatureSubject;
    private PublishSubject mOwnerColorSubject;

    private List<DeviceProposalBean> currentShowData;

    /**
     * The control tabs (brightness, color temperature, color) that the view shows, rebuilt on each
     * updateLightProposalData call.
     */
    private List<DeviceProposalBean> proposalList;
    private boolean isShowList;

    private DevicesBean mDevice;
    /**
     * Open state of the light. It is read from the "on" property's shadow value and overwritten by
     * the result of a successful toggle.
     */
    private boolean isOpen;
    private boolean oldOpenState;
    /**
     * True when no control tabs exist, so the view shows only the on/off switch.
     */
    private boolean onlyCanOpen;
    private boolean isShowNext;
    /**
     * When true, finish posts a sticky device event. It is set by any send and by any panel
     * rebuild that has a non-empty property map.
     */
    private boolean hasAction = false;
    private String[] lightProposal;
    private DeviceInfoOutput mDeviceInfo;
    private ShadowDevicesOutput.DevicesBean mShadowDevices;

    /**
     * Only one offline or error dialog is kept. showOffLineDialog does nothing while it is
     * showing.
     */
    private ErrorDialog mOffLineDialog;

    /**
     * These operation codes are passed to onSuccessErrorHandling. Only the open/close code leads
     * to an error dialog for a non-offline failure.
     */
    private static final int type_open_close = 1; //开关灯操作
    private static final int type_change_light = 2; //调节亮度的操作
    private static final int type_change_temperature = 3; //调节色温的操作
    private static final int type_change_color = 4; //调节色彩的操作


    private static final String TAG = "LightControlPresenter";
    private String homeId;
    /**
     * Starts from the bundle flag. It is then updated by summaries and by socket-driven state, and
     * set to false when a request reports the device offline.
     */
    private boolean mOnline;

    private int colorMin;
    private int colorMax;
    private int colorStep;
    /**
     * The brightness value last sent or loaded from the shadow. changeLightBrigness compares
     * against it to skip repeats, and it is also the lightness for the initial picker color,
     * divided by 100.
     */
    private int currentBrightness;
    private int oldBrightness;
    private int currentTemperature;
    private int oldTemperature;

    private float hueMin;
    private float hueMax;
    private float hueMinStep;
    /**
     * Hue and saturation loaded from the shadow. They are combined with currentBrightness to
     * compute the picker's starting color.
     */
    private float currentHub;

    private float saturationMin;
    private float saturationMax;
    private float saturationStep;
    private float currentSaturation;

    private int brightnessMin;
    private int brightnessMax;
    private int brightnessStep;

    private int index;
    /**
     * Packed ARGB color last shown or picked. The picker listener compares each new color with it
     * and drops exact repeats.
     */
    private int currentColor;
    private float oldHub;
    private float oldSaturation;


    @Override
    protected void onStart() {
        // Loaded here because setData passes this array to initProposalValue. If setData runs
        // before onStart, no properties are mapped.
        lightProposal = mView.getIContext().getResources().getStringArray(R.array.light_proposal);
        // Only a placeholder so early lookups find an empty map. initProposalValue swaps in a new
        // map.
        deviceStateMap = new HashMap<>();
        proposalList = new ArrayList<>();
        currentShowData = new ArrayList<>();

    }

    /**
     * The subjects must exist before the listeners are attached, because the listener callbacks
     * call onNext on them directly.
     */
    @Override
    void addsome() {
        initData();
        initSubject();
        initListener();
        // Until setData and a summary arrive, the view shows the light as offline and closed, with
        // only the switch.
        mView.isLightOnline(false, false, true);
    }

    private void initData() {
        Bundle mBundle = mView.getBundle();
        // Without a bundle, mDevice stays null. The name then shows as empty and the state lookup
        // uses "" as the id.
        if (mBundle != null) {
            mDevice = mBundle.getParcelable("currentDevice");
            homeId = mBundle.getString("homeId");
            mOnline = mBundle.getBoolean("isOnline");
        }

        mView.updateDeviceName(mDevice == null ? "" : mDevice.name);
        deviceState = DeviceUtils.getDeviceStateById(mDevice == null ? "" : mDevice.deviceId);
    }

    /**
     * Each subject emits only the last value after 500 ms with no new input. For example, a slider
     * dragged through 10, 20 and 30 within half a second produces one call with 30. The results
     * are observed on the main thread because the handlers touch views and presenter fields.
     */
    private void initSubject() {
        mColorPushSubject = PublishSubject.create();
        mColorPushSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.d(TAG, "onNext --  accept" + integer);
                        // A null color is dropped here before it reaches changeColor.
                        if (integer != null) {
                            changeColor(integer);
                        }

                    }
                });

        mBrightnessSubject = PublishSubject.create();
        mBrightnessSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.d(TAG, "changeLightBrightness  --- onNext --  accept" + integer);
                        // Sends the settled slider value. changeLightBrigness itself skips a value
                        // equal to the current brightness.
                        changeLightBrigness(integer);
                    }
                });

        mTemperatureSubject = PublishSubject.create();
        mTemperatureSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError");
                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.d(TAG, "changeLightTemperature --- onNext --  accept" + integer);
                        changeLightTemperature(integer);
                    }
                });

        mOwnerColorSubject = PublishSubject.create();
        mOwnerColorSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<ColorHSL>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError");
                    }

                    @Override
                    public void onNext(ColorHSL color) {
                        // The HSL value comes from converting the picked RGB. l, h and s are
                        // passed in that order to match changeLightColor's parameters.
                        Log.d(TAG, "changeLightTemperature --- onNext --  accept" + color.toString());
                        if (color != null) {
                            changeLightColor(color.l, color.h, color.s);
                        }
                    }
                });

    }


    private void initListener() {
        //亮度调节
        mView.getVerticalSide().setOnProgressChangeListener(new VerticalSlider.OnSliderProgressChangeListener() {
            @Override
            public void onChanged(float v, int o) {
                // The percent label follows every slider move, even moves that are not on the step
                // grid and are never sent.
                mView.getColorPickerViewTip().setText((int) v + "%");
                // Only values on the step grid are forwarded. With step 5, 35.0 is sent and 37.0
                // is dropped. A step of 0, the value before the constraints load, blocks
                // everything.
                if (brightnessStep > 0 && v % brightnessStep == 0) {
                    mBrightnessSubject.onNext((int) v);
                }
            }

            @Override
            public void endChange(float v, int o) {
                // The release value is pushed as well. If it equals the last moving value,
                // debounce merges the two into one emission.
                if (brightnessStep > 0 && v % brightnessStep == 0) {
                    mBrightnessSubject.onNext((int) v);
                }
            }
        });

        //色温调节
        mView.getLightTemperatureView().setOnProgressChangeListener((value, realProgress, fromUser) -> {
            // A value of 0 is never sent, and neither is any value off the step grid or any value
            // sent before the step is known.
            if (temperatureStep > 0 && (int) value > 0 && (int) value % temperatureStep == 0) {
                mTemperatureSubject.onNext((int) value);
            }
        });

        //颜色调节
        mView.getColorPickerView().subscribe((color, fromUser, shouldPropagate, isTouchUpEvent) -> {
            // Only colors picked by the user are sent. Programmatic changes such as
            // setInitialColor must not echo back to the device.
            if (fromUser) {
                try {
                    // Repeated callbacks with the same color, for example while the finger rests,
                    // return here without any request.
                    if (currentColor == color) {
                        return;
                    }
                    currentColor = color;
                    ColorRGB colorRGB = new ColorRGB();
                    // Splits the packed color into channels. 0xFF336699 gives r = 0x33 (51), g =
                    // 0x66 (102) and b = 0x99 (153). The alpha byte is ignored.
                    int r = (color & 0xff0000) >> 16;
                    int g = (color & 0xff00) >> 8;
                    int b = (color & 0xff);
                    colorRGB.r = r;
                    colorRGB.g = g;
                    colorRGB.b = b;

                    // A device with a single "color" property gets one integer value. Otherwise
                    // the color is sent as hue, saturation and lightness.
                    if (deviceStateMap.containsKey(Constant.COLOR)) {
                        try {
                            int colorR = ColorUtils.toIntValue(r, g, b);
                            Log.i(TAG, " color 最后颜色结果： " + colorR);
                            // A converted value below the color property's minimum is not sent.
                            // colorMin stays 0 until the constraints load.
                            if (colorR >= colorMin) {
                                mColorPushSubject.onNext(colorR);
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The HSL path is used when no "color" key exists. The result is only sent
                        // when the conversion returns non-null.
                        ColorHSL colorHSL = ColorUtils.colorRGBToHSL(colorRGB);
                        if (colorHSL != null) {
                            mOwnerColorSubject.onNext(colorHSL);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * currentBrightness is updated before the request. A repeat of the same value is then skipped
     * even if the request fails. This path checks the online flag but does not go through
     * canRequest.
     */
    private void changeLightBrigness(int value) {
        if (currentBrightness == value) {
            return;
        }
        currentBrightness = value;
        if (mOnline) {
            oldLightTime = System.currentTimeMillis();
            hasAction = true;
            SetProposalInput setProposalInput = new SetProposalInput();
            setProposalInput.homeId = homeId;
            List<SetProposalInput.PropertiesBean> properties = new ArrayList<>();
            SetProposalInput.PropertiesBean propertiesBean = new SetProposalInput.PropertiesBean();
            propertiesBean.value = value;
            DeviceControlBean brightnessDeviceControlBean = deviceStateMap.get("brightness");
            // The property id is "sid.pid". With sid 2, pid 3 and device id "d1", the full pid
            // becomes "d1.2.3". If the map has no brightness entry, it ends as "d1.".
            String propertyId = brightnessDeviceControlBean == null ? "" : brightnessDeviceControlBean.sid + "." + brightnessDeviceControlBean.pid;
            // mDevice must not be null here. This method is reached only after the slider has step
            // constraints from setData.
            propertiesBean.pid = mDevice.deviceId + "." + propertyId;
            properties.add(propertiesBean);
            setProposalInput.properties = properties;

            Gson gson = new Gson();
            String json = gson.toJson(setProposalInput);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            ((LightControlContract.Model) mModel).setProperties(body,
                    new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<SetProposalOutput>>() {
                        @Override
                        public void onSuccess(BaseRequestBody<SetProposalOutput> response) {
                            if (response != null && response.data != null) {
                                List<SetProposalOutput.PropertiesBean> setPropertyProposalOutputList = response.data.properties;
                                if (setPropertyProposalOutputList != null) {
                                    for (int i = 0, length = setPropertyProposalOutputList.size(); i < length; i++) {
                                        SetProposalOutput.PropertiesBean setPropertyProposalOutput = setPropertyProposalOutputList.get(i);
                                        if (setPropertyProposalOutput != null) {
                                            // The response can list several properties, so only
                                            // the entry whose pid equals the one sent decides
                                            // success. Only status 0 updates the cached
                                            // brightness.
                                            if (setPropertyProposalOutput.pid.equals(propertiesBean.pid)) {
                                                if (setPropertyProposalOutput.status == 0) {
                                                    LogUtils.i(TAG, "调整成功");
                                                    updateBrightnessState(value);
                                                } else {
                                                    LogUtils.i(TAG, "操作失败，请稍后重试");
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            Log.i(TAG, "onFault: " + errorMsg);
                        }
                    }));

        } else {
            showOffLineDialog(mView.getIContext().getResources().getString(R.string.device_offline_tip));
        }

    }

    private void onSuccessErrorHandling(int status, String description, int type) {
        // Status -127, or the description "device offline", is treated as the device going
        // offline. It shows the offline dialog, clears mOnline and redraws, so later sends hit the
        // offline branch immediately.
        if (status == -127 || (!StringUtils.isEmpty(description) && description.equals("device offline"))) {
            showOffLineDialog(mView.getIContext().getResources().getString(R.string.device_offline_tip));
            mOnline = false;
            updateUi();
            return;
        }
        // Other failures show an error only for open/close. Color, brightness and temperature
        // failures are silent.
        switch (type) {
            case type_open_close:
                showOffLineDialog(StringUtils.getResString(R.string.device_control_error));
                break;
            case type_change_color:
            case type_change_light:
                break;
            case type_change_temperature:

                break;
        }
    }


    @Override
    public void openOrClose() {
        if (mOnline) {
            // Shares the 500 ms throttle with the color and temperature sends. A tap within that
            // window is dropped without feedback.
            if (!canRequest()) {
                return;
            }
            DeviceControlUtils.fastOpenOrClose(homeId, mDevice, new OnFastControlListener<BaseRequestBody<SetProposalOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<SetProposalOutput> setProposalOutputBaseRequestBody, int status, String description, Object o) {
                    if (status == 0) {
                        // On status 0, the listener's last argument carries the new open state as
                        // a Boolean, and it is cast and shown directly.
                        isOpen = (boolean) o;
                        mView.upateOpenOrClose(isOpen);
                    } else {
                        onSuccessErrorHandling(status, description, type_open_close);
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    // A transport failure shows the control-error text, not the offline text.
                    showOffLineDialog(StringUtils.getResString(R.string.device_control_error));
                }
            });

        } else {
            showOffLineDialog("设备已离线");
        }
    }


    @Override
    String getDeviceType() {
        return null;
    }

    @Override
    void updateSummary(DeviceSummaryOutput.SummaryBean summary) {
        // A null summary keeps the current online flag, but the UI is still redrawn.
        if (summary != null) {
            mOnline = summary.online;

        }
        updateUi();

    }

    private void updateUi() {
        // Proposal tabs are pushed to the view only when at least one exists. The online, open and
        // switch-only state is always refreshed.
        onlyCanOpen = proposalList == null || proposalList.size() == 0;
        if (!onlyCanOpen) {
            mView.updateProposalSmall(mOnline, proposalList);
        }
        mView.isLightOnline(mOnline, isOpen, onlyCanOpen);
    }

    @Override
    void setData(DeviceInfoOutput deviceInfo, ShadowDevicesOutput.DevicesBean shadowDevices) {
        // Both must be stored before the two calls below, because both calls read these fields.
        mDeviceInfo = deviceInfo;
        mShadowDevices = shadowDevices;
        // The property map is built from device info and shadow first, then the panel and view
        // widgets are configured from it.
        initProposalValue(lightProposal);

        updateLightProposalData();

    }

    @Override
    void finish() {
        // The event carries the device id and the last open state. It is posted as sticky with
        // code 1005, so a subscriber registered later can still receive it.
        if (hasAction) {
            DeviceEvent de = new DeviceEvent(mDevice.deviceId, isOpen);
            EventBusUtils.postSticky(new EventMessage<>(1005, de));
        }

        // The view is closed whether or not an event was posted.
        mView.exit();
    }

    @Override
    void onReceiveEvent(EventMessage message) {
        if (message == null) {
            return;
        }
        // Only code 1017 is handled. Every other code is ignored.
        switch (message.getCode()) {
            case 1017://socket 数据改变
                Log.i(TAG, "收到EVENT_SOCKET_CODE_DEVICE_CHANGE 事件");
                try {
                    SocketMessage socketMessage = (SocketMessage) message.getData();//update device state
                    if (socketMessage != null && socketMessage.content != null) {
                        // Messages with no subType, and device add or remove notices, do not
                        // change this light's properties, so they are skipped.
                        if (StringUtils.isEmpty(socketMessage.content.subType)
                                || socketMessage.content.subType.equalsIgnoreCase("device-removed")
                                || socketMessage.content.subType.equalsIgnoreCase("device-added")) {
                            return;
                        }
                        // The check helper takes a list, so the current device is wrapped in a
                        // one-element list to ask whether the message concerns it.
                        List<DevicesBean> devicesBean = new ArrayList<>();
                        devicesBean.add(mDevice);
                        boolean isContain = DeviceUtils.socketcontainDevice(socketMessage, devicesBean);
                        if (isContain) {
                            updateLightState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reads the online flag and the shadow from DeviceUtils' caches, not from the socket payload.
     * The socket event only triggers the re-read. Afterwards the panel is rebuilt from the
     * refreshed oldState values.
     */
    private void updateLightState() {
        if (mDevice != null) {
            DeviceStateBean lightState = DeviceUtils.getDeviceStateById(mDevice.deviceId);
            if (lightState != null) {
                mOnline = lightState.isOnline;
            }

            mShadowDevices = DeviceUtils.deviceShadowHashMap.get(mDevice.deviceId);
            // Shadow values are copied only when the shadow status is 0. Each mapped property
            // takes the value of the shadow entry whose siid and piid equal its sid and pid, and a
            // later match overwrites an earlier one.
            if (mShadowDevices != null && deviceStateMap != null && mShadowDevices.status == 0) {
                for (String key : deviceStateMap.keySet()) {
                    DeviceControlBean value = deviceStateMap.get(key);
                    if (value != null) {
                        int sid = value.sid;
                        int pid = value.pid;
                        List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = mShadowDevices.shadow;
                        if (shadow != null) {
                            if (shadow.size() > 0) {
                                for (int i = 0; i < shadow.size(); i++) {
                                    ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(i);
                                    if (shadowBean.siid == sid && shadowBean.piid == pid) {
                                        value.oldState = shadowBean.value;
                                        deviceStateMap.put(key, value);
                                    }
                                }

                            }
                        }
                    }

                }
            }

            // Runs even when the shadow was skipped, so the online flag read above still reaches
            // the view.
            updateLightProposalData();
        }

    }

    /**
     * For each proposal name, this scans every service typed as one of the two light service
     * names, and within it every property whose type is "PROPERTY" with a matching name. It
     * records the service iid as sid and the property iid as pid. When several services match, the
     * last one found wins.
     */
    private void initProposalValue(String[] proposalName) {
        // A fresh map is created on every call, so properties from an earlier device info do not
        // survive.
        deviceStateMap = new HashMap<>();
        if (proposalName == null || proposalName.length == 0) {
            return;
        }
        // Without device info the map stays empty. The panel then shows only the switch, and
        // isOpen is false.
        if (mDeviceInfo != null) {
            Map<String, DeviceInfoOutput.ServicesBean> services = mDeviceInfo.services;
            for (int i = 0; i < proposalName.length; i++) {
                String proposal = proposalName[i];//操作跟提名字
                for (String key : services.keySet()) {
                    DeviceInfoOutput.ServicesBean servicesBean = services.get(key);

                    if (servicesBean != null) {
                        String serviceName = servicesBean.type == null ? "" : servicesBean.type.name;
                        if (!StringUtils.isEmpty(serviceName) && (serviceName.equalsIgnoreCase(Constant.SERVICE_NAME_LIGHT_1)
                                || serviceName.equalsIgnoreCase(Constant.SERVICE_NAME_LIGHT)) && servicesBean.properties != null) {
                            Map<String, DeviceInfoOutput.PropertiesBean> properties = servicesBean.properties;
                            for (String proKey : properties.keySet()) {
                                DeviceInfoOutput.TypeBean typeBean = properties.get(proKey).type;
                                // Matching uses exact, case-sensitive equality on both the kind
                                // "PROPERTY" and the proposal name.
                                if (typeBean.type.equals("PROPERTY") && typeBean.name.equals(proposal)) {

                                    int sid = services.get(key).iid;//sid
                                    int pid = properties.get(proKey).iid;//pid

                                    DeviceControlBean result = new DeviceControlBean();
                                    result.sid = sid;
                                    result.pid = pid;
                                    result.proposalName = proposalName[i];
                                    result.result = properties.get(proKey);
                                    deviceStateMap.put(proposalName[i], result);
                                }
                            }
                        }
                    }

                }

            }
        }

        // The same siid and piid match as in updateLightState fills each property's oldState from
        // the shadow. It happens only when the shadow status is 0.
        if (mShadowDevices != null && deviceStateMap != null && mShadowDevices.status == 0) {
            for (String key : deviceStateMap.keySet()) {
                DeviceControlBean value = deviceStateMap.get(key);
                if (value != null) {
                    int sid = value.sid;
                    int pid = value.pid;
                    List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = mShadowDevices.shadow;
                    if (shadow != null) {
                        if (shadow.size() > 0) {
                            for (int i = 0; i < shadow.size(); i++) {
                                ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(i);
                                if (shadowBean.siid == sid && shadowBean.piid == pid) {
                                    value.oldState = shadowBean.value;
                                    deviceStateMap.put(key, value);
                                }
                            }

                        }
                    }
                }

            }
        }

    }

    /**
     * 更新操作面板
     */
    private void updateLightProposalData() {

        // An empty map means the light is treated as closed. A non-empty map marks hasAction, so
        // finish posts an event even if nothing was sent.
        if (deviceStateMap == null || deviceStateMap.size() == 0) {
            isOpen = false;
            oldOpenState = false;
        } else {
            hasAction = true;
            if (deviceStateMap.containsKey("on")) {
                DeviceControlBean on = deviceStateMap.get("on");
                if (on != null) {
                    // A missing "on" value counts as closed. A present value must be a Boolean for
                    // the cast to succeed.
                    isOpen = deviceStateMap.get("on").oldState == null ? false : (boolean) deviceStateMap.get("on").oldState;
                    oldOpenState = isOpen;
                }
            }
        }

        // The list is rebuilt from scratch so that repeated refreshes do not duplicate tabs.
        proposalList = new ArrayList<>();

        if (deviceStateMap.containsKey("brightness")) {
            //设备的亮度控制
            DeviceControlBean brightness = deviceStateMap.get("brightness");
            if (brightness != null) {
                DeviceInfoOutput.PropertiesBean propertiesBean = (DeviceInfoOutput.PropertiesBean) brightness.result;
                if (propertiesBean != null) {
                    DeviceInfoOutput.PropertiesBean.ConstraintValueBean constraintValue = propertiesBean.constraintValue;
                    // The slider range is set only when the constraint format code is 0. The
                    // brightness tab is still added whenever the key exists, even if parsing
                    // failed.
                    if (constraintValue != null && (DataUtils.getObjFormat(constraintValue.format) == 0)) {
                        try {
                            brightnessMax = DataUtils.getValue(constraintValue.maxValue.value);
                            brightnessMin = DataUtils.getValue(constraintValue.minValue.value);
                            brightnessStep = DataUtils.getValue(constraintValue.stepValue.value);

                            // The slider, the percent label and the cached brightness all start
                            // from the shadow value. oldBrightness records that starting value.
                            currentBrightness = DataUtils.getValue(brightness.oldState);
                            oldBrightness = currentBrightness;
                            mView.getVerticalSide().setMaxValue(brightnessMax);
                            mView.getVerticalSide().setMinValue(brightnessMin);
                            mView.getVerticalSide().setStepValue(brightnessStep);
                            mView.getVerticalSide().setProgressValue(currentBrightness);
                            mView.getColorPickerViewTip().setText(currentBrightness + "%");
                            // Keeps the shared device-state cache consistent with the brightness
                            // just shown.
                            updateBrightnessState(currentBrightness);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            DeviceProposalBean proposalBean = new DeviceProposalBean();
            proposalBean.proposalType = "ight_brightness";
            proposalBean.deviceType = "lightbulb";
            proposalBean.deviceName = "亮度";
            proposalList.add(proposalBean);
        }

        if (deviceStateMap.containsKey("color-temperature")) {
            //设备的色温控制
            DeviceControlBean colorTemperature = deviceStateMap.get("color-temperature");
            if (colorTemperature != null) {
                DeviceInfoOutput.PropertiesBean propertiesBean = (DeviceInfoOutput.PropertiesBean) colorTemperature.result;
                if (propertiesBean != null) {
                    DeviceInfoOutput.PropertiesBean.ConstraintValueBean constraintValue = propertiesBean.constraintValue;
                    if (constraintValue != null && DataUtils.getObjFormat(constraintValue.format) == 0) {
                        try {
                            temperatureMax = DataUtils.getValue(constraintValue.maxValue.value);
                            temperatureMin = DataUtils.getValue(constraintValue.minValue.value);
                            temperatureStep = DataUtils.getValue(constraintValue.stepValue.value);

                            // oldTemperature holds the last confirmed value.
                            // changeLightTemperature compares new values against it and moves it
                            // forward only when a send succeeds.
                            currentTemperature = DataUtils.getValue(colorTemperature.oldState);
                            oldTemperature = currentTemperature;

                            mView.getLightTemperatureView().setMax(temperatureMax);
                            mView.getLightTemperatureView().setMin(temperatureMin);
                            mView.getLightTemperatureView().setStep(temperatureStep);
                            mView.getLightTemperatureView().setProgressSync(oldTemperature);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            DeviceProposalBean proposalBean = new DeviceProposalBean();
            proposalBean.proposalType = "light_color_temperature";
            proposalBean.deviceType = "lightbulb";
            proposalBean.deviceName = "色温";
            proposalList.add(proposalBean);
        }

        // The three-part color control needs hue, saturation and brightness together. A lone
        // "color" property is used only when that set is incomplete.
        if (deviceStateMap.containsKey(Constant.HUE) && deviceStateMap.containsKey(Constant.SATURATION) && deviceStateMap.containsKey(Constant.BRIGHTNESS)) {

            //设备的色调
            DeviceControlBean hub = deviceStateMap.get(Constant.HUE);
            if (hub != null) {
                DeviceInfoOutput.PropertiesBean propertiesBean = (DeviceInfoOutput.PropertiesBean) hub.result;
                if (propertiesBean != null) {
                    DeviceInfoOutput.PropertiesBean.ConstraintValueBean constraintValue = propertiesBean.constraintValue;
                    // Hue and saturation constraints are read only when the format code is 2, not
                    // 0 as for brightness and temperature.
                    if (constraintValue != null && DataUtils.getObjFormat(constraintValue.format) == 2) {
                        try {
                            hueMax = DataUtils.getValue(constraintValue.maxValue.value);
                            hueMin = DataUtils.getValue(constraintValue.minValue.value);
                            hueMinStep = DataUtils.getValue(constraintValue.stepValue.value);
                            oldHub = DataUtils.getValue(hub.oldState);
                            currentHub = oldHub;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            //设备的饱和度：
            DeviceControlBean saturation = deviceStateMap.get("saturation");
            if (saturation != null) {
                DeviceInfoOutput.PropertiesBean propertiesBean = (DeviceInfoOutput.PropertiesBean) saturation.result;
                if (propertiesBean != null) {
                    DeviceInfoOutput.PropertiesBean.ConstraintValueBean constraintValue = propertiesBean.constraintValue;
                    if (constraintValue != null && DataUtils.getObjFormat(constraintValue.format) == 2) {
                        try {
                            saturationMax = DataUtils.getValue(constraintValue.maxValue.value);
                            saturationMin = DataUtils.getValue(constraintValue.minValue.value);
                            saturationStep = DataUtils.getValue(constraintValue.stepValue.value);
                            oldSaturation = DataUtils.getValue(saturation.oldState);
                            currentSaturation = oldSaturation;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            ColorHSL colorHSL = new ColorHSL();
            colorHSL.h = currentHub;
            // Saturation and brightness are divided by 100 into fractions, while hue is passed
            // as-is. Saturation 50 and brightness 80 become s = 0.5 and l = 0.8.
            colorHSL.s = currentSaturation / 100.0f;
            colorHSL.l = currentBrightness / 100.0f;

            ColorRGB colorRGB = ColorUtils.colorHSLToRGB(colorHSL);
            if (colorRGB != null) {
                // Color.rgb packs the channels into an opaque ARGB int. That int becomes the
                // duplicate-check baseline for the picker listener.
                currentColor = Color.rgb(colorRGB.r, colorRGB.g, colorRGB.b);
            }


            mView.getColorPickerView().setInitialColor(currentColor);
            // The picker is reset after setting the initial color so that it shows the device's
            // current color.
            mView.getColorPickerView().reset();


            DeviceProposalBean proposalBean = new DeviceProposalBean();
            proposalBean.proposalType = "light_color";
            proposalBean.deviceType = "lightbulb";
            proposalBean.deviceName = "颜色";
            proposalList.add(proposalBean);
        } else if (deviceStateMap.containsKey(Constant.COLOR)) {
            //设备的色彩操作
            DeviceControlBean color = deviceStateMap.get(Constant.COLOR);
            if (color != null) {
                DeviceInfoOutput.PropertiesBean propertiesBean = (DeviceInfoOutput.PropertiesBean) color.result;
                if (propertiesBean != null) {
                    DeviceInfoOutput.PropertiesBean.ConstraintValueBean constraintValue = propertiesBean.constraintValue;
                    if (constraintValue != null) {
                        int objFormat = DataUtils.getObjFormat(constraintValue.format);
                        // Unlike the HSL route, either format code 0 or 2 is accepted here.
                        if (objFormat == 2 || objFormat == 0) {
                            try {
                                colorMax = DataUtils.getValue(constraintValue.maxValue.value);
                                colorMin = DataUtils.getValue(constraintValue.minValue.value);
                                colorStep = DataUtils.getValue(constraintValue.stepValue.value);
                                int colorInt = DataUtils.getValue(color.oldState);
                                // The device's stored integer is converted to a displayable color
                                // int before it seeds the picker.
                                currentColor = ColorUtils.getHexColor(colorInt);
                                mView.getColorPickerView().setInitialColor(currentColor);
                                mView.getColorPickerView().reset();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }


            DeviceProposalBean proposalBean = new DeviceProposalBean();
            proposalBean.proposalType = "light_color";
            proposalBean.deviceType = "lightbulb";
            proposalBean.deviceName = "颜色";
            proposalList.add(proposalBean);
        }


        if (proposalList == null || proposalList.size() == 0) {//无提名
            isShowList = false;
            isShowNext = false;
            onlyCanOpen = true;
            mView.isLightOnline(mOnline, isOpen, onlyCanOpen);//无提名，only show open or colose
        } else {//有提名
            onlyCanOpen = false;
            // The previously selected tab is restored if its index still exists, otherwise the
            // first tab is selected. An old index of 2 with only two tabs selects tab 0.
            int oldIndex = mView.getOldIndex();
            if (oldIndex < proposalList.size()) {
                proposalList.get(oldIndex).isSelect = true;
            } else {
                proposalList.get(0).isSelect = true;
            }


            // The small panel is updated only for three or fewer tabs. In that case the list and
            // next controls are hidden.
            if (proposalList.size() <= 3) {
                isShowList = false;
                isShowNext = false;
                mView.updateProposalSmall(mOnline, proposalList);
            }
        }

    }

    private void showOffLineDialog(String content) {
        // While a dialog is showing, new messages are dropped rather than stacked.
        if (mOffLineDialog != null && mOffLineDialog.isShow()) {
            return;
        }
        // The cast requires the offline background mipmap to be a bitmap resource.
        BitmapDrawable drawable = (BitmapDrawable) mView.getIContext().getResources().
                getDrawable(R.mipmap.bg_dialog_offline);
        mOffLineDialog = new ErrorDialog(mView.getIContext(), drawable.getBitmap());
        mOffLineDialog.setContent(content);
        mOffLineDialog.setBtListener("好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOffLineDialog.dismiss();
            }
        });

        mOffLineDialog.show();
    }


    @Override
    void changeLightTemperature(int temperature) {
        // Compares against the last confirmed temperature, not the last attempt. A value that
        // failed can therefore be sent again.
        if (oldTemperature == temperature) {
            return;
        }
        if (mOnline) {
            // A send rejected by the throttle is lost. Unless the slider moves to another step
            // value, nothing retries it.
            if (!canRequest()) {
                return;
            }
            oldTemperatureTime = System.currentTimeMillis();
            SetProposalInput.PropertiesBean propertiesBean = new SetProposalInput.PropertiesBean();
            propertiesBean.value = temperature;
            DeviceControlBean colorTemperatureDevice = deviceStateMap.get("color-temperature");
            String propertyId = colorTemperatureDevice == null ? "" : colorTemperatureDevice.sid + "." + colorTemperatureDevice.pid;
            propertiesBean.pid = mDevice.deviceId + "." + propertyId;

            DeviceControlUtils.changeDeviceProperties(homeId, mDevice, propertiesBean, new OnFastControlListener<BaseRequestBody<SetProposalOutput>>() {

                @Override
                public void onSuccess(BaseRequestBody<SetProposalOutput> setProposalOutputBaseRequestBody, int status, String description, Object o) {
                    if (status == 0) {
                        // The baseline advances only on status 0. Other statuses go to the shared
                        // handler, which reacts visibly only to offline results.
                        oldTemperature = temperature;
                    } else {
                        //控制失败
                        onSuccessErrorHandling(status, description, type_change_temperature);
                    }

                }

                @Override
                public void onFault(String errorMsg) {

                }
            });
        } else {
            showOffLineDialog("设备已离线");
        }
    }


    @Override
    void changeLightColor(float l, float h, float s) {//颜色多属性需要同时调节 @"hue", @"saturation", @"brightness"
        // hasAction is set before the online and throttle checks, so finish posts an event even
        // when the send is rejected.
        hasAction = true;

        if (mOnline) {

            if (!canRequest()) {
                return;
            }
            oldColorTime = System.currentTimeMillis();
            SetProposalInput setProposalInput = new SetProposalInput();
            setProposalInput.homeId = homeId;
            List<SetProposalInput.PropertiesBean> properties = new ArrayList<>();

            SetProposalInput.PropertiesBean brightnessPropertiesBean = new SetProposalInput.PropertiesBean();
            // Lightness is a 0–1 fraction and is scaled to percent. l = 0.8 gives 80, and l =
            // 0.456 truncates to 45.
            brightnessPropertiesBean.value = (int) (l * 100);
            DeviceControlBean brightnessBean = deviceStateMap.get("brightness");
            String propertyBrightnessId = brightnessBean == null ? "" : brightnessBean.sid + "." + brightnessBean.pid;
            brightnessPropertiesBean.pid = mDevice.deviceId + "." + propertyBrightnessId;
            properties.add(brightnessPropertiesBean);

            SetProposalInput.PropertiesBean hPropertiesBean = new SetProposalInput.PropertiesBean();
            DeviceControlBean hueBean = deviceStateMap.get("hue");
            String propertyHueId = hueBean == null ? "" : hueBean.sid + "." + hueBean.pid;
            hPropertiesBean.pid = mDevice.deviceId + "." + propertyHueId;
            // Hue is sent unscaled, in the same units the picker's HSL conversion produced.
            hPropertiesBean.value = h;
            properties.add(hPropertiesBean);

            SetProposalInput.PropertiesBean sPropertiesBean = new SetProposalInput.PropertiesBean();
            DeviceControlBean saturationBean = deviceStateMap.get("saturation");
            String propertySaturationId = saturationBean == null ? "" : saturationBean.sid + "." + saturationBean.pid;
            sPropertiesBean.pid = mDevice.deviceId + "." + propertySaturationId;
            // Saturation is scaled by 100 but stays a float. s = 0.5 gives 50.0.
            sPropertiesBean.value = s * 100;
            properties.add(sPropertiesBean);
            // All three properties go in one request because this color model changes only when
            // they are written together.
            setProposalInput.properties = properties;


            Gson gson = new Gson();
            String json = gson.toJson(setProposalInput);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            ((LightControlContract.Model) mModel).setProperties(body,
                    new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<SetProposalOutput>>() {
                        @Override
                        public void onSuccess(BaseRequestBody<SetProposalOutput> response) {
                            if (response != null && response.data != null) {
                                List<SetProposalOutput.PropertiesBean> setPropertyProposalOutputList = response.data.properties;
                                if (setPropertyProposalOutputList != null) {
                                    for (int i = 0, length = setPropertyProposalOutputList.size(); i < length; i++) {
                                        SetProposalOutput.PropertiesBean setPropertyProposalOutput = setPropertyProposalOutputList.get(i);
                                        if (setPropertyProposalOutput != null) {
                                            // Every successful entry updates the cached
                                            // brightness. Unlike the single-property sends,
                                            // entries are not matched by pid.
                                            if (setPropertyProposalOutput.status == 0) {
                                                LogUtils.i(TAG, "调整成功");
                                                updateBrightnessState((int) (l * 100));
                                            } else {
                                                // A failed entry goes through the shared handler,
                                                // which switches the screen to offline when the
                                                // device is reported offline.
                                                onSuccessErrorHandling(setPropertyProposalOutput.status, setPropertyProposalOutput.description, type_change_color);
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            Log.i(TAG, "onFault: " + errorMsg);
                        }
                    }));

        } else {
            showOffLineDialog("设备已离线");
        }
    }

    /**
     * Runs only if a cached state with a light state exists for this device. Otherwise nothing is
     * updated.
     */
    private void updateBrightnessState(int brightness) {
        if (deviceState != null && deviceState.lightState != null) {
            deviceState.lightState.currentPosition = brightness;
        }
    }


    /**
     * Writes the single "color" property with the converted integer. A successful response is only
     * logged, so no local state besides currentColor reflects it.
     */
    private void changeColor(int newColor) {
        if (mOnline) {
            if (!canRequest()) {
                return;
            }
            // This path stamps oldLightTime and hasAction in the same way as brightness changes.
            oldLightTime = System.currentTimeMillis();
            hasAction = true;
            SetProposalInput setProposalInput = new SetProposalInput();
            setProposalInput.homeId = homeId;
            List<SetProposalInput.PropertiesBean> properties = new ArrayList<>();
            SetProposalInput.PropertiesBean propertiesBean = new SetProposalInput.PropertiesBean();
            propertiesBean.value = newColor;
            DeviceControlBean newColorDeviceBean = deviceStateMap.get(Constant.COLOR);
            String propertyId = newColorDeviceBean == null ? "" : newColorDeviceBean.sid + "." + newColorDeviceBean.pid;
            propertiesBean.pid = mDevice.deviceId + "." + propertyId;
            properties.add(propertiesBean);
            setProposalInput.properties = properties;

            Gson gson = new Gson();
            String json = gson.toJson(setProposalInput);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            ((LightControlContract.Model) mModel).setProperties(body,
                    new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<SetProposalOutput>>() {
                        @Override
                        public void onSuccess(BaseRequestBody<SetProposalOutput> response) {
                            if (response != null && response.data != null) {
                                List<SetProposalOutput.PropertiesBean> setPropertyProposalOutputList = response.data.properties;
                                if (setPropertyProposalOutputList != null) {
                                    for (int i = 0, length = setPropertyProposalOutputList.size(); i < length; i++) {
                                        SetProposalOutput.PropertiesBean setPropertyProposalOutput = setPropertyProposalOutputList.get(i);
                                        if (setPropertyProposalOutput != null) {
                                            // Only the response entry whose pid equals the one
                                            // sent is checked.
                                            if (setPropertyProposalOutput.pid.equals(propertiesBean.pid)) {
                                                if (setPropertyProposalOutput.status == 0) {
                                                    LogUtils.i(TAG, "调整成功");

                                                } else {
                                                    LogUtils.i(TAG, "操作失败，请稍后重试");
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            Log.i(TAG, "onFault: " + errorMsg);
                        }
                    }));

        } else {
            showOffLineDialog(mView.getIContext().getResources().getString(R.string.device_offline_tip));
        }
    }

    /**
     * A single timestamp is shared by open/close, temperature, HSL color and integer color sends,
     * so any one of them blocks the others for 500 ms. The gap must be strictly greater than 500.
     * With a last send at 1000 ms, a call at 1400 ms is refused and the stamp stays at 1000. A
     * call at 1501 ms passes and becomes the new stamp.
     */
    private boolean canRequest() {
        long newOperateTime = System.currentTimeMillis();
        com.velnefen.base_frame.utils.Log.i(TAG, "oldOperateTime:  " + oldOperationTime + "  , newOperateTime:  " + newOperateTime + "  ,相差时间： " + (newOperateTime - oldOperationTime) + "  ,是否可发送： " + (newOperateTime - oldOperationTime > 500));
        boolean canSend = (newOperateTime - oldOperationTime > 500);
        // Only accepted calls move the stamp, so refused taps do not extend the waiting window.
        if (canSend) {
            oldOperationTime = newOperateTime;
        }
        return canSend;
    }
}
