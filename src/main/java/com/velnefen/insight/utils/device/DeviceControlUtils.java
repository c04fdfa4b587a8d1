/*
 * Sends property changes for smart-home devices to the server and, once the server confirms them,
 * copies the sent values into the device caches kept in DeviceUtils. A single-device control
 * checks the device, its cached DeviceStateBean and its online flag. It then asks
 * getPropertiesBean for one property whose pid has the form deviceId.sid.pid and passes it to
 * controlDevice, which posts it as JSON through setProperties. When the reply arrives,
 * controlDevice matches returned properties to sent ones by pid, rewrites the matching entries of
 * DeviceUtils.deviceShadowHashMap and the state object's fields for the device's category, stores
 * the state back and reports each result through OnFastControlListener. batchSetProperties and
 * invokeActions send requests without touching these caches, updateShadowValue changes the shadow
 * cache without sending anything, and all methods are static, sharing state only through
 * DeviceUtils' static caches.
 */
package com.velnefen.insight.utils.device;

import android.util.Log;

import com.google.gson.Gson;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.InvokeActionsOutput;
import com.velnefen.insight.bean.SetProposalInput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SwitchSpecBean;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnFastControlListener;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.DataUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Title: DeviceControlUtils
 * <p>
 * Description:设备控制工具类
 * </p>
 */
public class DeviceControlUtils {

    /**
     * Value for the type argument of getPropertiesBean that asks for the on/off property: a
     * Boolean for lights, generic devices and covers with an on property, a position level for
     * covers without one, and the button state for virtual switch buttons, where type is not
     * consulted at all.
     */
    public final static int TYPE_OPEN_CLOSE = 0;
    /**
     * Value for the type argument that asks for a numeric level, meaning light brightness or cover
     * position; generic devices build no property for it, so getPropertiesBean returns null for
     * them.
     */
    public final static int TYPE_CHANGE_PROGRESS = 1;

    /**
     * Log tag for the cover position messages written in controlDevice.
     */
    private static final String TAG = "DeviceControlUtils";

    /**
     * 快捷设备开关控制
     */
    public static void fastOpenOrClose(final String homeId, final DevicesBean devicesBean,
                                       final OnFastControlListener<BaseRequestBody<SetProposalOutput>> successAndFaultListener) {
        // A null device or a device with no cached state ends in onFault with no request;
        // otherwise one toggle property is built from the cached state and controlDevice sends it
        // and reports the outcome to the listener.
        if (devicesBean == null) {
            successAndFaultListener.onFault("操作失败");
            return;
        }
        // State comes from DeviceUtils' cache keyed by deviceId; controlDevice later changes
        // fields of this object after a confirmed change and stores it back with
        // updateDeviceState.
        DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(devicesBean.deviceId);
        if (deviceState == null) {
            successAndFaultListener.onFault("操作失败");
            return;
        }
        boolean isOnline = deviceState.isOnline;
        // The offline check reports a fault and returns, so no request is sent.
        if (!isOnline) {
            successAndFaultListener.onFault(StringUtils.getResString(R.string.error_device_offline));
            return;
        }
        List<SetProposalInput.PropertiesBean> setPropertiesList = new ArrayList<>();
        // Passing isUpdate true makes getPropertiesBean derive the value from the cached state, so
        // the false value and zero level given here are ignored; for example a light cached as on
        // is sent false.
        SetProposalInput.PropertiesBean propertiesBean = getPropertiesBean(devicesBean, true, false, 0, TYPE_OPEN_CLOSE);
        // A null result (offline in the cache, unknown category, no usable button) leaves the list
        // empty, which controlDevice turns into onFault without sending a request.
        if (propertiesBean != null) {
            setPropertiesList.add(propertiesBean);
        }
        controlDevice(homeId, devicesBean, setPropertiesList, deviceState, successAndFaultListener);
    }

    /**
     * Sends an already built request body for the given home to the actions endpoint together with
     * the stored token, and lets RetrofitFactory subscribe the caller's observer; no device check,
     * online check or cache update happens on this path.
     */
    public static void invokeActions(final String homeId, RequestBody body, DisposableObserver<BaseRequestBody<InvokeActionsOutput>> disposableObserver) {
        Observable<BaseRequestBody<InvokeActionsOutput>> invokeActionsObservable = RetrofitFactory.getHttpAPI(HttpAPI.class).invokeActions(DataUtils.getToken(), homeId, body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(invokeActionsObservable, disposableObserver);
    }

    /**
     * 控制设备
     */
    private static void controlDevice(String homeId, final DevicesBean devicesBean, final List<SetProposalInput.PropertiesBean> setPropertiesList,
                                      final DeviceStateBean deviceState, final OnFastControlListener<BaseRequestBody<SetProposalOutput>> successAndFaultListener) {
        // The json stays empty when the list is null or empty, and the empty check below turns
        // that into onFault, so no request goes out when no property could be built.
        String json = "";
        if (setPropertiesList != null && setPropertiesList.size() > 0) {
            SetProposalInput setProposalInput = new SetProposalInput();
            setProposalInput.homeId = homeId;
            setProposalInput.properties = setPropertiesList;
            json = new Gson().toJson(setProposalInput);
        }
        if (StringUtils.isEmpty(json)) {
            successAndFaultListener.onFault("操作失败");
            return;
        }
        // The body is sent as UTF-8 JSON; the reply is delivered through OnSuccessAndFaultSub to
        // the anonymous listener below, whose onFault passes faults on to the caller unchanged.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        setProperties(body, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<SetProposalOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<SetProposalOutput> body) {
                // category chooses which part of deviceState is refreshed; an empty category skips
                // every cache update in the loop below but success is still reported.
                final String category = devicesBean.category;
                // Only a reply with data and errCode 0 is examined property by property; any other
                // reply is reported through onSuccess with code -1001 and a message looked up from
                // its errCode.
                if (body != null && body.data != null && body.errCode == 0) {
                    List<SetProposalOutput.PropertiesBean> properties = body.data.properties;
                    if (properties != null) {
                        int size = properties.size();
                        boolean isCallback = false;
                        // Each returned property is compared by full pid with every sent one, and
                        // each match produces its own onSuccess call, so a request carrying
                        // several properties can report more than once.
                        for (int i = 0; i < size; i++) {
                            SetProposalOutput.PropertiesBean propertiesBean = properties.get(i);
                            if (setPropertiesList != null) {
                                for (int j = 0; j < setPropertiesList.size(); j++) {
                                    final SetProposalInput.PropertiesBean setPropertiesBean = setPropertiesList.get(j);
                                    if (propertiesBean.pid.equals(setPropertiesBean.pid)) {
                                        int status = propertiesBean.status;
                                        // Status 0 means the server accepted the value; only then
                                        // are the shadow cache and the state object changed to the
                                        // sent value.
                                        if (status == 0) {
                                            // Settings are looked up by urn; detailType 1 selects
                                            // the category-specific updates and 2 the generic
                                            // on/off update, while any other value or a missing
                                            // setting changes no cache but still reports success.
                                            DeviceSettingOutput.DeviceSettingBean deviceSetting = DeviceUtils.getDeviceSetting(devicesBean.urn);
                                            // deviceShadowHashMap is the shared static cache keyed
                                            // by deviceId; its ShadowBean entries are changed in
                                            // place, so other readers of the map see the new
                                            // values.
                                            HashMap<String, ShadowDevicesOutput.DevicesBean> deviceShadowHashMap = DeviceUtils.deviceShadowHashMap;
                                            ShadowDevicesOutput.DevicesBean shadowDevicesBean = deviceShadowHashMap.get(devicesBean.deviceId);
                                            List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = null;
                                            if (shadowDevicesBean != null) {
                                                shadow = shadowDevicesBean.shadow;
                                            }
                                            if (shadow != null && shadow.size() > 0) {
                                                int shadowSizeLeft = shadow.size();
                                                // Every shadow entry of the device is visited and
                                                // the category switch runs once per non-null entry;
                                                // each case writes an entry only when its siid and
                                                // piid equal the sent sid and pid.
                                                for (int s = 0; s < shadowSizeLeft; s++) {
                                                    ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(s);
                                                    if (shadowBean != null && !StringUtils.isEmpty(category)) {
                                                        // The sent pid has the form deviceId.sid.pid built
                                                        // by getPropertiesBean; for example "d1.2.1" splits
                                                        // into sid "2" and pid "1". Any other number of
                                                        // parts leaves both as empty strings, and the
                                                        // comparisons below are then made against those.
                                                        String[] split = setPropertiesBean.pid.split("\\.");
                                                        String sid = "";
                                                        String pid = "";
                                                        if (split != null && split.length == 3) {
                                                            sid = split[1];
                                                            pid = split[2];
                                                        }
                                                        //更新shadow缓存的值
                                                        if (deviceSetting != null) {
                                                            if (deviceSetting.detailType == 1) {
                                                                switch (category) {
                                                                    case "light":
                                                                    case "lightbulb":
                                                                        // For lights a Boolean value belongs to the on/off
                                                                        // property and sets isOpen; any other value is read
                                                                        // as an int through DataUtils.getValue and becomes
                                                                        // currentPosition only when the sid and pid are the
                                                                        // brightness property's.
                                                                        if (shadowBean != null && String.valueOf(shadowBean.siid).equals(sid) && String.valueOf(shadowBean.piid).equals(pid)) {
                                                                            shadowBean.value = setPropertiesBean.value;
                                                                            if (setPropertiesBean.value instanceof Boolean) {
                                                                                deviceState.lightState.isOpen = (Boolean) setPropertiesBean.value;
                                                                            } else {
                                                                                int currentVolume = DataUtils.getValue(setPropertiesBean.value);
                                                                                if (deviceState.lightState.brightnessSid.equals(sid) && deviceState.lightState.brightnessPid.equals(pid)) {
                                                                                    deviceState.lightState.currentPosition = currentVolume;
                                                                                }
                                                                            }
                                                                        }
                                                                        break;
                                                                    case "switch_dummy_button":
                                                                        if (shadowBean != null && String.valueOf(shadowBean.siid).equals(sid) && String.valueOf(shadowBean.piid).equals(pid)) {
                                                                            shadowBean.value = setPropertiesBean.value;
                                                                        }
                                                                        // Every button switch1..switchN, with N = keyNum,
                                                                        // whose sid equals the sent sid gets oldState set to
                                                                        // the new value; oldState is what getPropertiesBean
                                                                        // inverts for the next toggle of that button.
                                                                        Map<String, DeviceControlBean> buttonStateMap = deviceState.switchState.buttonStateMap;
                                                                        int size1 = deviceState.switchState.keyNum;
                                                                        if (buttonStateMap != null) {
                                                                            for (int i1 = 0; i1 < size1; i1++) {
                                                                                String key = "switch" + (i1 + 1);
                                                                                DeviceControlBean deviceControlBean = buttonStateMap.get(key);
                                                                                if (deviceControlBean != null) {
                                                                                    if (String.valueOf(deviceControlBean.sid).equals(sid)) {
                                                                                        deviceControlBean.oldState = setPropertiesBean.value;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        // SwitchUtils recomputes the switch's overall state
                                                                        // from the button map after the change; because this
                                                                        // case sits inside the shadow entry loop, it runs
                                                                        // once for each non-null shadow entry.
                                                                        SwitchUtils.updateCurrentOpenState(size1, deviceState.switchState, buttonStateMap);
                                                                        break;
                                                                    case "window-covering":
                                                                        // For covers with an on property, a Boolean sent to
                                                                        // it sets isOpen and snaps currentPosition to 100 or
                                                                        // 0, and the shadow entry for the position property
                                                                        // (windowState.sid/pid) gets the same number; for
                                                                        // example true gives isOpen true and position 100.
                                                                        if (deviceState.windowState.hasContainOn) {
                                                                            String onSid = deviceState.windowState.onSid;
                                                                            String onPid = deviceState.windowState.onPid;
                                                                            if (onSid.equals(sid) && onPid.equals(pid)) {
                                                                                if (setPropertiesBean.value instanceof Boolean) {
                                                                                    Boolean setValue = (Boolean) setPropertiesBean.value;
                                                                                    deviceState.windowState.isOpen = setValue;
                                                                                    deviceState.windowState.currentPosition = setValue ? 100 : 0;
                                                                                    if (String.valueOf(shadowBean.siid).equals(sid) && String.valueOf(shadowBean.piid).equals(pid)) {
                                                                                        shadowBean.value = setValue;
                                                                                    }
                                                                                    // The shadow list is fetched again and scanned in
                                                                                    // full, because the position entry can be a
                                                                                    // different entry from the one the outer loop is
                                                                                    // currently on.
                                                                                    shadowDevicesBean = deviceShadowHashMap.get(devicesBean.deviceId);
                                                                                    shadow = null;
                                                                                    if (shadowDevicesBean != null) {
                                                                                        shadow = shadowDevicesBean.shadow;
                                                                                    }
                                                                                    if (shadow != null && shadow.size() > 0) {
                                                                                        int sizeRight = shadow.size();
                                                                                        for (int j1 = 0; j1 < sizeRight; j1++) {
                                                                                            shadowBean = shadow.get(j1);
                                                                                            if (shadowBean != null
                                                                                                    && String.valueOf(shadowBean.siid).equals(deviceState.windowState.sid)
                                                                                                    && String.valueOf(shadowBean.piid).equals(deviceState.windowState.pid)) {
                                                                                                shadowBean.value = setValue ? 100 : 0;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    Log.i(TAG, " 窗帘打开000： " + setPropertiesBean.value + "   ,窗帘位置： " + deviceState.windowState.currentPosition);
                                                                                }
                                                                                // This break ends the case for the on property
                                                                                // whether or not the value was a Boolean, so the
                                                                                // position checks below run only for other
                                                                                // properties.
                                                                                break;
                                                                            }
                                                                            // A value sent to the position property must be an
                                                                            // Integer, since the cast from Object unboxes only
                                                                            // an Integer; any position above 0 counts as open,
                                                                            // so 40 gives isOpen true and currentPosition 40,
                                                                            // while 0 gives closed.
                                                                            if (deviceState.windowState.sid.equals(sid) && deviceState.windowState.pid.equals(pid)) {
                                                                                deviceState.windowState.isOpen = (int) setPropertiesBean.value > 0;
                                                                                deviceState.windowState.currentPosition = (int) setPropertiesBean.value;
                                                                                Log.i(TAG, " 窗帘打开1111： " + devicesBean.deviceId + "." + sid + "." + pid + setPropertiesBean.value + "   ,窗帘位置： " + deviceState.windowState.currentPosition);
                                                                            }
                                                                            if (String.valueOf(shadowBean.siid).equals(sid) && String.valueOf(shadowBean.piid).equals(pid)) {
                                                                                shadowBean.value = setPropertiesBean.value;
                                                                            }
                                                                            break;
                                                                        }
                                                                        // Covers without an on property follow the same
                                                                        // position rule: open when the sent level is above
                                                                        // 0, with currentPosition equal to that level.
                                                                        if (deviceState.windowState.sid.equals(sid) && deviceState.windowState.pid.equals(pid)) {
                                                                            deviceState.windowState.isOpen = (int) setPropertiesBean.value > 0;
                                                                            deviceState.windowState.currentPosition = (int) setPropertiesBean.value;
                                                                            Log.i(TAG, " 窗帘打开222： " + devicesBean.deviceId + "." + sid + "." + pid + setPropertiesBean.value + "   ,窗帘位置： " + deviceState.windowState.currentPosition);
                                                                        }
                                                                        if (String.valueOf(shadowBean.siid).equals(sid) && String.valueOf(shadowBean.piid).equals(pid)) {
                                                                            shadowBean.value = setPropertiesBean.value;
                                                                        }
                                                                        break;
                                                                    // Any other detailType 1 category writes the
                                                                    // matching shadow entry and, for Boolean values,
                                                                    // otherDeviceState.isOpen.
                                                                    default:
                                                                        if (shadowBean != null && String.valueOf(shadowBean.siid).equals(sid) && String.valueOf(shadowBean.piid).equals(pid)) {
                                                                            shadowBean.value = setPropertiesBean.value;
                                                                            if (setPropertiesBean.value instanceof Boolean) {
                                                                                deviceState.otherDeviceState.isOpen = (Boolean) setPropertiesBean.value;
                                                                            }
                                                                        }
                                                                        break;
                                                                }
                                                            } else if (deviceSetting.detailType == 2) {
                                                                // Generic devices: the matching shadow entry takes
                                                                // the value, and a Boolean also sets
                                                                // otherDeviceState.isOpen when that part of the
                                                                // state exists.
                                                                if (shadowBean != null && String.valueOf(shadowBean.siid).equals(sid) && String.valueOf(shadowBean.piid).equals(pid)) {
                                                                    shadowBean.value = setPropertiesBean.value;
                                                                    if (setPropertiesBean.value instanceof Boolean && deviceState.otherDeviceState != null) {
                                                                        deviceState.otherDeviceState.isOpen = (Boolean) setPropertiesBean.value;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // The state is stored back after the full shadow scan
                                            // even if nothing in it changed, and the callback gets
                                            // code 0, the server's description and the value that
                                            // was sent.
                                            DeviceUtils.updateDeviceState(devicesBean.deviceId, deviceState);
                                            successAndFaultListener.onSuccess(body, 0, propertiesBean.description, setPropertiesBean.value);
                                        } else {
                                            // A non-zero status is mapped to a message by
                                            // DeviceUtils.getErrorMsg, falling back to the
                                            // server's description when the mapping is empty; the
                                            // status itself becomes the code, the value is null
                                            // and no cache is touched.
                                            String errorMsgNew = DeviceUtils.getErrorMsg(String.valueOf(propertiesBean.status));
                                            if (StringUtils.isEmpty(errorMsgNew)) {
                                                errorMsgNew = propertiesBean.description;
                                            }
                                            successAndFaultListener.onSuccess(body, propertiesBean.status, errorMsgNew, null);
                                        }
                                        isCallback = true;
                                    }
                                }
                            }
                        }
                        // When no returned pid matches a sent one, the caller still gets one
                        // onSuccess with code -1001 and an empty message, so a reply with data and
                        // errCode 0 always leads to at least one callback.
                        if (!isCallback) {
                            successAndFaultListener.onSuccess(body, -1001, "", null);
                        }
                    } else {
                        successAndFaultListener.onSuccess(body, -1001, "", null);
                    }
                } else {
                    // Code -1001 is passed whatever the server's errCode was; only the message
                    // reflects the mapped errCode.
                    String errorMsg = DeviceUtils.getErrorMsg(String.valueOf(body.errCode));
                    successAndFaultListener.onSuccess(body, -1001, errorMsg, null);
                }
            }

            @Override
            public void onFault(String msg) {
                successAndFaultListener.onFault(msg);
            }
        }));
    }

    /**
     * 修改设备状态的方法
     */
    public static void changeDeviceProperties(String homeId, DevicesBean devicesBean, SetProposalInput.PropertiesBean setPropertiesBeanLevel,
                                              OnFastControlListener<BaseRequestBody<SetProposalOutput>> successAndFaultListener) {
        // Same checks as fastOpenOrClose; the difference is that a property built by the caller,
        // such as a brightness or position level from an expanded control, is sent as is, and only
        // when none is given is a toggle built from the cached state.
        if (devicesBean == null) {
            successAndFaultListener.onFault("操作失败");
            return;
        }
        DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(devicesBean.deviceId);
        if (deviceState == null) {
            successAndFaultListener.onFault("操作失败");
            return;
        }
        boolean isOnline = deviceState.isOnline;
        // Going offline gives a fault and returns, so no request is sent.
        if (!isOnline) {
            successAndFaultListener.onFault(StringUtils.getResString(R.string.error_device_offline));
            return;
        }
        SetProposalInput.PropertiesBean setPropertiesBean = null;
        if (setPropertiesBeanLevel != null) {//设置了调节度（展开控制）
            setPropertiesBean = setPropertiesBeanLevel;
        } else {
            setPropertiesBean = getPropertiesBean(devicesBean, true, false, 0, TYPE_OPEN_CLOSE);
        }

        List<SetProposalInput.PropertiesBean> setPropertiesList = new ArrayList<>();
        // A null bean, when getPropertiesBean finds no matching property, is not added; the list is
        // then empty, as in fastOpenOrClose.
        if (setPropertiesBean != null) {
            setPropertiesList.add(setPropertiesBean);
        }
        controlDevice(homeId, devicesBean, setPropertiesList, deviceState, successAndFaultListener);
    }

    /**
     * 设备属性联网控制
     */
    private static void setProperties(RequestBody body, DisposableObserver<BaseRequestBody<SetProposalOutput>> disposableObserver) {
        // controlDevice and batchSetProperties both send through here: the stored token and the
        // JSON body go to the set-properties endpoint, and RetrofitFactory subscribes the observer
        // that receives the reply.
        Observable<BaseRequestBody<SetProposalOutput>> setProperties = RetrofitFactory.getHttpAPI(HttpAPI.class).setProperties(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(setProperties, disposableObserver);
    }

    /**
     * Sends the given list as is, with no device, online or empty-list checks and no shadow or
     * state update; the caller gets one onSuccess carrying the server's errCode, 0 included, so
     * success must be judged from that code, and the message is the mapped error or, when that is
     * empty, the server's errMsg.
     */
    public static void batchSetProperties(String homeId, List<SetProposalInput.PropertiesBean> list, OnFastControlListener<BaseRequestBody<SetProposalOutput>> successAndFaultListener) {
        SetProposalInput setProposalInput = new SetProposalInput();
        setProposalInput.homeId = homeId;
        setProposalInput.properties = list;
        String json = new Gson().toJson(setProposalInput);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        setProperties(body, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<SetProposalOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<SetProposalOutput> body) {
                String errorMsg = DeviceUtils.getErrorMsg(String.valueOf(body.errCode));
                successAndFaultListener.onSuccess(body, body.errCode, StringUtils.isEmpty(errorMsg) ? body.errMsg : errorMsg, null);
            }

            @Override
            public void onFault(String msg) {
                successAndFaultListener.onFault(msg);
            }
        }));
    }

    /**
     * 只更新shadow，缓存值
     */
    public static void updateShadowValue(String deviceId, Object value, String sid, String pid) {
        // Sets value on every shadow entry of the device whose siid and piid equal the given sid
        // and pid, which here carry no deviceId prefix; the DeviceStateBean is not changed, and an
        // unknown device or empty shadow list leaves the cache as it was.
        try {
            ShadowDevicesOutput.DevicesBean shadowDevicesBeanLeft = DeviceUtils.deviceShadowHashMap.get(deviceId);
            List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = null;
            if (shadowDevicesBeanLeft != null) {
                shadow = shadowDevicesBeanLeft.shadow;
            }
            if (shadow != null && shadow.size() > 0) {
                int shadowSizeLeft = shadow.size();
                for (int s = 0; s < shadowSizeLeft; s++) {
                    ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(s);
                    if (shadowBean != null && String.valueOf(shadowBean.siid).equals(sid) && String.valueOf(shadowBean.piid).equals(pid)) {
                        shadowBean.value = value;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are caught and only printed, so callers get no failure signal.
            e.printStackTrace();
        }
    }

    /**
     * 组装json
     *
     * @param isUpdate    是否根据当前状态取反
     */
    public static SetProposalInput.PropertiesBean getPropertiesBean(DevicesBean devicesBean, boolean isUpdate, boolean value, int level, int type) {
        // Builds one property to send, with pid deviceId.sid.pid taken from cached state and a
        // value that, when isUpdate is true, is derived from that state instead of the value and
        // level arguments. It returns null for a null device, a device with no setting, a
        // detailType 1 device that is offline or has no state, a category not listed below, or no
        // usable button; generic devices return null for any type but TYPE_OPEN_CLOSE.
        if (devicesBean == null) {
            return null;
        }
        SetProposalInput.PropertiesBean setPropertiesBean = null;
        DeviceSettingOutput.DeviceSettingBean deviceSetting = DeviceUtils.getDeviceSetting(devicesBean.urn);
        DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(devicesBean.deviceId);
        if (deviceSetting != null) {
            if (deviceSetting.detailType == 1) { //自定义设备
                if (deviceState != null && deviceState.isOnline) {
                    final String category = devicesBean.category;
                    switch (category) {
                        case "light":
                        case "lightbulb":
                            if (deviceState != null && deviceState.lightState != null && deviceState.isOnline) {
                                switch (type) {
                                    case TYPE_OPEN_CLOSE:
                                        setPropertiesBean = new SetProposalInput.PropertiesBean();
                                        // Inverting the cached flag turns an open light off and a
                                        // closed one on.
                                        if (isUpdate) {
                                            value = !deviceState.lightState.isOpen;
                                        }
                                        setPropertiesBean.value = value;
                                        String pids = deviceState.lightState.sid + "." + deviceState.lightState.pid;
                                        setPropertiesBean.pid = devicesBean.deviceId + "." + pids;
                                        break;
                                    case TYPE_CHANGE_PROGRESS:
                                        setPropertiesBean = new SetProposalInput.PropertiesBean();
                                        // Brightness toggles between the extremes: an open light
                                        // is sent lightState.min and a closed one max, so with min
                                        // 1 and max 100 an open light is sent 1.
                                        if (isUpdate) {
                                            if (deviceState.lightState.isOpen) {
                                                level = deviceState.lightState.min;
                                            } else {
                                                level = deviceState.lightState.max;
                                            }
                                        }
                                        setPropertiesBean.value = level;
                                        // Brightness uses its own sid and pid, the same pair
                                        // controlDevice checks before setting currentPosition.
                                        pids = deviceState.lightState.brightnessSid + "." + deviceState.lightState.brightnessPid;
                                        setPropertiesBean.pid = devicesBean.deviceId + "." + pids;
                                        break;
                                }
                            }
                            break;
                        case "window-covering":
                            if (deviceState != null && deviceState.windowState != null) {
                                setPropertiesBean = new SetProposalInput.PropertiesBean();
                                switch (type) {
                                    case TYPE_CHANGE_PROGRESS:
                                        if (isUpdate) {
                                            // Position toggles like brightness: an open cover is
                                            // sent windowState.min and a closed one max, written
                                            // to the spec sid/pid property.
                                            level = deviceState.windowState.isOpen ? deviceState.windowState.min : deviceState.windowState.max;
                                        }
                                        setPropertiesBean.value = level;
                                        String pids = deviceState.windowState.specSid + "." + deviceState.windowState.specPid;
                                        setPropertiesBean.pid = devicesBean.deviceId + "." + pids;
                                        break;
                                    case TYPE_OPEN_CLOSE:
                                        // Covers with an on property send a Boolean to it; when
                                        // isUpdate is false the value is forced to false, so the
                                        // value argument is ignored on this path.
                                        if (deviceState.windowState.hasContainOn) {
                                            if (isUpdate) {
                                                value = !deviceState.windowState.isOpen;
                                            } else {
                                                value = false;
                                            }
                                            setPropertiesBean.value = value;
                                            pids = deviceState.windowState.onSid + "." + deviceState.windowState.onPid;
                                            setPropertiesBean.pid = devicesBean.deviceId + "." + pids;
                                        } else {
                                            // Without an on property, open/close becomes a
                                            // position level on the spec property, using the same
                                            // min/max rule as TYPE_CHANGE_PROGRESS.
                                            if (isUpdate) {
                                                level = deviceState.windowState.isOpen ? deviceState.windowState.min : deviceState.windowState.max;
                                            }
                                            setPropertiesBean.value = level;
                                            pids = deviceState.windowState.specSid + "." + deviceState.windowState.specPid;
                                            setPropertiesBean.pid = devicesBean.deviceId + "." + pids;
                                        }
                                        break;
                                }
                            }
                            break;
                        case "switch_dummy_button"://自定义开关设备
                            if (deviceState != null && deviceState.switchState != null) {
                                SwitchSpecBean switchState = deviceState.switchState;
                                int keyNum = switchState.keyNum;
                                Map<String, DeviceControlBean> buttonStateMap = switchState.buttonStateMap;
                                if (buttonStateMap != null) {
                                    // Buttons are looked up as switch1..switchN with N = keyNum,
                                    // and only the one whose sid equals the device's tag is used;
                                    // it needs a cached oldState, which must be a Boolean when
                                    // isUpdate is true since it is cast to boolean. The first such
                                    // button is returned at once, and if none qualifies the result
                                    // is null.
                                    for (int i = 0; i < keyNum; i++) {
                                        String key = "switch" + (i + 1);
                                        DeviceControlBean deviceControlBean = buttonStateMap.get(key);
                                        if (deviceControlBean != null) {
                                            String tag = devicesBean.tag;
                                            if (String.valueOf(deviceControlBean.sid).equals(tag)) {
                                                if (deviceControlBean.oldState != null) {
                                                    setPropertiesBean = new SetProposalInput.PropertiesBean();
                                                    if (isUpdate) {
                                                        value = !(boolean) deviceControlBean.oldState;
                                                    }
                                                    setPropertiesBean.value = value;
                                                    String pids = deviceControlBean.sid + "." + deviceControlBean.pid;
                                                    setPropertiesBean.pid = devicesBean.deviceId + "." + pids;
                                                    return setPropertiesBean;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
            } else { //通用型设备
                // Generic devices, meaning any detailType other than 1, expose only an on/off
                // property named by otherDeviceState's onSid and onPid; other types fall through
                // and return null.
                if (deviceState != null && deviceState.otherDeviceState != null && deviceState.isOnline) {
                    switch (type) {
                        case TYPE_OPEN_CLOSE:
                            setPropertiesBean = new SetProposalInput.PropertiesBean();
                            if (isUpdate) {
                                value = !deviceState.otherDeviceState.isOpen;
                            }
                            setPropertiesBean.value = value;
                            String pids = deviceState.otherDeviceState.onSid + "." + deviceState.otherDeviceState.onPid;
                            setPropertiesBean.pid = devicesBean.deviceId + "." + pids;
                            return setPropertiesBean;
                    }
                }
            }
        }
        // Reached with a bean built for a light or cover, or with null when no branch built one.
        return setPropertiesBean;
    }
}
