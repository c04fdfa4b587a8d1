/*
 * Runs the control screen for a wall switch. It fetches the switch's button bindings, builds an
 * ordered list of key states from the device description and the shadow values, and shows them in
 * a RecyclerView grid. When a key is tapped it sends an on/off request. onStart must run first,
 * because addSome, setData and the socket path all use the maps it creates. addSome reads the
 * screen bundle and requests the bindings, and setData builds the key states. Socket pushes that
 * concern this switch or a bound device re-read the shadow cache and redraw. Control results patch
 * the shared shadow and device-state caches, errors raise one dialog at a time, and finish posts a
 * sticky event when a control was attempted.
 */
package com.velnefen.insight.business.control.smart_switch;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.base.interfaces.OnMainThread;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.MultiSwitchKeyAdapter;
import com.velnefen.insight.adapter.SwitchKeyAdapter;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceEvent;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.SetProposalInput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.bean.SwitchSpecBean;
import com.velnefen.insight.customview.SpaceItemDecoration;
import com.velnefen.insight.customview.dialog.ErrorDialog;
import com.velnefen.insight.net.OnFastControlListener;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.SystemUtils;
import com.velnefen.insight.utils.UIUtils;
import com.velnefen.insight.utils.device.DeviceControlUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.device.SwitchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps all screen state in its own fields. mView and mModel are not declared here, so they come
 * from SwitchControlContract.Presenter. mModel is cast to SwitchControlContract.Model for every
 * request.
 */
public class SwitchControlPresenter extends SwitchControlContract.Presenter {

    private static String TAG = SwitchControlPresenter.class.getSimpleName();
    /**
     * Single-row adapter. updateUi creates it the first time it draws in non-multi mode and
     * afterwards only notifies it.
     */
    private SwitchKeyAdapter mSwitchKeyAdapter;
    /**
     * Two-row adapter. updateUi creates it lazily when isMultiSwitch is true, and updateSummary
     * does not pass online changes to it.
     */
    private MultiSwitchKeyAdapter multiSwitchKeyAdapter;
    private DevicesBean mDevice;
    /**
     * Keys in display order, cleared and refilled by updateLightProposalData. The control
     * callbacks flip oldState on these same bean objects after a successful request.
     */
    private ArrayList<DeviceControlBean> mDeviceKeyList = new ArrayList<>();
    private RoomsBean mRoom;
    private DeviceInfoOutput mDeviceInfo;
    private ShadowDevicesOutput.DevicesBean mShadowDevices;
    /**
     * Key states keyed by the lowercased English service name, such as "left switch" or "switch1".
     * Each value holds the service iid (sid), the chosen property iid (pid) and the last known
     * value in oldState.
     */
    private Map<String, DeviceControlBean> deviceStateMap;
    /**
     * Button bindings from the server, keyed by buttonKey. openOrClose looks them up with
     * String.valueOf(sid), so a buttonKey must equal a service iid written as text.
     */
    private HashMap<String, GetSwitchKeyOutput.Switch.Key> mBindKeyMap = new HashMap<>();
    /**
     * Last requested on/off value. Every failure branch of the control callbacks flips it back,
     * and finish posts it.
     */
    private boolean isOpen;
    private boolean isMultiSwitch = false;
    /**
     * Spec per device id. initData registers this switch, the binding response fills its keyMap,
     * and the whole map goes to SwitchUtils.initSwitchProposal.
     */
    public HashMap<String, SwitchSpecBean> switchSpecMap;
    /**
     * Columns for the two-row layout, each a map with a "Top" and a "Bottom" key.
     */
    private List<Map<String, DeviceControlBean>> mMultiSpecMapList;
    /**
     * Home id from the bundle, copied into every property request and every fastOpenOrClose call.
     */
    private String homeId;
    /**
     * Set by openOrClose whenever a tap arrives while online. finish sends the 1005 event only
     * when it is true.
     */
    private boolean hasAction;
    private ErrorDialog mOffLineDialog;
    /**
     * Online flag that gates openOrClose. updateSummary, updateSwitchState and the error handler
     * set it, and it is passed to the adapters on each draw.
     */
    private boolean mOnline;
    /**
     * Property names from the switch_property resource array. initProposalValue keeps only
     * properties whose type name is in this list.
     */
    private List<String> switchPropertyList;

    @Override
    protected void onStart() {
        // Read once from resources. The maps are created here because every later path writes into
        // them without null checks.
        switchPropertyList = Arrays.asList(mView.getIContext().getResources().getStringArray(R.array.switch_property));
        deviceStateMap = new HashMap<>();
        switchSpecMap = new HashMap<>();
        mMultiSpecMapList = new ArrayList<>();
    }


    @Override
    public void addSome() {
        // initData must come first, because it sets mDevice and mDevice's id is the argument for
        // the binding request.
        initData();
        getSwitchKeyList(mDevice.deviceId);
    }

    private void initData() {

        Bundle bundle = mView.getBundle();
        if (bundle != null) {
            // When the bundle is null these fields keep their previous values.
            mDevice = bundle.getParcelable("currentDevice");
            mRoom = bundle.getParcelable("currentRoom");
            homeId = bundle.getString("homeId");
        }

        // Registers this switch under its own deviceId, so the binding response can attach the key
        // map to it at the containsKey check below.
        SwitchSpecBean switchSpecBean = new SwitchSpecBean();
        switchSpecBean.devices = mDevice;
        switchSpecMap.put(mDevice.deviceId, switchSpecBean);

        mView.updateDeviceName(mDevice != null ? mDevice.name : "");
    }

    /**
     * 获取开关按键类型接口
     *
     * @param iid
     */
    public void getSwitchKeyList(String iid) {
        // The request body is a one-element JSON array holding the device id, sent with a UTF-8
        // JSON media type.
        List<String> queryDeviceParam = new ArrayList<>();
        queryDeviceParam.add(iid);

        String requestJson = new Gson().toJson(queryDeviceParam);
        LogUtils.i(TAG, "get switch button requestJson: " + requestJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);

        HashMap<String, String> treeMap = new HashMap<>();
        treeMap.put(requestJson, requestJson);

        ((SwitchControlContract.Model) mModel)
                .getSwitchKeyList(body, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<GetSwitchKeyOutput>() {
                    @Override
                    public void onSuccess(GetSwitchKeyOutput body) {
                        // Bindings are applied only for errCode 0 with a non-empty result list.
                        // Otherwise the old bindings stay and the code goes straight to updateUi.
                        if (body != null && body.errCode == 0 && body.results != null && body.results.size() > 0) {
                            List<GetSwitchKeyOutput.Switch> switchList = body.results;
                            if (switchList != null && switchList.size() > 0) {
                                LogUtils.d(TAG, "switchList=" + switchList.size() + ";buttons=" + switchList.get(0).buttons);
                                // Old bindings are cleared only once a fresh list is known to
                                // exist, so a failed or empty response never erases them.
                                mBindKeyMap.clear();
                            }

                            if (switchList != null && switchList.get(0) != null) {
                                // Only the first result is read. Buttons are stored by buttonKey,
                                // so a repeated buttonKey keeps the last button. Each button is
                                // also registered in DeviceUtils under "<iid>.<buttonKey>".
                                GetSwitchKeyOutput.Switch swKey = switchList.get(0);
                                for (GetSwitchKeyOutput.Switch.Key key : swKey.buttons) {
                                    LogUtils.d(TAG, "key.buttonId=" + key.buttonId + ";key.buttonKey=" + key.buttonKey + ";key.name=" + key.name + ";key.type=" + key.type + ";key.value=" + key.value);
                                    mBindKeyMap.put(key.buttonKey, key);
                                    DeviceUtils.updateButtonkeyMap(iid + "." + key.buttonKey, key);
                                }

                                // The key map is attached only when the response's deviceId
                                // matches a registered spec. More than three bindings selects the
                                // two-row layout: 4 gives true, 3 gives false.
                                if (switchSpecMap.containsKey(swKey.deviceId)) {
                                    SwitchSpecBean switchSpecBean = switchSpecMap.get(swKey.deviceId);
                                    if (switchSpecBean != null) {
                                        switchSpecBean.keyMap = new HashMap<>();
                                        switchSpecBean.keyMap.putAll(mBindKeyMap);
                                        isMultiSwitch = switchSpecBean.keyMap.size() > 3 ? true : false;
                                    }
                                }
                            }
                            SwitchUtils.initSwitchProposal(mView.getIContext(), switchSpecMap, switchPropertyList);
                        }
                        // Called on both success and fault, so the keys are drawn even when the
                        // binding request fails.
                        updateUi();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        updateUi();
                    }
                }));
    }

    @Override
    public void openOrClose(DeviceControlBean deviceControlBean, boolean open) {
        // Taps are ignored while offline. hasAction is set before the binding lookup, so a tap on
        // an unbound key still makes finish post the event.
        if (mOnline) {
            hasAction = true;
            if (deviceControlBean != null) {
                // Example: a key with sid 2 is looked up as "2". If no binding has that buttonKey,
                // the tap does nothing.
                GetSwitchKeyOutput.Switch.Key key = mBindKeyMap.get(String.valueOf(deviceControlBean.sid));
                if (key == null) {
                    return;
                }
                // A DUMMY binding toggles this switch's own property. A SMART binding controls the
                // device whose id is key.value. Any other type does nothing.
                if (key.type.equals(Constant.DUMMY)) {
                    openOrCloseDummy(deviceControlBean);
                } else if (key.type.equals(Constant.SMART)) {

                    DevicesBean relatedDevice = DeviceUtils.getDevicesBeanById(key.value);
                    Log.d(TAG, "relatedDevice=" + relatedDevice);
                    if (relatedDevice == null) {
                        // The bound device is unknown locally. This shows a generic -1001 dialog
                        // and leaves the online state unchanged.
                        onSuccessErrorHandling(-1001,"",false);
                        return;
                    } else {
                        Log.d(TAG, "relatedDevice.category=" + relatedDevice.category + ";key.name=" + key.name + ";key.value=" + key.value);
                        // When the bound device is itself a switch, a bare DevicesBean is built
                        // for fastOpenOrClose. It carries the bound id, the button name as tag,
                        // the related device's urn and a fixed category.
                        if (relatedDevice.category.equals("switch")) {

                            DevicesBean devices = new DevicesBean();
                            devices.tag = key.name;
                            devices.deviceId = key.value;
                            devices.urn = relatedDevice.urn;
                            devices.category = "switch_dummy_button";
                            openOrCloseSmartDevice(devices);
                        } else {
                            // Settings with detailType 2 need a check. By Java precedence the
                            // condition reads: state missing, or otherDeviceState missing, or
                            // (!actionContain && propertyContain). In those cases controllable
                            // takes the isCanControlDevice result; in all others it stays false.
                            DeviceSettingOutput.DeviceSettingBean deviceSettingBean = DeviceUtils.getDeviceSetting(relatedDevice.urn);
                            boolean controllable = false;
                            DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(relatedDevice.deviceId);
                            if (deviceSettingBean != null && deviceSettingBean.detailType == 2) {// 检查只读和写操作的属性
                                boolean localControl =      DeviceUtils.isCanControlDevice(deviceSettingBean);
                                if (deviceStateBean == null || deviceStateBean.otherDeviceState == null
                                        || !deviceStateBean.otherDeviceState.actionContain
                                        && deviceStateBean.otherDeviceState.propertyContain) {
                                    controllable = localControl;
                                }
                            } else {
                                // Any other setting, or no setting at all, counts as controllable.
                                controllable = true;
                            }
                            if (controllable){
                                openOrCloseSmartDevice(relatedDevice);
                            }else {
                                // Not controllable: the tap is only logged, and no dialog is
                                // shown.
                                Log.i(TAG, "不可控制");
                            }
                        }
                    }

                }
            }
        }
    }

    // websocket数据刷新回来一直调用
    private void updateSwitchState() {
        // Posted to the UI thread because it redraws the adapters and the offline tip.
        mView.runOnUIThread(new OnMainThread() {
            @Override
            public void doInUIThread() {
                DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(mDevice.deviceId);
                if (deviceStateBean != null) {
                    // With no cached device state, mOnline keeps its previous value.
                    mOnline = deviceStateBean.isOnline;
                }
                mView.showOffLineTip(!mOnline);
                mShadowDevices = DeviceUtils.deviceShadowHashMap.get(mDevice.deviceId);
                // Shadow values are applied only when the shadow status is 0. Each key takes the
                // value of the shadow entry with the same siid and piid. Both branches below store
                // that value.
                if (mShadowDevices != null && deviceStateMap != null && mShadowDevices.status == 0) {
                    for (String key : deviceStateMap.keySet()) {
                        DeviceControlBean deviceControlBean = deviceStateMap.get(key);
                        if (deviceControlBean != null) {
                            int siid = deviceControlBean.sid;
                            int piid = deviceControlBean.pid;
                            List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadows = mShadowDevices.shadow;
                            if (shadows != null && shadows.size() > 0) {
                                for (int i = 0; i < shadows.size(); i++) {
                                    ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadows.get(i);
                                    if (shadowBean.siid == siid && shadowBean.piid == piid) {
                                        if (shadowBean.value instanceof Boolean && deviceControlBean.oldState instanceof Boolean) {
                                            Boolean success = (Boolean) deviceControlBean.oldState;
                                            deviceControlBean.oldState = (Boolean) shadowBean.value;
                                        } else {
                                            deviceControlBean.oldState = shadowBean.value;
                                        }
                                        deviceStateMap.put(key, deviceControlBean);
                                    }
                                }
                            }
                        }
                    }
                }
                // The key list is rebuilt from the refreshed map before drawing, so the adapters
                // see the new oldState values.
                updateLightProposalData();
                updateUi();
            }
        });
    }

    /**
     * 按键设置是虚拟按键, 反转按键的开关状态
     *
     * @param deviceControlBean
     */
    private void openOrCloseDummy(DeviceControlBean deviceControlBean) {
        // One property is sent. Its value is the inverse of the cached state, or true when no
        // state is known yet; for example, oldState false sends true.
        SetProposalInput proposalInput = new SetProposalInput();
        proposalInput.homeId = homeId;
        List<SetProposalInput.PropertiesBean> propertiesList = new ArrayList<>();
        SetProposalInput.PropertiesBean beans = new SetProposalInput.PropertiesBean();
        if (deviceControlBean.oldState != null) {
            beans.value = !(boolean) deviceControlBean.oldState;//相反的
        } else {
            beans.value = true;
        }
        // Records the requested value. The failure branches below flip it back.
        isOpen = (boolean) beans.value;
        // The property id has the form "<deviceId>.<sid>.<pid>"; for example, device d1 with sid 2
        // and pid 1 gives "d1.2.1". The response is matched on this string.
        beans.pid = mDevice.deviceId + "." + deviceControlBean.sid + "." + deviceControlBean.pid;
        propertiesList.add(beans);
        proposalInput.properties = propertiesList;

        String result = new Gson().toJson(proposalInput);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result);

        ((SwitchControlContract.Model) mModel)
                .setProperties(body,
                        new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<SetProposalOutput>>() {
                            @Override
                            public void onSuccess(BaseRequestBody<SetProposalOutput> body) {
                                // The loading dialog closes on any response body, even one that
                                // reports an error status.
                                mView.dismissLoadingDialog();
                                if (body != null && body.data != null) {
                                    List<SetProposalOutput.PropertiesBean> list = body.data.properties;
                                    if (list != null) {
                                        int size = list.size();
                                        for (int i = 0; i < size; i++) {
                                            SetProposalOutput.PropertiesBean propertiesBean = list.get(i);
                                            // Only the result entry whose pid equals the sent pid
                                            // is acted on. If none matches, nothing changes and no
                                            // dialog appears.
                                            if (propertiesBean != null && propertiesBean.pid.equals(beans.pid)) {
                                                if (propertiesBean.status == 0) {
                                                    // The new state is applied locally without waiting
                                                    // for a socket push. Every listed key with the same
                                                    // sid and a Boolean oldState is inverted.
                                                    for (DeviceControlBean keyBean : mDeviceKeyList) {
                                                        if (keyBean != null
                                                                && keyBean.sid == deviceControlBean.sid
                                                                && keyBean.oldState != null
                                                                && keyBean.oldState instanceof Boolean) {
                                                            keyBean.oldState = !(boolean) keyBean.oldState;
                                                        }
                                                    }
                                                    // The columns are rebuilt from the updated list.
                                                    // With keys A, B, C and D they become {Top A, Bottom
                                                    // C} and {Top B, Bottom D}.
                                                    if (mDeviceKeyList != null && mDeviceKeyList.size() > 3) {
                                                        isMultiSwitch = true;
                                                        mMultiSpecMapList = new ArrayList<>();
                                                        Map<String, DeviceControlBean> valueMap = new HashMap<>();
                                                        valueMap.put("Top", mDeviceKeyList.get(0));
                                                        valueMap.put("Bottom", mDeviceKeyList.get(2));
                                                        mMultiSpecMapList.add(valueMap);

                                                        Map<String, DeviceControlBean> valueMap2 = new HashMap<>();
                                                        valueMap2.put("Top", mDeviceKeyList.get(1));
                                                        valueMap2.put("Bottom", mDeviceKeyList.get(3));
                                                        mMultiSpecMapList.add(valueMap2);
                                                    } else {
                                                        isMultiSwitch = false;
                                                    }
                                                    updateUi();

                                                    //如果操作成功, 把websocket的数据结果临时更新
                                                    ShadowDevicesOutput.DevicesBean shadowDevice = DeviceUtils.deviceShadowHashMap.get(mDevice.deviceId);
                                                    // Patches the cached shadow entry with the same siid
                                                    // and piid, so the next updateSwitchState reads the
                                                    // new value instead of the old one.
                                                    if (shadowDevice != null) {
                                                        List<ShadowDevicesOutput.DevicesBean.ShadowBean> shaDows = shadowDevice.shadow;
                                                        if (shaDows != null && shaDows.size() > 0) {
                                                            int len = shaDows.size();
                                                            for (int j = 0; j < len; j++) {
                                                                ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shaDows.get(j);
                                                                if (shadowBean != null && shadowBean.siid == deviceControlBean.sid && shadowBean.piid == deviceControlBean.pid) {
                                                                    shadowBean.value = isOpen;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // In the shared device state, the first button with
                                                    // the same sid gets the new value. SwitchUtils then
                                                    // recomputes the overall open state from keyNum and
                                                    // the button map.
                                                    DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(mDevice.deviceId);
                                                    if (deviceStateBean != null && deviceStateBean.switchState != null) {
                                                        Map<String, DeviceControlBean> swMap = deviceStateBean.switchState.buttonStateMap;
                                                        if (swMap != null) {
                                                            Iterator iterator = swMap.keySet().iterator();
                                                            while (iterator.hasNext()) {
                                                                String k = (String) iterator.next();
                                                                DeviceControlBean bean = swMap.get(k);
                                                                if (bean != null && bean.sid == deviceControlBean.sid) {
                                                                    swMap.get(k).oldState = isOpen;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        SwitchUtils.updateCurrentOpenState(deviceStateBean.switchState.keyNum, deviceStateBean.switchState, deviceStateBean.switchState.buttonStateMap);
                                                    }

                                                } else {
                                                    // The device rejected the change, so the recorded
                                                    // value is reverted. isChangeState true lets an
                                                    // offline status code mark the device offline.
                                                    isOpen = !isOpen;
                                                    onSuccessErrorHandling(propertiesBean.status,propertiesBean.description,true);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A response with no data is reported as a generic -1001 error
                                    // and reverts the recorded value.
                                    isOpen = !isOpen;
                                    onSuccessErrorHandling(-1001,"",false);
                                }
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                // On transport failure the message is passed on, but the dialog
                                // text comes from the -1001 code mapping.
                                onSuccessErrorHandling(-1001,errorMsg,false);
                                isOpen = !isOpen;
                            }
                        }));

    }

    /**
     * 按键设置是智能设备
     *
     * @param deviceControlBean
     * @param isOpen
     */
    private void openOrCloseSmart(DeviceControlBean deviceControlBean, boolean isOpen, DevicesBean device) {
        // Same flow as openOrCloseDummy. The difference is that the recorded isOpen comes from the
        // isOpen argument rather than from the inverted cached state.
        SetProposalInput proposalInput = new SetProposalInput();
        proposalInput.homeId = homeId;
        List<SetProposalInput.PropertiesBean> propertiesList = new ArrayList<>();
        SetProposalInput.PropertiesBean beans = new SetProposalInput.PropertiesBean();
        if (deviceControlBean.oldState != null) {
            beans.value = !(boolean) deviceControlBean.oldState;//相反的
        } else {
            beans.value = true;
        }
        // The field is assigned through this. because the parameter of the same name hides it. For
        // the same reason, the callback reaches it as SwitchControlPresenter.this.isOpen.
        this.isOpen = isOpen;
        beans.pid = mDevice.deviceId + "." + deviceControlBean.sid + "." + deviceControlBean.pid;
        propertiesList.add(beans);
        proposalInput.properties = propertiesList;

        String result = new Gson().toJson(proposalInput);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), result);

        ((SwitchControlContract.Model) mModel)
                .setProperties(body,
                        new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<SetProposalOutput>>() {
                            @Override
                            public void onSuccess(BaseRequestBody<SetProposalOutput> body) {
                                // The handling matches openOrCloseDummy. Each write below goes to
                                // the outer field, never to the parameter.
                                mView.dismissLoadingDialog();
                                if (body != null && body.data != null) {
                                    List<SetProposalOutput.PropertiesBean> list = body.data.properties;
                                    if (list != null) {
                                        int size = list.size();
                                        for (int i = 0; i < size; i++) {
                                            SetProposalOutput.PropertiesBean propertiesBean = list.get(i);
                                            if (propertiesBean != null && propertiesBean.pid.equals(beans.pid)) {
                                                if (propertiesBean.status == 0) {
                                                    for (DeviceControlBean keyBean : mDeviceKeyList) {
                                                        if (keyBean != null
                                                                && keyBean.sid == deviceControlBean.sid
                                                                && keyBean.oldState != null
                                                                && keyBean.oldState instanceof Boolean) {
                                                            keyBean.oldState = !(boolean) keyBean.oldState;
                                                        }
                                                    }
                                                    if (mDeviceKeyList != null && mDeviceKeyList.size() > 3) {
                                                        isMultiSwitch = true;
                                                        mMultiSpecMapList = new ArrayList<>();
                                                        Map<String, DeviceControlBean> valueMap = new HashMap<>();
                                                        valueMap.put("Top", mDeviceKeyList.get(0));
                                                        valueMap.put("Bottom", mDeviceKeyList.get(2));
                                                        mMultiSpecMapList.add(valueMap);

                                                        Map<String, DeviceControlBean> valueMap2 = new HashMap<>();
                                                        valueMap2.put("Top", mDeviceKeyList.get(1));
                                                        valueMap2.put("Bottom", mDeviceKeyList.get(3));
                                                        mMultiSpecMapList.add(valueMap2);
                                                    } else {
                                                        isMultiSwitch = false;
                                                    }
                                                    updateUi();

                                                    //如果操作成功, 把websocket的数据结果临时更新
                                                    ShadowDevicesOutput.DevicesBean shadowDevice = DeviceUtils.deviceShadowHashMap.get(mDevice.deviceId);
                                                    if (shadowDevice != null) {
                                                        List<ShadowDevicesOutput.DevicesBean.ShadowBean> shaDows = shadowDevice.shadow;
                                                        if (shaDows != null && shaDows.size() > 0) {
                                                            int len = shaDows.size();
                                                            for (int j = 0; j < len; j++) {
                                                                ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shaDows.get(j);
                                                                if (shadowBean != null && shadowBean.siid == deviceControlBean.sid && shadowBean.piid == deviceControlBean.pid) {
                                                                    // Stores the isOpen argument, the same
                                                                    // value kept in the outer isOpen field.
                                                                    shadowBean.value = SwitchControlPresenter.this.isOpen;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(mDevice.deviceId);
                                                    if (deviceStateBean != null && deviceStateBean.switchState != null) {
                                                        Map<String, DeviceControlBean> swMap = deviceStateBean.switchState.buttonStateMap;
                                                        if (swMap != null) {
                                                            Iterator iterator = swMap.keySet().iterator();
                                                            while (iterator.hasNext()) {
                                                                String k = (String) iterator.next();
                                                                DeviceControlBean bean = swMap.get(k);
                                                                if (bean != null && bean.sid == deviceControlBean.sid) {
                                                                    swMap.get(k).oldState = SwitchControlPresenter.this.isOpen;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        SwitchUtils.updateCurrentOpenState(deviceStateBean.switchState.keyNum, deviceStateBean.switchState, deviceStateBean.switchState.buttonStateMap);
                                                    }

                                                } else {
                                                    // Reverts the outer field on a rejected status, and
                                                    // isChangeState true allows an offline code to mark
                                                    // the device offline.
                                                    SwitchControlPresenter.this.isOpen = !SwitchControlPresenter.this.isOpen;
                                                    onSuccessErrorHandling(propertiesBean.status,propertiesBean.description,true);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    SwitchControlPresenter.this.isOpen = !SwitchControlPresenter.this.isOpen;
                                    onSuccessErrorHandling(-1001,"",false);
                                }
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                onSuccessErrorHandling(-1001,errorMsg,false);
                                SwitchControlPresenter.this.isOpen = !SwitchControlPresenter.this.isOpen;
                            }
                        }));
    }

    /**
     * 设置开关按键设置是智能设备
     *
     * @param deviceControlBean
     */
    private void openOrCloseSmartDevice(DevicesBean deviceControlBean) {
        // Checks run in order: network, a missing target, then the target's cached online state.
        // Each failure shows a dialog and returns before any request. The -127 cases pass
        // isChangeState false, so this switch's own online flag is untouched.
        if (!SystemUtils.hasNet(mView.getIContext())) {
            onSuccessErrorHandling(-1001, StringUtils.getResString(R.string.net_error),false);
            return;
        }
        if (deviceControlBean == null) {
            onSuccessErrorHandling(-127,StringUtils.getResString(R.string.error_device_offline),false);
            return;
        }

        // The state looked up here belongs to the target device, not this switch. A target with no
        // cached state counts as offline.
        DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(deviceControlBean.deviceId);
        if (deviceStateBean == null || (deviceStateBean != null && !deviceStateBean.isOnline)) {
            onSuccessErrorHandling(-127,StringUtils.getResString(R.string.error_device_offline),false);
            return;
        } else {
            DeviceControlUtils.fastOpenOrClose(homeId,deviceControlBean, new OnFastControlListener<BaseRequestBody<SetProposalOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<SetProposalOutput> result, int resultCode, String errorErgs, Object object) {
                      // Code 0 redraws and recomputes the open state from the target device's
                      // switchState when that state has one. Other codes go to the dialog.
                      if (resultCode ==0){
                          updateUi();
                          if (deviceStateBean != null && deviceStateBean.switchState != null) {
                              SwitchUtils.updateCurrentOpenState(deviceStateBean.switchState.keyNum, deviceStateBean.switchState, deviceStateBean.switchState.buttonStateMap);
                          }
                      }else {
                          onSuccessErrorHandling(resultCode,errorErgs,false);
                      }
                }

                @Override
                public void onFault(String errorMsg) {
                    // A fault message equal to the offline string maps to -127 (offline branch).
                    // Any other message maps to -8888 (generic branch).
                    if (errorMsg.equals(StringUtils.getResString(R.string.error_device_offline))) {
                        onSuccessErrorHandling(-127, StringUtils.getResString(R.string.error_device_offline),false);
                    } else {
                        onSuccessErrorHandling(-8888, errorMsg,false);
                    }
                }
            });

        }
    }

    @Override
    public void onReceiveEvent(EventMessage msg) {
        if (msg != null && msg != null) {
            Log.i(TAG, "onReceiveEvent :  (msg.getCode(): " + msg.getCode());
            // Code 1017 carries server-pushed state changes. Subtypes for device removal and
            // addition are ignored.
            if (msg.getCode() == 1017) {// 设备状态变化时服务器主动推送设备状态信息
                Log.i(TAG, "SwitchPresenter  222222222");
                SocketMessage socketMsg = (SocketMessage) msg.getData();
                if (socketMsg != null) {
                    if (socketMsg.content != null) {
                        if (!StringUtils.isEmpty(socketMsg.content.subType)) {
                            if (!socketMsg.content.subType.equalsIgnoreCase("device-removed") && !socketMsg.content.subType.equalsIgnoreCase("device-added")) {
                                // The list holds this switch plus one placeholder bean per
                                // binding, carrying only the bound device id. A change on a
                                // controlled device therefore also refreshes this screen.
                                List<DevicesBean> deviceList = new ArrayList<>();
                                deviceList.add(mDevice);// 自己
                                if (mBindKeyMap != null && mDevice != null) {// 关联的其它设备
                                    for (String key : mBindKeyMap.keySet()) {
                                        GetSwitchKeyOutput.Switch.Key activeKey = mBindKeyMap.get(key);
                                        DevicesBean devicesBean = new DevicesBean();
                                        devicesBean.deviceId = activeKey.value;
                                        deviceList.add(devicesBean);
                                    }

                                }
                                // The refresh runs only when the socket message concerns one of
                                // the listed devices.
                                if (DeviceUtils.socketcontainDevice(socketMsg, deviceList)) {
                                    updateSwitchState();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog text comes from DeviceUtils.getErrorMsg for the code. errorMsg is only compared
     * with "device offline" and is never shown itself.
     */
    private void onSuccessErrorHandling(int errorCode, String errorMsg,boolean isChangeState) {
        String reason = DeviceUtils.getErrorMsg(String.valueOf(errorCode));
        // Trace: code -1001 with an empty message takes the generic branch and falls back to
        // device_control_error. Code -127, or any code with the message "device offline", takes
        // the offline branch.
        if (errorCode != -127 && (StringUtils.isEmpty(errorMsg) || !errorMsg.equals("device offline"))) {
            if (StringUtils.isEmpty(reason)) {
                reason = StringUtils.getResString(R.string.device_control_error);
            }
        } else {
            if (StringUtils.isEmpty(reason)) {
                reason = StringUtils.getResString(R.string.device_offline_tip);
            }
            // Only rejected property writes pass true. In that case this switch is marked offline
            // both locally and in the shared device state.
            if (isChangeState){
                mOnline = false;
                // 对应的设备状态也需要更新
                DeviceStateBean stateBean = DeviceUtils.getDeviceStateById(mDevice.deviceId);
                if (stateBean != null) {
                    stateBean.isOnline = false;
                }
            }

            // The offline branch always refreshes the tip and redraws, even when the state was not
            // changed.
            mView.showOffLineTip(!mOnline);
            updateUi();
        }
        // A dialog is requested on every path.
        showOffLineDialog(reason);

    }

    private void showOffLineDialog(String errorStr) {
        // Only one dialog at a time: while one is showing, later errors are dropped without a
        // message.
        if (mOffLineDialog != null && mOffLineDialog.isShow()) return;
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mView.getIContext().getResources().getDrawable(R.mipmap.bg_dialog_offline);
        mOffLineDialog = new ErrorDialog(mView.getIContext(), bitmapDrawable.getBitmap());
        mOffLineDialog.setContent(errorStr);
        mOffLineDialog.setBtListener("好的", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOffLineDialog.dismiss();
            }
        });
        try {
            // The context is cast to Activity, and nothing is shown while it is finishing. An
            // exception from the cast or from show is caught and only printed.
            if (!((Activity) mView.getIContext()).isFinishing()) {
                mOffLineDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSummary(DeviceSummaryOutput.SummaryBean summaryBean) {
        if (summaryBean != null) {
            // A null summary keeps the previous online flag.
            mOnline = summaryBean.online;
        }
        DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(mDevice.deviceId);
        // The shared state takes the flag only when it carries switchState.
        if (deviceStateBean != null && deviceStateBean.switchState != null) {
            deviceStateBean.isOnline = mOnline;
        }
        mView.showOffLineTip(!mOnline);
        // Only the single-row adapter is told. The two-row adapter gets the flag on its next
        // notify from updateUi.
        if (mSwitchKeyAdapter != null) {
            mSwitchKeyAdapter.updateOnline(mOnline);
        }
    }

    @Override
    public void setData(DeviceInfoOutput deviceInfo, ShadowDevicesOutput.DevicesBean shadowDevices) {
        mDeviceInfo = deviceInfo;
        mShadowDevices = shadowDevices;
        // Rebuilds the key map and then the ordered key list. Nothing is drawn here; drawing waits
        // for updateUi from the binding response or a socket refresh.
        initProposalValue(switchPropertyList);
        updateLightProposalData();
    }

    @Override
    public void finish() {
        // The 1005 event carries this switch's id and the last requested value. It is posted as
        // sticky only when a tap happened while online.
        if (hasAction) {
            DeviceEvent deviceEvent = new DeviceEvent(mDevice.deviceId, isOpen);
            EventMessage eventMessage = new EventMessage(1005, deviceEvent);
            EventBusUtils.postSticky(eventMessage);
        }
        mView.exit();
    }

    private void initProposalValue(List<String> propertyList) {

        // A null or empty property list leaves deviceStateMap as it was.
        if (propertyList != null && propertyList.size() != 0) {
            // The map is replaced, so keys from an earlier build are dropped.
            deviceStateMap = new HashMap<>();
            if (mDeviceInfo != null) {
                Map<String, DeviceInfoOutput.ServicesBean> serviceMap = mDeviceInfo.services;
                if (serviceMap != null && serviceMap.size() != 0) {
                    int i=0;
                    for (String key : serviceMap.keySet()) {
                        DeviceInfoOutput.ServicesBean servicesBean = serviceMap.get(key);
                        if (servicesBean == null) {
                            // A null service ends the whole method. The remaining services and the
                            // shadow merge are skipped, leaving the map partly built.
                            return;
                        }
                        // Each service becomes one key, with the service iid as its sid.
                        DeviceControlBean deviceControlBean = new DeviceControlBean();
                        deviceControlBean.sid = servicesBean.iid;
                        if (servicesBean.description != null) {
                            deviceControlBean.en_US = servicesBean.description.en_US;
                            deviceControlBean.zh_CN = servicesBean.description.zh_CN;
                            deviceControlBean.zh_TW = servicesBean.description.zh_TW;
                            deviceControlBean.proposalName = servicesBean.description.zh_CN;
                        }
                        if (servicesBean.properties != null) {

                            Map<String, DeviceInfoOutput.PropertiesBean> propertiesBeanMap = servicesBean.properties;
                            for (String key_property : propertiesBeanMap.keySet()) {
                                DeviceInfoOutput.PropertiesBean propertiesBean = propertiesBeanMap.get(key_property);
                                DeviceInfoOutput.TypeBean typeBean = propertiesBean.type;

                                // Among the service's properties, one whose type is PROPERTY and
                                // whose name is listed supplies the pid. If several match, the
                                // last one iterated wins.
                                if (typeBean.type.equalsIgnoreCase("PROPERTY") && propertyList.contains(typeBean.name)) {
                                    deviceControlBean.pid = propertiesBeanMap.get(key_property).iid;
                                    deviceControlBean.proposalName = typeBean.name;
                                    deviceControlBean.result = propertiesBeanMap.get(key_property);
                                }
                            }

                        }
                        // Services named "switch" are numbered in map iteration order: two of them
                        // give "switch1" and "switch2". Other names are lowercased, so "Left
                        // Switch" gives "left switch". A null name is not stored, and a repeated
                        // name overwrites the earlier entry.
                        if(!StringUtils.isEmpty(deviceControlBean.en_US) && deviceControlBean.en_US.toLowerCase().equalsIgnoreCase("switch")){
                            i++;
                            deviceStateMap.put(deviceControlBean.en_US.toLowerCase()+i,deviceControlBean);
                        }else if (deviceControlBean.en_US != null) {
                            deviceStateMap.put(deviceControlBean.en_US.toLowerCase(), deviceControlBean);
                        }

                    }
                }
            }

            // 用设备影子的值更新状态
            if (mShadowDevices != null && deviceStateMap != null && mShadowDevices.status == 0) {
                // Keys with no matching shadow entry keep a null oldState, which openOrCloseDummy
                // treats as off and answers by sending true.
                for (String key : deviceStateMap.keySet()) {
                    DeviceControlBean deviceControlBean = deviceStateMap.get(key);
                    if (deviceControlBean != null) {
                        int siid = deviceControlBean.sid;
                        int piid = deviceControlBean.pid;
                        List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadows = mShadowDevices.shadow;
                        if (shadows != null && shadows.size() > 0) {
                            for (int i = 0; i < shadows.size(); i++) {
                                ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadows.get(i);
                                if (shadowBean.siid == siid && shadowBean.piid == piid) {
                                    deviceControlBean.oldState = shadowBean.value;
                                    deviceStateMap.put(key, deviceControlBean);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    private void updateLightProposalData() {
        // An empty map resets the recorded value to false.
        if (deviceStateMap == null || deviceStateMap.size() == 0) {
            isOpen = false;
        }
        mDeviceKeyList.clear();
        // Named keys are laid out left to right. All three give left, middle, right; left and
        // right give both. Otherwise one key is chosen in the order left, right, middle, then
        // plain "switch". For example, right plus middle gives only right.
        if (deviceStateMap.containsKey("left switch") && deviceStateMap.containsKey("right switch") && deviceStateMap.containsKey("middle switch")) {
            mDeviceKeyList.add(deviceStateMap.get("left switch"));
            mDeviceKeyList.add(deviceStateMap.get("middle switch"));
            mDeviceKeyList.add(deviceStateMap.get("right switch"));
        } else if (deviceStateMap.containsKey("left switch") && deviceStateMap.containsKey("right switch")) {
            mDeviceKeyList.add(deviceStateMap.get("left switch"));
            mDeviceKeyList.add(deviceStateMap.get("right switch"));
        } else if (deviceStateMap.containsKey("left switch")) {
            mDeviceKeyList.add(deviceStateMap.get("left switch"));
        } else if (deviceStateMap.containsKey("right switch")) {
            mDeviceKeyList.add(deviceStateMap.get("right switch"));
        } else if (deviceStateMap.containsKey("middle switch")) {
            mDeviceKeyList.add(deviceStateMap.get("middle switch"));
        } else if (deviceStateMap.containsKey("switch")) {
            mDeviceKeyList.add(deviceStateMap.get("switch"));
        }

        // Numbered keys switch1 to switch4 are appended after any named keys, in number order.
        if (deviceStateMap.containsKey("switch1")) {
            mDeviceKeyList.add(deviceStateMap.get("switch1"));
            DeviceControlBean switch1 = deviceStateMap.get("switch1");
            if (switch1 != null) {
                LogUtils.d(TAG, "add switch1 to List sid=" + switch1.sid + ";bean.pid=" + switch1.pid + ";us=" + switch1.en_US);
            }
        }

        if (deviceStateMap.containsKey("switch2")) {
            mDeviceKeyList.add(deviceStateMap.get("switch2"));
            DeviceControlBean switch1 = deviceStateMap.get("switch2");
            if (switch1 != null) {
                LogUtils.d(TAG, "add switch2 to List sid=" + switch1.sid + ";bean.pid=" + switch1.pid + ";us=" + switch1.en_US);
            }
        }

        if (deviceStateMap.containsKey("switch3")) {
            mDeviceKeyList.add(deviceStateMap.get("switch3"));
            DeviceControlBean switch1 = deviceStateMap.get("switch3");
            if (switch1 != null) {
                LogUtils.d(TAG, "add switch3 to List sid=" + switch1.sid + ";bean.pid=" + switch1.pid + ";us=" + switch1.en_US);
            }
        }
        if (deviceStateMap.containsKey("switch4")) {
            mDeviceKeyList.add(deviceStateMap.get("switch4"));
            DeviceControlBean switch1 = deviceStateMap.get("switch4");
            if (switch1 != null) {
                LogUtils.d(TAG, "add switch4 to List sid=" + switch1.sid + ";bean.pid=" + switch1.pid + ";us=" + switch1.en_US);
            }
        }
        // With more than three keys, index 0 pairs with 2 and index 1 with 3, forming two
        // Top/Bottom columns.
        if (mDeviceKeyList != null && mDeviceKeyList.size() > 3) {
            isMultiSwitch = true;
            mMultiSpecMapList = new ArrayList<>();
            Map<String, DeviceControlBean> valueMap = new HashMap<>();
            valueMap.put("Top", mDeviceKeyList.get(0));
            valueMap.put("Bottom", mDeviceKeyList.get(2));
            mMultiSpecMapList.add(valueMap);

            Map<String, DeviceControlBean> valueMap2 = new HashMap<>();
            valueMap2.put("Top", mDeviceKeyList.get(1));
            valueMap2.put("Bottom", mDeviceKeyList.get(3));
            mMultiSpecMapList.add(valueMap2);
        } else {
            isMultiSwitch = false;
        }

    }

    private void updateUi() {
        // The mode comes from isMultiSwitch, which is set either by the binding count or by the
        // key-list size, whichever ran last.
        if (isMultiSwitch) {
            if (multiSwitchKeyAdapter != null) {
                // Later calls reuse the adapter and pass it the current lists, bindings and online
                // flag.
                multiSwitchKeyAdapter.notify(mMultiSpecMapList, mBindKeyMap,mOnline);
            } else {
                // On first creation the span count equals the number of items, so all items share
                // one row. Each creation also adds another 2dp item decoration and replaces the
                // layout manager and adapter.
                int spanCount = mMultiSpecMapList == null ? 0 : mMultiSpecMapList.size();
                GridLayoutManager layoutManager = new GridLayoutManager(mView.getIContext(), spanCount);
                SpaceItemDecoration decoration = new SpaceItemDecoration(0, UIUtils.dip2px(2));
                mView.getProposalRv().addItemDecoration(decoration);
                mView.getProposalRv().setLayoutManager(layoutManager);
                multiSwitchKeyAdapter = new MultiSwitchKeyAdapter(mView.getIContext(), mMultiSpecMapList,
                        mBindKeyMap, this,mOnline,mDevice);
                mView.getProposalRv().setAdapter(multiSwitchKeyAdapter);
            }
        } else {
            if (mSwitchKeyAdapter != null) {
                mSwitchKeyAdapter.notify(mDeviceKeyList, mBindKeyMap,mOnline);
            } else {
                // Same setup as the two-row branch, with the span count taken from the single-row
                // key list.
                int spanCount = mDeviceKeyList == null ? 0 : mDeviceKeyList.size();
                GridLayoutManager layoutManager = new GridLayoutManager(mView.getIContext(), spanCount);
                SpaceItemDecoration decoration = new SpaceItemDecoration(0, UIUtils.dip2px(2));
                mView.getProposalRv().addItemDecoration(decoration);
                mView.getProposalRv().setLayoutManager(layoutManager);
                mSwitchKeyAdapter = new SwitchKeyAdapter(mView.getIContext(), mDeviceKeyList,
                        mBindKeyMap, this,mOnline,mDevice);
                mView.getProposalRv().setAdapter(mSwitchKeyAdapter);
            }
        }
    }

}
