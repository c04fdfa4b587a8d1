/*
 * Drives a screen that lists one room's devices, plus an optional room-brightness card, in a
 * RecyclerView through RoomDetailsAdapter. It reads the room from the launching intent and builds
 * the device lists from the room's cached devices. A refresh fetches the room's devices and,
 * separately, runs a chain: device specs, home summary, shadows, room environment, device
 * settings, switch keys, then updateDeviceStateMap. Each link in that chain moves on whether its
 * request succeeds or fails. updateDeviceStateMap recomputes states on a worker thread, then
 * redraws on the UI thread and closes the loading and refresh indicators. Taps either toggle a
 * device at once or open its control page, failures open a confirm dialog, and bus events re-run
 * parts of this flow.
 */
package com.velnefen.insight.business.room.roomdetails;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnefen.base_frame.base.interfaces.OnBackground;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.RoomDetailsAdapter;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.AllDeviceSummaryOutput;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceSpecOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.EnvironmentBean;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomDevicesOutput;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.bean.SwitchSpecBean;
import com.velnefen.insight.business.environment.brightness.BrightnessControlActivity;
import com.velnefen.insight.business.environment.humidity.HumidityControlActivity;
import com.velnefen.insight.business.environment.pm25.PM25ControlActivity;
import com.velnefen.insight.business.environment.temperature.TemperatureControlActivity;
import com.velnefen.insight.customview.dialog.ConfirmDialog;
import com.velnefen.insight.customview.dialog.ErrorDialog;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.inter.OnDeviceClickCallBack;
import com.velnefen.insight.net.OnFastControlListener;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.net.SocketManager;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.BlurBitmap;
import com.velnefen.insight.utils.CommonSettingUtils;
import com.velnefen.insight.utils.EnvironmentUtils;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.NotificationUtils;
import com.velnefen.insight.utils.RoomUtils;
import com.velnefen.insight.utils.SystemUtils;
import com.velnefen.insight.utils.device.DeviceControlUtils;
import com.velnefen.insight.utils.device.DeviceRequestUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomDetailsPresenter extends RoomDetailsContract.Presenter {

    /**
     * Compared with the "fromType" intent extra in init; on a match with a non-empty pushId, that
     * push is marked read.
     */
    public static final String FROM_TYPE_PUSH = "form_push";
    private static final String TAG = "RoomDetailsPresenter";
    private String mPushId;

    /**
     * Gives the collections empty instances, so initData can still add a brightness entry when no
     * room was passed. mBindKeyMap is created only here and is later cleared and refilled, never
     * replaced.
     */
    @Override
    protected void onStart() {
        mDevicesList = new ArrayList<>();
        mDeviceUrnList = new ArrayList<>();
        mDeviceIdList = new ArrayList<>();
        mInsightDeviceList = new ArrayList<>();
        mEnvironmentList = new ArrayList();
        switchKeyList = new ArrayList<>();
        mBindKeyMap = new HashMap<>();
    }

    /**
     * Comes from the "room" intent extra; updateHome swaps it for a fresh lookup by roomId, and
     * getRoomDevices overwrites its devices.
     */
    private RoomsBean mCurrentRoom;
    /**
     * Read from SpAPI in init and written back there after getRoomDevices copies new devices into
     * the matching room.
     */
    private HomesBean mCurrentHome;

    /**
     * Devices the adapter shows: room devices without any of the four InSight flags that pass
     * DeviceUtils.canAdd. updateUi replaces this list with its re-sorted version.
     */
    private List<DevicesBean> mDevicesList;
    /**
     * Ids of every non-null room device, including InSight ones, with duplicates kept; sent with
     * the shadow request.
     */
    private List<String> mDeviceIdList;
    private List<DevicesBean> mInsightDeviceList;
    /**
     * Environment cards; the code here only adds "brightness" entries, and updateDeviceStateMap
     * rewrites the value of the first entry in place.
     */
    private List<EnvironmentBean> mEnvironmentList;
    /**
     * Distinct URNs of all room devices, deduplicated with contains; sent with the spec request.
     */
    private List<String> mDeviceUrnList;

    private LinearLayoutManager layoutManager;

    private boolean hasLight = false;

    /**
     * The entries of mDevicesList whose category equals "switch", ignoring case; getSwitchKeyList
     * requests button keys only for these.
     */
    private List<DevicesBean> switchList = new ArrayList<>();

    /**
     * Receives one synthetic DevicesBean for each dummy button in getSwitchKeyList whose name
     * contains the character tested there.
     */
    private List<DevicesBean> dummySwitchList = new ArrayList<>();

    /**
     * Maps deviceId to a fresh DeviceStateBean wrapping each switch. It is rebuilt on every
     * getSwitchKeyList run that has switches and stays null until one does.
     */
    private HashMap<String, DeviceStateBean> switchSpecMap;

    private List<String> switchPropertyList;

    private List<GetSwitchKeyOutput.Switch> switchKeyList;

    /**
     * Maps a switch's deviceId to its buttons keyed by buttonKey; passed to
     * DeviceUtils.updateDeviceState.
     */
    private HashMap<String, Map<String, GetSwitchKeyOutput.Switch.Key>> mBindKeyMap;
    private OnDeviceClickCallBack mDeviceClickCallBack;
    private RoomDetailsAdapter roomAdapter;
    private ClickCallBack mCallBack;
    /**
     * Dialogs are kept so a second error is dropped while one is still on screen, and so onDestroy
     * can dismiss them.
     */
    private ConfirmDialog mOffLineDialog;
    private ErrorDialog mErrorDialog;
    private String[] insightProposalList;
    /**
     * Maps deviceId to each shown device; event code 1017 uses it to ignore socket messages about
     * devices outside this room.
     */
    private Map<String, DevicesBean> deviceMap;

    private String mFromType;

    /**
     * Order matters: initData fills the lists from cached data, and initListener must run before
     * initRecycleview because updateUi passes both callbacks to the adapter when it creates it.
     * getData(true) then starts the network refresh behind a loading dialog.
     */
    @Override
    void init() {
        Intent iIntent = mView.getIIntent();
        if (iIntent != null) {
            RoomsBean room = iIntent.getParcelableExtra("room");
            mFromType = iIntent.getStringExtra("fromType");
            mPushId = iIntent.getStringExtra("pushId");
            mCurrentRoom = room;
        }
        mCurrentHome = SpAPI.THIS.getCurrentHome();
        // Arrays.asList returns a fixed-size list, so nothing may add to or remove from
        // switchPropertyList.
        switchPropertyList = Arrays.asList(mView.getIContext().getResources().getStringArray(R.array.switch_property));
        insightProposalList = mView.getIContext().getResources().getStringArray(R.array.window_proposal);
        initData();
        initListener();
        initRecycleview();

        getData(true);

        // The push is marked read only when fromType equals FROM_TYPE_PUSH and a pushId came with
        // the intent.
        if (!StringUtils.isEmpty(mFromType)) {
            if (mFromType.equals(FROM_TYPE_PUSH)) {
                if (!StringUtils.isEmpty(mPushId)) {
                    List<String> list = new ArrayList<>();
                    list.add(mPushId);
                    NotificationUtils.pushRead(list, null, true);
                }
            }
        }

    }

    /**
     * Without a network flag it toasts and closes the refresh indicator. Otherwise it reconnects
     * the socket off the UI thread if needed and starts two independent flows. The spec chain ends
     * in updateDeviceStateMap, which closes the loading dialog and the refresh indicator.
     */
    private void getData(boolean showTip) {
        if (InsightConfig.hasNet) {
            if (!SocketManager.getInstance().isConnect()) {
                mView.runOnWorkThread(new OnBackground() {
                    @Override
                    public void doOnBackground() {
                        SocketManager.getInstance().reconnect_outside();
                    }
                });
            }
            if (showTip) {
                mView.showLoadingDialog();
            }
            getRoomDevices();
            // This uses the URN list from the last initData call; getRoomDevices rebuilds the
            // lists in its own callback.
            getAllDeviceSpec(mDeviceUrnList);
        } else {
            mView.ToastAsCenter(StringUtils.getResString(R.string.net_error));
            mView.getSmartRefreshLayout().finishRefresh();
        }
    }

    /**
     * The response body is not read here; both outcomes continue to getDeviceSetting, so a failure
     * never stops the chain.
     */
    private void getRoomEnvironment() {
        EnvironmentUtils.getRoomEnvironments(mCurrentHome.homeId, mCurrentRoom.roomId, new OnSuccessAndFaultListener<BaseRequestBody<List<AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean>>>() {
            @Override
            public void onSuccess(BaseRequestBody<List<AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean>> result) {
                Log.i(TAG, "getRoomEnvironment -- onSuccess");
                getDeviceSetting();
            }

            @Override
            public void onFault(String errorMsg) {

                getDeviceSetting();
            }
        });
    }

    /**
     * The settings request covers every URN in the whole home, not just this room; a null or empty
     * list skips the request and goes straight to switch keys.
     */
    private void getDeviceSetting() {
        ArrayList<String> list = HomeUtils.getAllDeviceUrn(mCurrentHome);
        if (list != null && list.size() > 0) {
            CommonSettingUtils.getDeviceSettingRequest(list, new OnSuccessAndFaultListener<BaseRequestBody<DeviceSettingOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<DeviceSettingOutput> result) {
                    getSwitchKeyList();
                }

                @Override
                public void onFault(String errorMsg) {
                    getSwitchKeyList();
                }
            });
        } else {
            getSwitchKeyList();
        }

    }


    private void initListener() {
        mDeviceClickCallBack = new OnDeviceClickCallBack() {
            @Override
            public void onItemClick(int position, DevicesBean s) {
                // A device that DeviceUtils allows to operate directly is toggled through
                // openOrClose. Any other device opens its control page only when a cached state
                // exists for its id.
                if (s != null && DeviceUtils.canOperateDirectly(s)) {
                    if (s != null) {
                        DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(s.deviceId);
                        openOrClose(s);
                    }
                } else {
                    DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(s.deviceId);
                    if (deviceState != null) {
                        enterDetailPage(s, mCurrentHome.homeId);
                    }
                }
            }

            // A long press always tries the control page, which enterDetailPage still restricts to
            // devices passing canAdd.
            @Override
            public void onItemLongClick(int position, DevicesBean s) {
                enterDetailPage(s, mCurrentHome.homeId);
            }
        };

        // Pull-to-refresh passes false, so no loading dialog appears; updateDeviceStateMap or the
        // no-network branch closes the indicator.
        mView.getSmartRefreshLayout().setOnRefreshListener(layout -> {
            getData(false);
        });

        // The position is used directly as an index into mEnvironmentList, so the adapter must
        // report environment positions here, not device positions.
        mCallBack = position -> {
            EnvironmentBean bean = mEnvironmentList.get(position);
            if (bean != null) {
                goEnvironmentAct(bean);
            }
        };
    }

    /**
     * The screen is captured before the switch, so the capture happens even when the type matches
     * no case; unmatched types open nothing.
     */
    private void goEnvironmentAct(EnvironmentBean bean) {
        setScreenBlur();

        switch (bean.environmentType) {
            case "pm25":
                PM25ControlActivity.start(mView.getIContext(), mCurrentRoom, mCurrentHome.homeId, bean.value);
                break;

            case "temperature":
                TemperatureControlActivity.start(mView.getIContext(), mCurrentRoom, mCurrentHome.homeId, bean.value);
                break;

            case "humidity":
                HumidityControlActivity.start(mView.getIContext(), mCurrentRoom, mCurrentHome.homeId, bean.value);
                break;

            case "brightness":
                BrightnessControlActivity.start(mView.getIContext(), mCurrentRoom, mCurrentHome.homeId, bean.value);
                break;

        }
    }

    /**
     * 设置界面模糊背景
     */
    private void setScreenBlur() {
        // The capture is stored in InsightConfig.screenBitmap for the next screen to read. Any
        // exception, including a failed cast of a context that is not an Activity, is printed and
        // navigation still goes ahead.
        try {
            InsightConfig.screenBitmap = BlurBitmap.activityShot((Activity) mView.getIContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The room is looked up from the device's own roomId rather than taken from mCurrentRoom,
     * while the home always comes from mCurrentHome.
     */
    private void enterDetailPage(DevicesBean s, String homeId) {
        if (s != null && DeviceUtils.canAdd(s)) {

            RoomsBean roomById = RoomUtils.getRoomById(s.roomId);
            ActivityUtils.goDeviceControlAct((Activity) mView.getIContext(), s, roomById, mCurrentHome.homeId);
        }
    }

    /**
     * Rebuilds every list from mCurrentRoom.devices. For example, devices lamp (urn X), switch
     * (urn X) and InSight10 (urn Y), with the first two passing canAdd, give URNs [X, Y], three
     * ids, mDevicesList [lamp, switch] and switchList [switch]. With no room, the lists keep their
     * old contents and only a brightness entry could be added.
     */
    private void initData() {

        String roomBrightness = "";
        if (mCurrentRoom != null) {
            mDevicesList = new ArrayList<>();
            mInsightDeviceList = new ArrayList<>();
            mEnvironmentList = new ArrayList<>();
            mDeviceUrnList = new ArrayList<>();
            mDeviceIdList = new ArrayList<>();
            switchList = new ArrayList<>();
            deviceMap = new HashMap();
            ArrayList<DevicesBean> devices = mCurrentRoom.devices;
            if (devices != null && devices.size() > 0) {
                for (DevicesBean device : devices) {
                    if (device != null) {
                        Log.i(TAG, "添加urn: " + device.urn + " , 是否添加： " + mDeviceUrnList.contains(device.urn));
                        if (!mDeviceUrnList.contains(device.urn)) {
                            mDeviceUrnList.add(device.urn);
                        }
                        mDeviceIdList.add(device.deviceId);
                        // InSight devices are left out of the shown list but still add their URN
                        // and id above, so their specs and shadows are requested too.
                        if (!(device.isInSight13 || device.isInSight5 || device.isInSight10 || device.isInSight10c)) {
                            if (DeviceUtils.canAdd(device)) {
                                mDevicesList.add(device);
                                deviceMap.put(device.deviceId, device);
                                if (device.category.equalsIgnoreCase("switch")) {
                                    switchList.add(device);
                                }
                            }
                        }
                    }
                }
            }

            // Computed only when a room exists; an empty value adds no card.
            roomBrightness = EnvironmentUtils.getRoomBrightnessValue(mCurrentHome.homeId, mCurrentRoom);
        }

        if (!StringUtils.isEmpty(roomBrightness)) {
            EnvironmentBean bean = new EnvironmentBean();
            bean.environmentType = "brightness";
            bean.value = roomBrightness;
            mEnvironmentList.add(bean);
        }
    }

    /**
     * Turning off change animations stops items from cross-fading each time a state refresh
     * rebinds them.
     */
    private void initRecycleview() {
        layoutManager = new LinearLayoutManager(mView.getIContext(), RecyclerView.VERTICAL, false);
        mView.getRv().setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mView.getRv().getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        updateUi();
    }

    /**
     * An empty list only tells the view there are no devices and leaves any existing adapter
     * alone. The adapter is created on the first non-empty call with both callbacks; later calls
     * pass the current lists to its notify.
     */
    public void updateUi() {

        if (mDevicesList == null || mDevicesList.size() == 0) {
            mView.hasDevices(true);
        } else {
            mView.hasDevices(false);
            // The sorted result is stored back, so the adapter and later state updates all work on
            // the same ordered list.
            mDevicesList = DeviceUtils.reSortDeviceList(mDevicesList);
            if (mDevicesList == null) {
                mEnvironmentList = new ArrayList<>();
            }
            if (roomAdapter == null) {
                roomAdapter = new RoomDetailsAdapter(mView.getIContext(), mDevicesList, mEnvironmentList, mDeviceClickCallBack, mCallBack);
                mView.getRv().setAdapter(roomAdapter);
            } else {
                roomAdapter.notify(mDevicesList, mEnvironmentList);
            }
        }
    }

    /**
     * With no URNs the spec request is skipped and the chain moves straight on to device status.
     */
    private void getAllDeviceSpec(List<String> deviceUrnList) {

        if (deviceUrnList != null && deviceUrnList.size() > 0) {
            DeviceRequestUtils.getAllDeviceSpec(mCurrentHome.homeId, deviceUrnList, new OnSuccessAndFaultListener<BaseRequestBody<DeviceSpecOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<DeviceSpecOutput> result) {
                    getAllDeviceStatus();
                }

                @Override
                public void onFault(String errorMsg) {
                    getAllDeviceStatus();
                }
            });
        } else {
            getAllDeviceStatus();
        }
    }

    /**
     * Requests the summary for the whole home; the result is not read here, and either outcome
     * continues to the shadow request.
     */
    public void getAllDeviceStatus() {
        DeviceRequestUtils.getAllDeviceSummary(mCurrentHome.homeId, new OnSuccessAndFaultListener<BaseRequestBody<AllDeviceSummaryOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<AllDeviceSummaryOutput> result) {
                getAllDeviceShadow();
            }

            @Override
            public void onFault(String errorMsg) {
                getAllDeviceShadow();
            }
        });
    }

    /**
     * Shadows are requested for mDeviceIdList, which includes the InSight devices hidden from the
     * list.
     */
    public void getAllDeviceShadow() {
        DeviceRequestUtils.getAllDeviceShadow(mCurrentHome.homeId, mDeviceIdList, new OnSuccessAndFaultListener<BaseRequestBody<ShadowDevicesOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<ShadowDevicesOutput> result) {
                getRoomEnvironment();
            }

            @Override
            public void onFault(String errorMsg) {
                getRoomEnvironment();
            }
        });
    }


    /**
     * Every non-null switch gets a fresh state entry in switchSpecMap before the request. Keys are
     * accepted only when errCode is 0 and results are non-empty. For example, switch sw1 with
     * buttons k1 (dummy, name containing the tested character) and k2 gives mBindKeyMap {sw1: {k1,
     * k2}}, cached button keys "sw1.k1" and "sw1.k2", and one synthetic entry with deviceId sw1
     * and tag k1.
     */
    private void getSwitchKeyList() {
        if (switchList != null && switchList.size() > 0) {
            List<String> deviceIds = new ArrayList<>();
            switchSpecMap = new HashMap<>();
            for (DevicesBean switchItem : switchList) {
                if (switchItem != null) {
                    DeviceStateBean stateBean = new DeviceStateBean();

                    deviceIds.add(switchItem.deviceId);
                    SwitchSpecBean switchSpecBean = new SwitchSpecBean();
                    switchSpecBean.devices = switchItem;
                    //刷新缓存map中的开关设备的状态信息
                    stateBean.switchState = new SwitchSpecBean();
                    stateBean.switchState = switchSpecBean;
                    stateBean.category = switchItem.category;
                    stateBean.urn = switchItem.urn;
                    switchSpecMap.put(switchItem.deviceId, stateBean);
                }
            }
            if (deviceIds.size() > 0) {
                DeviceRequestUtils.getSwitchKeyById(deviceIds, new OnSuccessAndFaultListener<GetSwitchKeyOutput>() {
                    @Override
                    public void onSuccess(GetSwitchKeyOutput result) {
                        if (result != null && result.errCode == 0 && result.results != null && result.results.size() > 0) {
                            switchKeyList = result.results;
                            // Cleared before refilling, so switches missing from this response
                            // lose their old buttons. A rejected or empty response leaves the
                            // previous map as it was.
                            mBindKeyMap.clear();
                            for (int i = 0; i < switchKeyList.size(); i++) {
                                GetSwitchKeyOutput.Switch aSwitch = switchKeyList.get(i);
                                if (aSwitch != null) {
                                    List<GetSwitchKeyOutput.Switch.Key> buttons = aSwitch.buttons;
                                    if (buttons != null && buttons.size() > 0) {
                                        Map<String, GetSwitchKeyOutput.Switch.Key> keyMap = new HashMap<>();
                                        for (GetSwitchKeyOutput.Switch.Key key : buttons) {
                                            keyMap.put(key.buttonKey, key);
                                            if (key.type.equals("dummy")) {
                                                if (key.name.contains("灯")) {
                                                    DevicesBean devicesBean = new DevicesBean();
                                                    devicesBean.category = "switch_dummy_button";
                                                    devicesBean.urn = "switch";
                                                    devicesBean.name = key.name;
                                                    devicesBean.deviceId = aSwitch.deviceId;
                                                    devicesBean.tag = key.buttonKey;
                                                    dummySwitchList.add(devicesBean);
                                                }
                                            }
                                            // The cache key joins deviceId and buttonKey with a
                                            // dot.
                                            DeviceUtils.updateButtonkeyMap(aSwitch.deviceId + "." + key.buttonKey, key);
                                        }
                                        mBindKeyMap.put(aSwitch.deviceId, keyMap);
                                    }

                                }
                            }


                        }
                        // DeviceUtils.initDeviceState runs only on the success callback; a failed
                        // request goes straight to the state update.
                        DeviceUtils.initDeviceState(mDevicesList);

                        updateDeviceStateMap();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        updateDeviceStateMap();
                    }
                });
            } else {
                updateDeviceStateMap();
            }
        } else {
            updateDeviceStateMap();
        }
    }


    /**
     * Codes 1014 and 1013 refresh environments, and 1013 also sets hasHomeChange and reruns the
     * whole fetch without a dialog. 1005 only recomputes states from cache, and 1019 rebuilds the
     * lists from the cached room without a request.
     */
    @Override
    void onReceiveEvent(EventMessage msg) {
        if (msg != null) {
            if (msg != null) {
                Log.i(TAG, "onReceiveEvent :  (msg.getCode(): " + msg.getCode());
                switch (msg.getCode()) {
                    case 1014:
                        updateEnvironmentData();
                        break;

                    case 1013:
                        InsightConfig.hasHomeChange = true;
                        getData(false);
                        updateEnvironmentData();
                        break;
                    case 1005:
                        updateDeviceStateMap();

                        break;

                    case 1019:
                        initData();
                        updateUi();
                        break;

                    // For socket messages, "device-removed" reloads the home and environments, and
                    // "device-added" does nothing. Any other subtype recomputes states only when
                    // the message concerns a device in deviceMap.
                    case 1017:
                        SocketMessage socketMessage = (SocketMessage) msg.getData();
                        if (socketMessage != null && socketMessage.content != null) {
                            if (!StringUtils.isEmpty(socketMessage.content.subType)) {
                                if (socketMessage.content.subType.equalsIgnoreCase("device-removed")) {
                                    InsightConfig.hasHomeChange = true;
                                    updateHome();
                                    updateEnvironmentData();
                                } else if (socketMessage.content.subType.equalsIgnoreCase("device-added")) {

                                } else {
                                    if (DeviceUtils.socketcontainDevice(socketMessage, deviceMap)) {
                                        updateDeviceStateMap();
                                    }
                                }

                            }
                        }
                        break;
                }
            }
        }
    }


    /**
     * Fetches environments for the whole home; on success the lists are rebuilt and redrawn, and a
     * failure changes nothing.
     */
    private void updateEnvironmentData() {

        EnvironmentUtils.getAllEnvironments(mView.getIContext(), mCurrentHome.homeId, new OnSuccessAndFaultListener<AllEnvironmentOutput>() {
            @Override
            public void onSuccess(AllEnvironmentOutput result) {
                initData();
                updateUi();
            }

            @Override
            public void onFault(String errorMsg) {

            }
        });
    }

    /**
     * Does nothing when the network flag is off. After the home reloads, the room is looked up
     * again by id, so removed devices drop out when initData runs.
     */
    private void updateHome() {
        if (InsightConfig.hasNet) {
            HomeUtils.getAllInfoByHomeId(mCurrentHome.homeId, new OnSuccessAndFaultListener<BaseRequestBody<HomeOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<HomeOutput> result) {
                    mCurrentRoom = RoomUtils.getRoomById(mCurrentRoom.roomId);
                    initData();
                    updateUi();
                }

                @Override
                public void onFault(String errorMsg) {

                }
            });
        }

    }

    /**
     * Message lookup order: a mapped message for the code, then -8888 gives net_error, -127 or the
     * text "device offline" gives device_offline_tip, else the mapped message with try_again as
     * fallback. For example, -1001 from openOrClose, with no mapping, reaches the last branch and
     * shows try_again.
     */
    private void onSuccessErrorHandling(int code, DevicesBean devicesBean, String errorMsg) {

        String propertyError = DeviceUtils.getErrorMsg(String.valueOf(code));

        if (StringUtils.isEmpty(propertyError)) {
            if (code == -8888) {
                propertyError = StringUtils.getResString(R.string.net_error);
            } else if (code == -127 || (!StringUtils.isEmpty(errorMsg) && errorMsg.equals("device offline"))) {
                propertyError = StringUtils.getResString(R.string.device_offline_tip);
            } else {
                propertyError = DeviceUtils.getErrorMsg(String.valueOf(code), StringUtils.getResString(R.string.try_again));
            }
        }

        // Intent 2 makes the confirm button open the device's control page.
        showOffLineDialog(propertyError, StringUtils.getResString(R.string.ok), StringUtils.getResString(R.string.see_details), devicesBean, 2);


    }

    /**
     * A fault, or a response with a non-zero errCode or no data, is ignored and leaves the current
     * lists. On success the room and the matching room in the home both get the new devices, the
     * home is saved, and the screen is rebuilt.
     */
    private void getRoomDevices() {
        ((RoomDetailsContract.Model) mModel).getDevices(mCurrentHome.homeId, mCurrentRoom.roomId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<BaseRequestBody<RoomDevicesOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<RoomDevicesOutput> result) {
                if (result != null && result.errCode == 0 && result.data != null) {
                    mCurrentRoom.devices = (ArrayList<DevicesBean>) result.data.devices;
                    if (mCurrentHome != null) {
                        List<RoomsBean> roomList = HomeUtils.getRoomList(mCurrentHome);
                        if (roomList != null) {
                            for (RoomsBean room : roomList) {
                                if (room != null) {
                                    if (room.roomId.equals(mCurrentRoom.roomId)) {
                                        // A new list is filled here, so the home's room and
                                        // mCurrentRoom hold separate list objects with the same
                                        // devices.
                                        room.devices = new ArrayList<>();
                                        room.devices.addAll(mCurrentRoom.devices);
                                    }
                                }
                            }

                            SpAPI.THIS.setCurrentHome(mCurrentHome);
                        }

                    }

                    initData();
                    updateUi();

                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * Live connectivity is checked through SystemUtils here, not through InsightConfig.hasNet. A
     * command is sent only when a cached state exists and reports the device online; every other
     * case shows the offline message.
     */
    private void openOrClose(DevicesBean devicesBean) {
        if(!SystemUtils.hasNet(mView.getIContext())){
            onSuccessErrorHandling(-1001, devicesBean, StringUtils.getResString(R.string.net_error));
            return;
        }

        if (devicesBean == null) {
            onSuccessErrorHandling(-127, devicesBean, StringUtils.getResString(R.string.error_device_offline));
            return;

        }
        DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(devicesBean.deviceId);
        if (deviceStateBean != null && (deviceStateBean == null || deviceStateBean.isOnline)) {
            DeviceControlUtils.fastOpenOrClose(mCurrentHome.homeId, devicesBean, new OnFastControlListener<BaseRequestBody<SetProposalOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<SetProposalOutput> result, int errCode, String errorMsg, Object deviceStateBean) {
                    // A non-zero errCode in a success callback still counts as failure. Only
                    // errCode 0 rebuilds the lists and recomputes states.
                    if (errCode != 0) {
                        onSuccessErrorHandling(errCode, devicesBean, errorMsg);
                    } else {
                        initData();
                        updateDeviceStateMap();
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    // A fault whose text equals the offline string is reported as -127; any other
                    // fault text is reported as -8888.
                    if (errorMsg.equals(StringUtils.getResString(R.string.error_device_offline))) {
                        onSuccessErrorHandling(-127, devicesBean, StringUtils.getResString(R.string.error_device_offline));

                    } else {
                        onSuccessErrorHandling(-8888, devicesBean, errorMsg);
                    }

                }
            });

        } else {
            onSuccessErrorHandling(-127, devicesBean, StringUtils.getResString(R.string.error_device_offline));

        }

    }

    /**
     * Returns without change while an error dialog is showing; otherwise builds a new one over the
     * offline background bitmap.
     */
    private void showErrorDialog(String title) {
        if (mErrorDialog != null) {
            if (mErrorDialog.isShow()) {
                return;
            }
        }
        BitmapDrawable sourceBitmap = (BitmapDrawable) mView.getIContext().getResources().getDrawable(R.mipmap.bg_dialog_offline);
        mErrorDialog = new ErrorDialog(mView.getIContext(), sourceBitmap.getBitmap());
        mErrorDialog.setContent(title);

        mErrorDialog.setBtListener(StringUtils.getResString(R.string.ok), view -> {
            mErrorDialog.dismiss();

        });
        mErrorDialog.show();

    }

    /**
     * While the previous dialog is showing, the new message is dropped. Confirm with intent 1
     * opens Wi-Fi settings and intent 2 opens the device's control page; other values only close
     * the dialog.
     */
    private void showOffLineDialog(String title, String text1, String text2, DevicesBean devicesBean, int intent) {
        if (mOffLineDialog != null) {
            if (mOffLineDialog.isShow()) {
                return;
            }
        }
        mOffLineDialog = new ConfirmDialog(mView.getIContext(), new ConfirmCallBack() {
            @Override
            public void onClickCancel(Dialog dialog) {
                dialog.dismiss();

            }

            @Override
            public void onClickConfirm(Dialog dialog) {
                dialog.dismiss();
                switch (intent) {
                    case 1:
                        ActivityUtils.goWifiActivity(mView.getIContext());
                        break;

                    case 2:
                        ActivityUtils.goDeviceControlAct((Activity) mView.getIContext(), devicesBean, mCurrentRoom, mCurrentHome.homeId);
                        break;


                }
            }
        });
        mOffLineDialog.setTitle(title);
        mOffLineDialog.setButtonContent(text1, text2);
        mOffLineDialog.show();
    }


    /**
     * The state merge and brightness lookup run on a worker thread, and the redraw is posted back
     * to the UI thread. The data chain reaches this method on every path, so the loading dialog
     * and refresh indicator are always closed here.
     */
    private void updateDeviceStateMap() {
        mView.runOnWorkThread(() -> {

            DeviceUtils.updateDeviceState(((RoomDetailsContract.View) mView).getIContext(), mDevicesList, mBindKeyMap, switchSpecMap, switchPropertyList);
            String roomBrightness = EnvironmentUtils.getRoomBrightnessValue(mCurrentHome.homeId, mCurrentRoom);
            Log.i(TAG, "当前环境数据： " + roomBrightness);
            if (!StringUtils.isEmpty(roomBrightness)) {
                // The first entry is updated in place, so the adapter, which holds the same list,
                // shows the new value on its next notify.
                if (mEnvironmentList != null && mEnvironmentList.size() > 0) {
                    EnvironmentBean bean = mEnvironmentList.get(0);
                    bean.value = roomBrightness;
                } else {
                    mEnvironmentList = new ArrayList<>();
                    EnvironmentBean bean = new EnvironmentBean();
                    bean.environmentType = "brightness";
                    bean.value = roomBrightness;
                    mEnvironmentList.add(bean);
                }
            }
            ((RoomDetailsContract.View) mView).runOnUIThread(() -> {
                ((RoomDetailsContract.View) mView).dismissLoadingDialog();
                ((RoomDetailsContract.View) mView).getSmartRefreshLayout().finishRefresh();
                updateUi();
            });
        });
    }


    /**
     * Dismisses any open dialogs when the screen is destroyed and clears the fields, so later
     * calls build new ones.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOffLineDialog != null) {
            mOffLineDialog.dismiss();
            mOffLineDialog = null;
        }

        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }
}
