/*
 * Runs a room's brightness screen. It loads device shadows, then device summaries, then switch
 * button keys, in a chain. It then builds the room's light and curtain lists from the cached
 * "brightness" environment and keeps the view's on/off toggle, brightness slider, curtain slider
 * and device grid in step with them. Slider and toggle input passes through debounced subjects
 * into batch property writes, and each batch result updates the cached device state before the UI
 * is refreshed. The lists, range limits and the open flag are shared fields rebuilt on each
 * refresh. The collections created in onStart must exist before addSome starts the loading chain.
 */
package com.velnefen.insight.business.environment.brightness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.DeviceAdapter;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.AllDeviceSummaryOutput;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceEvent;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.SetProposalInput;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.bean.SwitchSpecBean;
import com.velnefen.insight.customview.BrightnessView;
import com.velnefen.insight.customview.SpaceItemDecoration;
import com.velnefen.insight.customview.dialog.ConfirmDialog;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.inter.OnDeviceClickCallBack;
import com.velnefen.insight.net.OnFastControlListener;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.EnvironmentUtils;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.MathUtils;
import com.velnefen.insight.utils.SystemUtils;
import com.velnefen.insight.utils.UIUtils;
import com.velnefen.insight.utils.device.DeviceControlUtils;
import com.velnefen.insight.utils.device.DeviceRequestUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.device.SwitchUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BrightnessControlPresenter extends BrightnessControlContract.Presenter {

    /**
     * Whether the room's lights count as on. It is recomputed in updateDeviceListData, cleared by
     * updateBrightnessValue when the brightness reads 0, flipped at the start of each fast toggle,
     * and handed to other screens by finish.
     */
    private boolean isOpen = false;
    /**
     * Each of these three subjects is built in initSubject and lets only the last value of a 500
     * ms burst through. The fast-open subject ends in fastOpenOrClose, the brightness subject in
     * changeBrightnessPosition, and the window subject in changeWindowPosition.
     */
    private PublishSubject mFastOpenSubject;
    private PublishSubject mBrightnessSubject;
    private PublishSubject mWindowSubject;
    private RoomsBean mCurrentRoom;
    private HomesBean mCurrentHome;
    private DeviceAdapter deviceAdapter;
    private AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean roomEnvironment;
    private ArrayList<AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean.EnvironmentDevice> environmentDevices;
    private ArrayList<DevicesBean> selectDevices;
    /**
     * Property names passed to DeviceUtils.initProposalValue for each category. The spec it
     * returns decides which list a device joins.
     */
    private String[] lightProposal = {"on", "brightness"};
    private String[] windowProposal = {"current-position", "target-position"};
    private String[] switchProposal = {"on"};
    private List<DevicesBean> windowList;
    private List<DevicesBean> brightnessList;
    private List<DevicesBean> simpleLightList;
    private OnDeviceClickCallBack mDeviceClickCallBack;
    /**
     * Spec maps from initProposalValue, keyed by deviceId, for lights and curtains whose spec was
     * not null.
     */
    private Map<String, Map<String, DeviceControlBean>> deviceSpecMap;
    /**
     * Combined step and range for the curtain and brightness sliders, merged across all devices of
     * a kind in initProposalValue and updateDeviceListData. A max of 0 means no device has set one
     * yet.
     */
    private int windowStep;
    private int lightStep;
    private int mWindowMax;
    private int mWindowMin;
    private int mLightMax;
    private int mLightMin;
    /**
     * Per-device step values collected during a rebuild and reduced to one slider step by
     * MathUtils.commonMultiple.
     */
    private List<Integer> windowStepList;
    private List<Integer> lightStepList;
    /**
     * Devices shown in the grid. getEnvironmentDevice rebuilds it from the cached environment, and
     * refreshUi sorts it.
     */
    private List<DevicesBean> allSelectDevices;
    private Map<String, DeviceControlBean> deviceStateMap;
    public HashMap<String, SwitchSpecBean> switchSpecMap;
    private List<String> switchPropertyList;
    /**
     * Maps each switch deviceId to its buttons, keyed by buttonKey. getSwitchKeyList fills it, and
     * getEnvironmentDevice reads it to turn switch buttons into dummy lights, so the key fetch has
     * to finish first.
     */
    private HashMap<String, Map<String, GetSwitchKeyOutput.Switch.Key>> mBindKeyMap = new HashMap<>();
    private boolean hasOpen = false;
    private String homeId;
    /**
     * Set when a grid device is toggled in place; onDestroy then posts event 1011.
     */
    private boolean hasAction = false;
    private static final String TAG = "BrightnessControlPresen";
    /**
     * Status text shown by updateEnvironmentValue. It keeps its last value between refreshes
     * unless a branch in updateDeviceListData replaces it.
     */
    private String brightnessStr = "";
    private boolean windowOnLine;
    private boolean lightOnLine;
    /**
     * True after the user moves the curtain slider. While it is set, updateWindowState leaves the
     * slider alone until the devices report a position within 5 of it.
     */
    private boolean moveWindow = false;
    private long oldMoveTime;
    private long oldBrightnessMoveTime;
    /**
     * Time of the last batch request that canRequest let through. It drives the 500 ms gate.
     */
    private long oldOperationTime = 0;
    /**
     * Environment entries for dummy lights, keyed by a string that joins the device and its
     * buttonKey with "&&".
     */
    private HashMap<String, AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean.EnvironmentDevice> environmentDeviceHashMap;
    private ConfirmDialog mOffLineDialog;
    private ConfirmDialog mErrorDialog;
    /**
     * A sentinel that no real slider progress equals, so the first user change is always passed
     * on.
     */
    private int oldBrightnessChangeProgress = -9999;
    /**
     * True only while getAllEnvironment's own refreshUi runs. It stops getEnvironmentDevice from
     * starting another fetch when the freshly stored data still has no entry for this room, which
     * would otherwise loop.
     */
    private boolean mRefreshingFromEnvironmentFetch = false;


    /**
     * Creates empty collections so that later loops, puts and addAll calls never meet null before
     * the first refresh fills them.
     */
    @Override
    protected void onStart() {
        allSelectDevices = new ArrayList<>();
        deviceSpecMap = new HashMap<>();
        windowList = new ArrayList<>();
        brightnessList = new ArrayList<>();
        simpleLightList = new ArrayList<>();
        environmentDevices = new ArrayList<>();
        environmentDeviceHashMap = new HashMap<>();
        selectDevices = new ArrayList<>();
        deviceStateMap = new HashMap<>();
        switchSpecMap = new HashMap<>();
        windowStepList = new ArrayList<>();
        lightStepList = new ArrayList<>();
    }

    /**
     * Reads the room and homeId from the launching intent and wires the grid and slider listeners
     * and the debounced subjects. It replaces the room's devices with DeviceUtils.getDeviceList's
     * result, loads the switch property names, and starts the chain getAllDeviceShadow,
     * getAllSummaryStatus, getSwitchKeyList, refreshUi(true). getSwitchKeyList reads
     * mCurrentRoom.devices, and the requests read mCurrentHome.homeId, so both are expected to be
     * present.
     */
    @Override
    public void addSome() {
        Intent iIntent = mView.getIIntent();
        if (null != iIntent) {
            mCurrentRoom = iIntent.getParcelableExtra("room");
            homeId = iIntent.getStringExtra("homeId");
        }
        mCurrentHome = SpAPI.THIS.getCurrentHome();
        initListener();
        initSubject();
        if (mCurrentRoom != null) {
            mCurrentRoom.devices = DeviceUtils.getDeviceList(mCurrentRoom.devices);
        }
        switchPropertyList = Arrays.asList(mView.getIContext().getResources().getStringArray(R.array.switch_property));
        // With no network, only a toast appears; the loading chain never runs, so the lists stay
        // empty and no refresh happens.
        if (SystemUtils.hasNet(mView.getIContext())) {
            mView.showLoadingDialog();
            getAllDeviceShadow();
        } else {
            mView.ToastAsCenter(R.string.net_error);
        }
    }

    /**
     * All three pipelines have the same shape: debounce 500 ms, then deliver on the main thread so
     * the handlers can touch views. For example, slider values 10, 20 and 30 sent within 500 ms of
     * each other produce a single call with 30.
     */
    private void initSubject() {
        mFastOpenSubject = PublishSubject.create();
        mFastOpenSubject
                .debounce(500, TimeUnit.MILLISECONDS) //防抖动 500毫秒
                .observeOn(AndroidSchedulers.mainThread())//观察者线程
                .subscribeOn(Schedulers.io())//被观察者线程
                .subscribe(new DisposableObserver<String>() { //订阅
                    @Override
                    public void onNext(String groupId) {
                        Log.d(TAG, "fastOpenOrClose  -- onNext --  accept" + groupId);
                        // The emitted string is only logged; fastOpenOrClose reads its targets
                        // from the current light lists.
                        fastOpenOrClose();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });

        mBrightnessSubject = PublishSubject.create();
        mBrightnessSubject
                .debounce(500, TimeUnit.MILLISECONDS) //防抖动 500毫秒
                .observeOn(AndroidSchedulers.mainThread())//观察者线程
                .subscribeOn(Schedulers.io())//被观察者线程
                .subscribe(new DisposableObserver<Integer>() { //订阅
                    @Override
                    public void onNext(Integer groupId) {
                        Log.d(TAG, "changeBrightnessPosition  -- onNext --  accept" + groupId);
                        // The value is the brightness slider progress, not a group id.
                        changeBrightnessPosition(groupId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });

        mWindowSubject = PublishSubject.create();
        mWindowSubject
                .debounce(500, TimeUnit.MILLISECONDS) //防抖动 500毫秒
                .observeOn(AndroidSchedulers.mainThread())//观察者线程
                .subscribeOn(Schedulers.io())//被观察者线程
                .subscribe(new DisposableObserver<Integer>() { //订阅
                    @Override
                    public void onNext(Integer value) {
                        Log.d(TAG, "changeWindowPosition  -- onNext --  accept" + value);
                        // The value is the curtain slider progress. changeWindowPosition drops it
                        // unless it is a multiple of windowStep.
                        changeWindowPosition(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });
    }

    /**
     * Rebuilds the whole screen from the current state. With needGetEnvor it first rebuilds
     * allSelectDevices from the cached environment. It then sorts and shows the grid, resets the
     * per-category lists, reclassifies the devices, picks the control mode and pushes the toggle,
     * curtain and text state to the view. The order matters because initSpecDevices and the view
     * updates read the lists and isOpen that updateDeviceListData has just recomputed.
     */
    private void refreshUi(boolean needGetEnvor) {
        mView.dismissLoadingDialog();
        if (needGetEnvor) {
            getEnvironmentDevice();
        }
        // Sorting comes before the empty check, so a list the sorter returns as null or empty
        // hides the grid.
        allSelectDevices = EnvironmentUtils.getSortDeviceList(allSelectDevices);
        //刷新底下的列表
        if (allSelectDevices == null || allSelectDevices.size() == 0) {
            mView.getLightList().setVisibility(View.GONE);
        } else {
            allSelectDevices = DeviceUtils.reSortDeviceList(allSelectDevices);
            mView.getLightList().setVisibility(View.VISIBLE);
            // The adapter, layout manager and spacing decoration are created once. Later refreshes
            // only hand the adapter the new list, so the decoration is not added twice.
            if (deviceAdapter == null) {
                GridLayoutManager manager = new GridLayoutManager(mView.getIContext(), 4);
                mView.getRv().setLayoutManager(manager);
                mView.getRv().addItemDecoration(new SpaceItemDecoration(UIUtils.dip2px(8), UIUtils.dip2px(5)));
                deviceAdapter = new DeviceAdapter(mView.getIContext(), allSelectDevices, mDeviceClickCallBack, 1);
                mView.getRv().setAdapter(deviceAdapter);
            } else {
                deviceAdapter.notify(allSelectDevices);
            }
        }

        //清空各种数据
        windowList = new ArrayList<>();
        // The lists are reset before reclassifying so devices from the previous refresh do not
        // pile up.
        Log.i(TAG, "清空数据");
        brightnessList = new ArrayList<>();
        simpleLightList = new ArrayList<>();
        windowStepList = new ArrayList<>();
        lightStepList = new ArrayList<>();
        updateDeviceListData();
        initSpecDevices();
        Log.i(TAG, "updateFastOpen: " + isOpen);
        mView.updateFastOpen(lightOnLine, isOpen);
        mView.updateWindowUi(windowOnLine);
        mView.updateEnvironmentValue(brightnessStr);
        // Runs after the curtain list is rebuilt so the slider reflects the current online
        // curtains.
        updateWindowState();
    }

    /**
     * Sorts each grid device by category. Lights and curtains go through initProposalValue, which
     * decides their list from the spec; switch_dummy_button entries made in getEnvironmentDevice
     * go straight into simpleLightList; other categories only appear in the grid. It then derives
     * the slider step and range, the online flags, isOpen and the status text.
     */
    private void updateDeviceListData() {
        if (allSelectDevices != null) {
            for (int i = 0; i < allSelectDevices.size(); i++) {
                DevicesBean device = allSelectDevices.get(i);
                if (device == null) {
                    continue;
                }
                switch (device.category) {
                    case "light":
                    case "lightbulb":
                        //灯
                        initProposalValue(device, lightProposal);
                        break;
                    case "window-covering":
                        //窗帘
                        initProposalValue(device, windowProposal);
                        break;
                    case "switch_dummy_button":
                        //Switch下的简易灯
                        simpleLightList.add(device);
                        break;
                }
            }

            if (windowList != null && windowList.size() > 0) {
                // A result of 0 becomes 1 on the next line, so the % checks in
                // changeWindowPosition and changeBrightnessPosition never divide by zero.
                windowStep = MathUtils.commonMultiple(windowStepList);
                windowStep = windowStep == 0 ? 1 : windowStep;
                // A value still at 0 here is read as "no limit found" and becomes 100.
                mWindowMax = mWindowMax == 0 ? 100 : mWindowMax;
                mView.getEnvironCurtainControl().setMin(mWindowMin);
                mView.getEnvironCurtainControl().setMax(mWindowMax);
                mView.getEnvironCurtainControl().setStep(windowStep);
            }
            // Same derivation for dimmable lights: the step falls back to 1 and a max still at 0
            // becomes 100.
            if (brightnessList != null && brightnessList.size() > 0) {
                lightStep = MathUtils.commonMultiple(lightStepList);
                lightStep = lightStep == 0 ? 1 : lightStep;
                mLightMax = mLightMax == 0 ? 100 : mLightMax;
                mView.getBrightnessView().setMin(mLightMin);
                mView.getBrightnessView().setMax(mLightMax);
                mView.getBrightnessView().setStep(lightStep);
            }
            Log.i(TAG, "light:  max: " + mLightMax + "  ,min: " + mLightMin + "  ,step: " + lightStep + "   ,  window: max : " + mWindowMax + "  ,min: " + mWindowMin + "  ,step: " + windowStep);

        }

        // Every light, simple or dimmable. The text follows the lights when there are any, and the
        // curtains only when there are none.
        List<DevicesBean> needList = new ArrayList<DevicesBean>();
        needList.addAll(simpleLightList);
        needList.addAll(brightnessList);
        if (needList.size() > 0) {
            // isOpen becomes true only when the map reports both isOnline and isOpen; any other
            // combination sets it false with the "light close" text.
            Map<String, Boolean> lightStateMap = EnvironmentUtils.hasLightOpen(needList);
            lightOnLine = lightStateMap == null ? false : (boolean) lightStateMap.get("isOnline");
            Log.i(TAG, "lightStateMap.get(\"isOpen\"):  " + lightStateMap.get("isOpen"));
            if (lightStateMap != null && (boolean) lightStateMap.get("isOnline") && (boolean) lightStateMap.get("isOpen")) {
                isOpen = true;
                brightnessStr = StringUtils.getResString(R.string.environment_brightness_light_open);
            } else {
                isOpen = false;
                brightnessStr = StringUtils.getResString(R.string.environment_brightness_light_close);
            }
        }
        if (windowList != null && windowList.size() > 0) {
            // Reduced curtain state. It is online only when isOnline equals 1.
            Map<String, Integer> windowStateMap = EnvironmentUtils.hasWindowOpen(windowList);
            windowOnLine = windowStateMap != null && windowStateMap.get("isOnline") == 1;
            // With no lights, the text follows the curtain position. For example, currentPosition
            // 40 on an online curtain gives the "window open" text, and 0 gives the "window close"
            // text.
            if (needList.size() == 0) {
                //无灯
                int currentPos = windowStateMap == null ? 0 : windowStateMap.get("currentPosition");
                if (windowStateMap != null && windowOnLine && currentPos > 0) {
                    brightnessStr = StringUtils.getResString(R.string.environment_brightness_window_open);
                } else {
                    brightnessStr = StringUtils.getResString(R.string.environment_brightness_window_close);
                }
            }
        }
        // Fallback when no branch above set any text: use the default "close" text for whichever
        // kind is present, and otherwise the view's own temporary value.
        if (StringUtils.isEmpty(brightnessStr)) {
            if (needList.size() > 0) {
                brightnessStr = StringUtils.getResString(R.string.environment_brightness_light_close);
            } else if (windowList != null && windowList.size() > 0) {
                brightnessStr = StringUtils.getResString(R.string.environment_brightness_window_close);
            }
            if (StringUtils.isEmpty(brightnessStr)) {
                brightnessStr = mView.getTempEnvironment();
            }
        }
    }


    /**
     * Rebuilds allSelectDevices and selectDevices from the room's cached "brightness" environment.
     * Entries with a device and no button are added as they are. Entries whose button name
     * contains 灯 are matched against the switch's fetched keys and become synthetic dummy-light
     * devices. With no room, both lists end empty.
     */
    private void getEnvironmentDevice() {
        allSelectDevices = new ArrayList<>();
        selectDevices = new ArrayList<>();
        if (mCurrentRoom != null) {
            // Read from SpAPI's cache, which getAllEnvironment fills.
            roomEnvironment = SpAPI.THIS.getRoomEnvironment(homeId, mCurrentRoom.roomId, "brightness");
            // When the cache has no entry for this room, one environment fetch starts, unless this
            // refresh is already the result of such a fetch.
            if (roomEnvironment != null) {
                environmentDevices = roomEnvironment.devices;
                if (environmentDevices != null && environmentDevices.size() > 0) {
                    for (int i = 0; i < environmentDevices.size(); i++) {
                        AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean.EnvironmentDevice environmentDevice = environmentDevices.get(i);
                        if (environmentDevice == null)
                            continue;
                        // A plain device entry such as a light or curtain goes straight into the
                        // grid.
                        if (environmentDevice.device != null && environmentDevice.button == null) {
                            //灯和窗帘
                            allSelectDevices.add(environmentDevice.device);
                        } else if (environmentDevice.device != null && environmentDevice.button != null) {
                            if (environmentDevice.button.name.contains("灯")) {
                                //操作Switch关联的灯
                                if (mBindKeyMap != null) {
                                    // Empty until getSwitchKeyList has stored this switch's
                                    // buttons; without them no dummy light is made for the entry.
                                    Map<String, GetSwitchKeyOutput.Switch.Key> buttonMap = mBindKeyMap.get(environmentDevice.device.deviceId);
                                    if (buttonMap != null) {
                                        // An exception while scanning, such as from a key with
                                        // missing fields, ends the scan for this entry only and is
                                        // logged.
                                        try {
                                            Set<String> buttonIds = buttonMap.keySet();
                                            for (String buttonId : buttonIds) {
                                                // A key matches only when its type is
                                                // Constant.DUMMY, its name contains 灯 and its
                                                // buttonKey equals the environment button's. The
                                                // break after a match means each entry yields at
                                                // most one dummy light.
                                                GetSwitchKeyOutput.Switch.Key key = buttonMap.get(buttonId);
                                                //Switch下的虚拟灯通过buttonKey相等来匹配
                                                if (key.type.equals(Constant.DUMMY) && key.name.contains("灯") && key.buttonKey.equals(environmentDevice.button.buttonKey)) {
                                                    //虚拟灯
                                                    String oldButtonKey = environmentDevice.device + "&&" + environmentDevice.button.buttonKey;
                                                    environmentDeviceHashMap.put(oldButtonKey, environmentDevice);
                                                    // The synthetic device keeps the switch's deviceId
                                                    // and urn and stores the buttonKey in tag, so a
                                                    // control write can tell which button to set.
                                                    DevicesBean lightSwitch = new DevicesBean();
                                                    lightSwitch.category = "switch_dummy_button";
                                                    lightSwitch.urn = environmentDevice.device.urn;
                                                    lightSwitch.name = key.name;
                                                    lightSwitch.deviceId = environmentDevice.device.deviceId;
                                                    lightSwitch.tag = key.buttonKey;
                                                    allSelectDevices.add(lightSwitch);
                                                    break;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            } else if (!mRefreshingFromEnvironmentFetch) {
                //否则重新去拿
                getAllEnvironment();
            }
        }
        // selectDevices mirrors the rebuilt grid list.
        selectDevices.addAll(allSelectDevices);
    }

    /**
     * Tells the view whether a curtain control is needed and which light control to show. Any
     * entry in simpleLightList, whether a dummy button or a light with only "on", selects the
     * on/off-only mode with a second flag of true, and the brightness value is then not refreshed.
     * Only when no simple lights exist do dimmable lights get the brightness slider updated.
     */
    private void initSpecDevices() {
        Log.i(TAG, "initSpecDevices: " + (windowList == null || windowList.size() == 0 ? "为空" : windowList.size()));
        if (windowList != null && windowList.size() != 0) {
            Log.i(TAG, "initSpecDevices  ---  hasWindowCurtains == true ");
            mView.hasWindowCurtains(true);
        } else {
            Log.i(TAG, "initSpecDevices  ---  hasWindowCurtains == false ");
            mView.hasWindowCurtains(false);
        }
        //判断是否只能开关
        if (simpleLightList != null && simpleLightList.size() != 0) {
            //存在虚拟灯
            Log.i(TAG, "initSpecDevices  ---  canOnlyOpenClose 333== true ");
            mView.canOnlyOpenClose(true, true);
        } else {
            if (brightnessList != null && brightnessList.size() > 0) {
                updateBrightnessValue();
                Log.i(TAG, "initSpecDevices  ---  canOnlyOpenClose111 == true ");
                mView.canOnlyOpenClose(true, false);
            } else {
                Log.i(TAG, "initSpecDevices  ---  canOnlyOpenClose222 == false ");
                mView.canOnlyOpenClose(false, false);
            }
        }

    }

    /**
     * Reads one brightness value for all dimmable lights from EnvironmentUtils. The slider shows 0
     * while the lights count as off. It runs before refreshUi calls updateFastOpen, so clearing
     * isOpen here also turns the toggle off.
     */
    private void updateBrightnessValue() {
        int currentBrightness = EnvironmentUtils.getBrightnessValue(brightnessList);
        Log.i(TAG, "updateBrightnessValue: " + currentBrightness);
        mView.getBrightnessView().setCurrentBrightness(isOpen ? currentBrightness : 0);
        //亮度为0时，按钮更新为关的状态
        if (currentBrightness == 0 && isOpen) {
            isOpen = false;
        }
    }

    /**
     * Classifies one light or curtain by the spec DeviceUtils builds from the proposal names. A
     * null spec drops the device from every list and from deviceSpecMap. A light with "brightness"
     * becomes dimmable and adds its step and range; one with only "on" becomes a simple light. A
     * curtain always joins windowList and adds its step and range when its state is known.
     */
    private void initProposalValue(DevicesBean device, String[] proposal) {
        Map<String, DeviceControlBean> spec = DeviceUtils.initProposalValue(device, proposal);
        Log.i(TAG, "initProposalValue  --   device: " + device.name + "  ,category:  " + device.category + "  ， deviceState： " + (spec == null));
        DeviceStateBean deviceState = DeviceUtils.getDeviceState(device);
        if (spec != null) {
            switch (device.category) {
                case "light":
                case "lightbulb":
                    if (spec.containsKey("brightness")) {
                        brightnessList.add(device);
                        if (deviceState != null && deviceState.lightState != null) {
                            //获取分辨率
                            lightStepList.add(deviceState.lightState.step);
                            // The range narrows to what every dimmable light can accept: the
                            // smallest max and the largest min. mLightMax 0 means no max yet.
                            mLightMax = mLightMax == 0 ? deviceState.lightState.max : Math.min(mLightMax, deviceState.lightState.max);
                            // For example, light A with range 1..100 and light B with 10..90 leave
                            // mLightMax at 90 and mLightMin at 10. The min starts from the field's
                            // default of 0.
                            mLightMin = Math.max(mLightMin, deviceState.lightState.min);
                        }
                    } else if (spec.containsKey("on")) {
                        //简易灯
                        simpleLightList.add(device);
                    }
                    break;
                case "window-covering":
                    if (deviceState != null && deviceState.windowState != null) {
                        windowStepList.add(deviceState.windowState.step);
                        mWindowMax = mWindowMax == 0 ? deviceState.windowState.max : Math.min(mWindowMax, deviceState.windowState.max);
                        mWindowMin = Math.max(mWindowMin, deviceState.windowState.min);
                    }
                    windowList.add(device);
                    Log.i(TAG, "initProposalValue 添加窗帘 ");
                    break;
            }
            deviceSpecMap.put(device.deviceId, spec);
        }
    }

    /**
     * Grid taps toggle a directly operable device in place and open the device screen for any
     * other device. Long presses always open the device screen. Both paths read
     * mCurrentHome.homeId. The slider listeners only feed the debounced subjects, so they can be
     * set up before initSubject runs.
     */
    private void initListener() {
        mDeviceClickCallBack = new OnDeviceClickCallBack() {
            @Override
            public void onItemClick(int position, DevicesBean device) {
                if (device != null && DeviceUtils.canOperateDirectly(device)) {
                    if (device != null) {
                        openOrClose(device);
                    }
                } else {
                    ActivityUtils.goDeviceControlAct((Activity) mView.getIContext(),
                            device, mCurrentRoom, mCurrentHome.homeId);
                }
            }

            @Override
            public void onItemLongClick(int position, DevicesBean device) {
                ActivityUtils.goDeviceControlAct((Activity) mView.getIContext(),
                        device, mCurrentRoom, mCurrentHome.homeId);
            }
        };
        mView.getBrightnessView().setChangeListener(new BrightnessView.OnBrightnessChangeListener() {
            // Only user moves are sent. A repeat of the last sent progress is dropped, and
            // negative values are clamped to 0.
            @Override
            public void onProgressChanged(BrightnessView view, int progress, boolean fromUser) {
                if (fromUser) {
                    if (oldBrightnessChangeProgress == progress) {
                        return;
                    }
                    Log.i(TAG, "onProgressChanged: " + progress);
                    oldBrightnessChangeProgress = progress;
                    mBrightnessSubject.onNext(progress <= 0 ? 0 : progress);
                }
            }

            @Override
            public void onStopTrackingTouch(BrightnessView seekBar) {
                if (oldBrightnessChangeProgress == seekBar.getCurrentBrightness()) {
                    return;
                }
                Log.i(TAG, "onStopTrackingTouch: " + seekBar.getCurrentBrightness());
                oldBrightnessChangeProgress = seekBar.getCurrentBrightness();
                mBrightnessSubject.onNext(seekBar.getCurrentBrightness() > 0 ? seekBar.getCurrentBrightness() : 0);
            }
        });
        mView.getEnvironCurtainControl().setSeekbarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    moveWindow = true;
                    mWindowSubject.onNext(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                moveWindow = true;
                mWindowSubject.onNext(seekBar.getProgress());
            }
        });
    }

    /**
     * True when at least 2000 ms have passed. For example, with oldTime 1000 a call at 2999 gives
     * false and one at 3000 gives true.
     */
    private boolean checkCanRequest(long oldTime) {
        return System.currentTimeMillis() - oldTime >= 2000;
    }

    /**
     * Sends a position to every online curtain. Positions that are not a multiple of windowStep
     * are ignored; with step 5, 42 is dropped and 45 is sent. hasMoveSuccess only means at least
     * one curtain was online. It sets the view's curtain state before the request and chooses
     * between sending the batch and showing the offline dialog.
     */
    private void changeWindowPosition(int position) {
        boolean hasMoveSuccess = false;
        if (position % windowStep != 0) {
            return;
        }
        oldMoveTime = System.currentTimeMillis();
        List<SetProposalInput.PropertiesBean> properties = new ArrayList<>();
        if (windowList != null && windowList.size() > 0) {
            for (int i = 0; i < windowList.size(); i++) {
                DevicesBean window = windowList.get(i);
                if (window == null) {
                    continue;
                }
                // The state comes from DeviceUtils' cache by id, so this check reflects the last
                // known online flag, not a live probe.
                DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(window.deviceId);
                if (deviceState != null && deviceState.isOnline) {
                    SetProposalInput.PropertiesBean propertiesBean = DeviceControlUtils.getPropertiesBean(window, false, false, position, 1);
                    if (propertiesBean != null) {
                        properties.add(propertiesBean);
                    }
                    hasMoveSuccess = true;
                }
            }
        }
        mView.updateWindowUi(hasMoveSuccess);
        if (hasMoveSuccess) {
            changeDeviceList(properties, type_change_window);
        } else {
            showErrorDialog(StringUtils.getResString(R.string.device_offline_tip));
        }
    }

    /**
     * Same flow as changeWindowPosition, for dimmable lights. Off-step values are dropped, offline
     * lights are skipped, and with no online light the toggle is shown as offline and off.
     */
    private void changeBrightnessPosition(int position) {
        boolean hasMoveSuccess = false;
        if (position % lightStep != 0) {
            return;
        }
        oldBrightnessMoveTime = System.currentTimeMillis();
        List<SetProposalInput.PropertiesBean> properties = new ArrayList<>();
        if (brightnessList != null && brightnessList.size() > 0) {
            for (int i = 0; i < brightnessList.size(); i++) {
                DevicesBean brightness = brightnessList.get(i);
                if (brightness == null) {
                    continue;
                }
                DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(brightness.deviceId);
                if (deviceState != null && deviceState.isOnline) {
                    SetProposalInput.PropertiesBean propertiesBean = DeviceControlUtils.getPropertiesBean(brightness, false, false, position, 1);
                    if (propertiesBean != null) {
                        properties.add(propertiesBean);
                    }
                    hasMoveSuccess = true;
                }
            }
        }
        if (hasMoveSuccess) {
            changeDeviceList(properties, type_change_light_brightness);
        } else {
            mView.updateFastOpen(hasMoveSuccess, hasMoveSuccess);
        }
    }


    /**
     * Flips isOpen first and writes the new value to every online simple light, every dummy switch
     * button and every online dimmable light. The dummy buttons are not checked for online state.
     * The batch is tagged as a brightness change, so a result rebuilds the UI, and that rebuild
     * recomputes isOpen from device state.
     */
    @Override
    public void fastOpenOrClose() {
        isOpen = !isOpen;
        List<SetProposalInput.PropertiesBean> properties = new ArrayList<>();
        if (simpleLightList != null && simpleLightList.size() > 0) {
            for (int i = 0; i < simpleLightList.size(); i++) {
                DevicesBean simple = simpleLightList.get(i);
                if (simple == null) {
                    continue;
                }
                switch (simple.category) {
                    case "light":
                    case "lightbulb":
                        DeviceStateBean deviceState = DeviceUtils.getDeviceState(simple);
                        if (deviceState != null && deviceState.isOnline) {
                            SetProposalInput.PropertiesBean propertiesBean = DeviceControlUtils.getPropertiesBean(simple, false, isOpen, 0, 0);
                            if (propertiesBean != null) {
                                properties.add(propertiesBean);
                            }
                        }
                        break;
                    case "switch_dummy_button":
                        SetProposalInput.PropertiesBean propertiesBean = DeviceControlUtils.getPropertiesBean(simple, false, isOpen, 0, 0);
                        if (propertiesBean != null) {
                            properties.add(propertiesBean);
                        }
                        break;
                }
            }
        }
        if (brightnessList != null && brightnessList.size() > 0) {
            for (int i = 0; i < brightnessList.size(); i++) {
                DevicesBean simple = brightnessList.get(i);
                if (simple == null) {
                    continue;
                }
                DeviceStateBean deviceState = DeviceUtils.getDeviceState(simple);
                if (deviceState != null && deviceState.isOnline) {
                    SetProposalInput.PropertiesBean propertiesBean = DeviceControlUtils.getPropertiesBean(simple, false, isOpen, 0, 0);
                    if (propertiesBean != null) {
                        properties.add(propertiesBean);
                    }
                }
            }
        }
        changeDeviceList(properties, type_change_light_brightness);
    }

    /**
     * Batch type codes that choose what changeDeviceList refreshes once a result arrives.
     */
    private final static int type_change_window = 1;
    private final static int type_open_close_light = 2;
    private final static int type_change_light_brightness = 3;

    /**
     * Sends one batch write and folds the result back into the cached device state. Each returned
     * item is matched to its input by pid. Status -127, or a top-level errMsg of "device offline",
     * marks the device offline. Status 0 updates the cached position or on state and the shadow.
     * Any other status marks the batch as failed, and so does a missing output list. The type then
     * decides whether the grid and curtain slider or the whole light UI are refreshed.
     */
    private void changeDeviceList(List<SetProposalInput.PropertiesBean> properties, int type) {
        if (properties == null || properties.size() == 0) {
            showErrorDialog(StringUtils.getResString(R.string.environment_no_light));
        }
        // Requests less than 500 ms after the last accepted one return here without a dialog or a
        // UI update.
        if (!canRequest()) {
            return;
        }
        DeviceControlUtils.batchSetProperties(homeId, properties, new OnFastControlListener<BaseRequestBody<SetProposalOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<SetProposalOutput> data, int errorCode, String errMsg, Object ext) {
                boolean hasMoveSuccess = true;
                List<SetProposalOutput.PropertiesBean> output = (data == null || data.data == null) ? null : data.data.properties;
                if (output != null && properties != null) {
                    int setCount = output.size();
                    for (int i = 0; i < setCount; i++) {
                        SetProposalOutput.PropertiesBean item = output.get(i);
                        int status = item.status;
                        //设置失败的设备如果是窗帘或者灯，则把数据刷新一下
                        if (item != null) {
                            for (int j = 0; j < properties.size(); j++) {
                                SetProposalInput.PropertiesBean propertiesBean = properties.get(j);
                                if (propertiesBean != null && item.pid.equals(propertiesBean.pid)) {
                                    // The pid is expected to hold three dot-separated parts. For
                                    // example, "d1.2.3" gives deviceId d1, sid 2 and pid 3. Any
                                    // other shape skips the item without counting as a failure.
                                    String[] pids = item.pid.split("\\.");
                                    if (pids != null && pids.length == 3) {
                                        String deviceId = pids[0];
                                        String sid = pids[1];
                                        String pid = pids[2];
                                        DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(deviceId);
                                        // errMsg belongs to the whole response, so a "device
                                        // offline" errMsg marks every matched device offline,
                                        // whatever its own status.
                                        if (status == -127 || (!StringUtils.isEmpty(errMsg) && errMsg.equals("device offline"))) {
                                            //可能是离线的
                                            deviceState.isOnline = false;
                                        } else {
                                            if (status == 0) {
                                                if (type == type_change_window) {
                                                    if (deviceState != null && deviceState.windowState != null) {
                                                        // The written value becomes the cached position, and
                                                        // the curtain counts as open when it is above 0.
                                                        deviceState.windowState.currentPosition = (int) propertiesBean.value;
                                                        deviceState.windowState.isOpen = (int) propertiesBean.value > 0;
                                                        //修改状态
                                                        DeviceControlUtils.updateShadowValue(deviceId, propertiesBean.value, deviceState.windowState.sid, deviceState.windowState.pid);
                                                    }
                                                } else if (type == type_change_light_brightness) {
                                                    if (deviceState != null && deviceState.lightState != null) {
                                                        // A Boolean value came from an on/off write; any
                                                        // other value is a brightness level, converted with
                                                        // DataUtils.getValue.
                                                        if (propertiesBean.value instanceof Boolean) {
                                                            deviceState.lightState.isOpen = (boolean) propertiesBean.value;
                                                        } else {
                                                            int brightValue = DataUtils.getValue(propertiesBean.value);
                                                            deviceState.lightState.currentPosition = DataUtils.getValue(brightValue);
                                                        }
                                                        //修改状态
                                                        DeviceControlUtils.updateShadowValue(deviceId, propertiesBean.value, sid, pid);
                                                    } else if (deviceState != null && deviceState.switchState != null) {
                                                        //修改状态
                                                        DeviceControlUtils.updateShadowValue(deviceId, propertiesBean.value, sid, pid);
                                                        // Walks the buttons named "switch1" to "switchN",
                                                        // with N from keyNum, and copies the written value
                                                        // into each button whose sid matches the pid's sid.
                                                        // SwitchUtils then recomputes the switch's combined
                                                        // open state.
                                                        Map<String, DeviceControlBean> buttonStateMap = deviceState.switchState.buttonStateMap;
                                                        int keyNum = deviceState.switchState.keyNum;
                                                        if (buttonStateMap != null) {
                                                            for (int z = 0; z < keyNum; z++) {
                                                                String buttonKey = "switch" + (z + 1);
                                                                DeviceControlBean switchState = buttonStateMap.get(buttonKey);
                                                                if (switchState != null && String.valueOf(switchState.sid).equals(sid)) {
                                                                    switchState.oldState = propertiesBean.value;
                                                                }
                                                            }
                                                        }
                                                        SwitchUtils.updateCurrentOpenState(keyNum, deviceState.switchState, buttonStateMap);
                                                    }
                                                }
                                            } else {
                                                hasMoveSuccess = false;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                } else {
                    hasMoveSuccess = false;
                }
                // Curtains only refresh the grid. On failure moveWindow is cleared so
                // updateWindowState moves the slider back to the reported positions. Light writes
                // rebuild the whole UI through updateLightState.
                switch (type) {
                    case type_change_window:
                        //刷新底下的列表
                        if (deviceAdapter != null) {
                            deviceAdapter.notify(allSelectDevices);
                        }
                        if (!hasMoveSuccess) {
                            moveWindow = false;
                            updateWindowState();
                        }
                        break;
                    case type_open_close_light:
                    case type_change_light_brightness:
                        updateLightState();
                        break;

                }
                if (!hasMoveSuccess) {
                    showErrorDialog(StringUtils.getResString(R.string.environment_group_control_error));
                }

            }

            @Override
            public void onFault(String msg) {
                // A request failure shows the failure message as it is.
                showErrorDialog(msg);
            }
        });
    }

    /**
     * 取在线窗帘中最大的位置来刷新窗帘进度条
     */
    private void updateWindowState() {
        // The online curtains are collected on a worker thread and the slider is set on the UI
        // thread. With no online curtains the target is 0. While moveWindow is set, the slider
        // only snaps once the devices are within 5 of it: slider 60 and device 57 sets 57 and
        // clears the flag, but device 30 leaves the slider untouched.
        mView.runOnWorkThread(() -> {
            List<DeviceStateBean> canOpenList = new ArrayList<>();
            if (windowList != null && windowList.size() > 0) {
                for (int i = 0; i < windowList.size(); i++) {
                    DevicesBean simple = windowList.get(i);
                    if (simple == null) {
                        continue;
                    }
                    DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(simple.deviceId);
                    if (deviceState != null && deviceState.windowState != null && deviceState.isOnline) {
                        Log.i(TAG, "窗帘名称： " + simple.name + "  ，是否在线：  " + deviceState.windowState.isOnline + "  , 位置：" + deviceState.windowState.currentPosition);
                        canOpenList.add(deviceState);
                    }
                }
            }
            mView.runOnUIThread(() -> {
                int progress = 0;
                if (canOpenList != null && canOpenList.size() > 0) {
                    for (int j = 0; j < canOpenList.size(); j++) {
                        progress = Math.max(progress, canOpenList.get(j).windowState.currentPosition);
                    }
                }
                Log.i(TAG, "hasMoveSuccess: " + (progress - mView.getEnvironCurtainControl().getProgress()) + " ,moveWindow: " + moveWindow + "  ,progress: " + progress);
                if (moveWindow) {
                    if (Math.abs(progress - mView.getEnvironCurtainControl().getProgress()) <= 5) {
                        moveWindow = false;
                        mView.getEnvironCurtainControl().setProgress(progress);
                    }
                } else {
                    if (mView.getEnvironCurtainControl().getProgress() != progress) {
                        mView.getEnvironCurtainControl().setProgress(progress);
                    }
                }
            });
        });
    }

    /**
     * The switch proposal rebuild is started on a worker thread, but refreshUi runs right away on
     * the calling thread and does not wait for it.
     */
    private void updateLightState() {
        mView.runOnWorkThread(() -> {
            SwitchUtils.initSwitchProposal(mView.getIContext(), switchSpecMap, switchPropertyList);
        });
        refreshUi(false);
    }


    /**
     * Posts a sticky event 1005 carrying isOpen before exiting, so a screen that subscribes later
     * still receives the last light state.
     */
    @Override
    public void finish() {
        DeviceEvent deviceEvent = new DeviceEvent("", isOpen);
        EventBusUtils.postSticky(new EventMessage<>(1005, deviceEvent));
        mView.exit();
    }

    /**
     * Events 1005 and 1011 refresh from the current lists without rebuilding them, and 1014
     * fetches the environments again. For socket event 1017, "device-removed" for a shown device
     * rebuilds the device list, "device-added" is ignored, and any other subtype touching a shown
     * device recomputes switch state and refreshes without a rebuild.
     */
    @Override
    public void onReceiveEvent(EventMessage msg) {
        if (msg == null) {
            return;
        }
        switch (msg.getCode()) {
            case 1005:
                refreshUi(false);
                break;
            case 1011:
                //刷新亮度
                refreshUi(false);
                break;
            case 1014:
                getAllEnvironment();
                break;
            case 1017:
                SocketMessage socketMessage = (SocketMessage) msg.getData();
                if (socketMessage != null && socketMessage.content != null && !StringUtils.isEmpty(socketMessage.content.subType)) {
                    if (socketMessage.content.subType.equalsIgnoreCase("device-removed")) {
                        if (DeviceUtils.socketcontainDevice(socketMessage, allSelectDevices)) {
                            refreshUi(true);
                        }
                    } else if (!socketMessage.content.subType.equalsIgnoreCase("device-added")) {
                        if (DeviceUtils.socketcontainDevice(socketMessage, allSelectDevices)) {
                            //刷新数据
                            SwitchUtils.initSwitchProposal(mView.getIContext(), switchSpecMap, switchPropertyList);
                            refreshUi(false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Toggles one grid device in place and sets hasAction so onDestroy posts a refresh event. A
     * null device only shows the retry dialog. With no network the dialog's confirm opens the
     * Wi-Fi screen. On success only errorCode 0 refreshes; other codes go to
     * onSuccessErrorHandling, and a request failure goes to faultHandling.
     */
    private void openOrClose(DevicesBean device) {
        if (device == null) {
            showOffLineDialog(StringUtils.getResString(R.string.try_again), StringUtils.getResString(R.string.ok), StringUtils.getResString(R.string.see_details), device, 2);
            return;
        }

        hasAction = true;
        if (InsightConfig.hasNet) {
            DeviceControlUtils.fastOpenOrClose(mCurrentHome.homeId, device, new OnFastControlListener<BaseRequestBody<SetProposalOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<SetProposalOutput> data, int errorCode, String errMsg, Object ext) {
                    if (errorCode == 0) {
                        //成功了再去刷新状态
                        refreshUi(false);
                    } else {
                        onSuccessErrorHandling(errorCode, device, errMsg);
                    }
                }

                @Override
                public void onFault(String msg) {
                    faultHandling(msg, device);
                }
            });
        } else {
            showOffLineDialog(StringUtils.getResString(R.string.net_error), StringUtils.getResString(R.string.ok), StringUtils.getResString(R.string.connect_net), null, 1);
        }
    }

    /**
     * 获取按键详情
     */
    public void getSwitchKeyList() {
        // Collects the room's switches, makes a SwitchSpecBean for each and fetches their button
        // keys. On a non-empty result it rebuilds mBindKeyMap and each spec's keyMap, then the
        // switch proposals. Every path then calls refreshUi(true). The two early returns skip
        // DeviceUtils.initDeviceState, which the other paths call first.
        ArrayList<DevicesBean> subDevices = mCurrentRoom.devices;
        if (subDevices == null || subDevices.size() == 0) {
            refreshUi(true);
            return;
        }
        List<String> ids = new ArrayList<>();
        // Replaced on each call, so switches no longer in the room drop out.
        switchSpecMap = new HashMap<>();
        for (DevicesBean data : subDevices) {
            if (data != null && data.category.equals("switch")) {
                ids.add(data.deviceId);
                SwitchSpecBean switchSpecBean = new SwitchSpecBean();
                switchSpecBean.devices = data;
                switchSpecMap.put(data.deviceId, switchSpecBean);
            }
        }
        if (ids.size() == 0) {
            refreshUi(true);
            return;
        }
        if (InsightConfig.hasNet) {
            Gson gs1 = new Gson();
            String jsonData = gs1.toJson(ids);
            // The body is the JSON array of switch ids, for example ["a","b"].
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
            Map<String, String> baseMap = new HashMap();
            baseMap.put(jsonData, jsonData);
            this.mModel.getSwitchKeyList(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<GetSwitchKeyOutput>() {
                public void onSuccess(GetSwitchKeyOutput buttonOutput) {
                    if (buttonOutput != null && buttonOutput.errCode == 0 && buttonOutput.results != null && buttonOutput.results.size() > 0) {
                        List<GetSwitchKeyOutput.Switch> keyList = buttonOutput.results;
                        // Cleared only when the result has entries, so a failed or empty fetch
                        // keeps the previous bindings.
                        mBindKeyMap.clear();
                        for (int j = 0; j < keyList.size(); ++j) {
                            GetSwitchKeyOutput.Switch keyGroup = (GetSwitchKeyOutput.Switch) keyList.get(j);
                            if (keyGroup == null) {
                                continue;
                            }

                            List<GetSwitchKeyOutput.Switch.Key> buttons = keyGroup.buttons;
                            if (buttons != null && buttons.size() > 0) {
                                Map<String, GetSwitchKeyOutput.Switch.Key> buttonMap = new HashMap<>();
                                for (GetSwitchKeyOutput.Switch.Key key : buttons) {
                                    // When two buttons share a buttonKey, the later one replaces
                                    // the earlier in this map.
                                    buttonMap.put(key.buttonKey, key);
                                    // Also records each key in DeviceUtils under
                                    // "deviceId.buttonKey".
                                    DeviceUtils.updateButtonkeyMap(keyGroup.deviceId + "." + key.buttonKey, key);
                                }
                                mBindKeyMap.put(keyGroup.deviceId, buttonMap);
                                if (switchSpecMap.containsKey(keyGroup.deviceId)) {
                                    SwitchSpecBean switchSpecBean = switchSpecMap.get(keyGroup.deviceId);
                                    if (switchSpecBean != null) {
                                        switchSpecBean.keyMap = new HashMap<>();
                                        switchSpecBean.keyMap.putAll(buttonMap);
                                    }
                                }
                            }
                        }
                        SwitchUtils.initSwitchProposal(mView.getIContext(), switchSpecMap, switchPropertyList);
                    }
                    DeviceUtils.initDeviceState(allSelectDevices);
                    refreshUi(true);
                }

                public void onFault(String errorMsg) {
                    DeviceUtils.initDeviceState(allSelectDevices);
                    refreshUi(true);
                }
            }));
        } else {
            DeviceUtils.initDeviceState(allSelectDevices);
            refreshUi(true);
        }
    }

    /**
     * 处理调用接口失败的状态，有网无网等错误判断
     */
    private void faultHandling(String errorMsg, DevicesBean device) {
        // Picks a dialog by message. Either network error string gives the no-network dialog,
        // whose confirm opens Wi-Fi. "device offline" gives the offline dialog and any other
        // message the generic control-error dialog; both of those open the device screen on
        // confirm. errorMsg must not be null because equals is called on it.
        mView.dismissLoadingDialog();
        if (errorMsg.equals(StringUtils.getResString(R.string.net_error_1))
                || errorMsg.equals(StringUtils.getResString(R.string.net_error_2))) {
            showOffLineDialog(StringUtils.getResString(R.string.net_error),
                    StringUtils.getResString(R.string.ok),
                    StringUtils.getResString(R.string.connect_net), null, 1);
        } else if (errorMsg.equals("device offline")) {
            showOffLineDialog(StringUtils.getResString(R.string.device_offline_tip),
                    StringUtils.getResString(R.string.ok),
                    StringUtils.getResString(R.string.see_details), device, 2);
        } else {
            showOffLineDialog(StringUtils.getResString(R.string.device_control_error),
                    StringUtils.getResString(R.string.ok),
                    StringUtils.getResString(R.string.see_details), device, 2);
        }
    }

    /**
     * 接口返回错误码不为0时的处理
     *
     * @param errCode
     * @param device
     */
    private void onSuccessErrorHandling(int errCode, DevicesBean device, String errorMsg) {
        //-127: 设备掉线
        if (errCode == -127 || (!StringUtils.isEmpty(errorMsg) && errorMsg.equals("device offline"))) {
            showOffLineDialog(StringUtils.getResString(R.string.device_offline_tip),
                    StringUtils.getResString(R.string.ok),
                    StringUtils.getResString(R.string.see_details), device, 2);
        } else {
            // Any other non-zero code shows the retry dialog. Both branches let the user open the
            // device screen.
            Log.i(TAG, "onSuccessErrorHandling -- " + errorMsg);
            showOffLineDialog(StringUtils.getResString(R.string.try_again),
                    StringUtils.getResString(R.string.ok),
                    StringUtils.getResString(R.string.see_details), device, 2);
        }
    }

    /**
     * Only one error dialog exists at a time. While one is showing, new messages are dropped, not
     * queued.
     */
    private void showErrorDialog(String msg) {
        if (mErrorDialog == null || !mErrorDialog.isShow()) {
            mErrorDialog = new ConfirmDialog(mView.getIContext(), dialog -> {
                mErrorDialog.dismiss();
            });
            mErrorDialog.setTitle(msg);
            mErrorDialog.setSigleButtonContent(R.string.ok);
            mErrorDialog.show();
        }
    }

    /**
     * @param title        第一句标题
     * @param buttonLeft   按钮左边的文字
     * @param buttonRight  按钮右边的文字
     * @param device       触发的设备
     * @param errorCatgory 设备异常的类型：1为没网，2为设备掉线的提示
     */
    private void showOffLineDialog(String title,
                                   String buttonLeft,
                                   String buttonRight,
                                   DevicesBean device,
                                   int errorCatgory) {
        // Same single-instance rule as the error dialog. The confirm action is chosen by
        // errorCatgory, and device may be null when errorCatgory is 1.
        if (mOffLineDialog == null || !mOffLineDialog.isShow()) {
            mOffLineDialog = new ConfirmDialog(mView.getIContext(), new ConfirmCallBack() {
                @Override
                public void onClickCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onClickConfirm(Dialog dialog) {
                    dialog.dismiss();
                    switch (errorCatgory) {
                        case 1:
                            ActivityUtils.goWifiActivity(mView.getIContext());
                            break;
                        case 2:
                            ActivityUtils.goDeviceControlAct((Activity) mView.getIContext(),
                                    device, mCurrentRoom, mCurrentHome.homeId);
                            break;
                    }
                }
            });
            mOffLineDialog.setTitle(title);
            mOffLineDialog.setButtonContent(buttonLeft, buttonRight);
            mOffLineDialog.show();
        }
    }

    /**
     * 获取家下设备的shadow数据
     */
    public void getAllDeviceShadow() {
        // First step of the loading chain. Both success and failure go on to the summary fetch, so
        // a failed shadow request does not stop the screen from loading.
        if (!InsightConfig.hasNet) {
            mView.ToastAsCenter(R.string.net_error);
            return;
        }
        DeviceRequestUtils.getAllDeviceShadow(mCurrentHome.homeId,
                HomeUtils.getAllDeviceID(mCurrentHome), new OnSuccessAndFaultListener<BaseRequestBody<ShadowDevicesOutput>>() {
                    @Override
                    public void onSuccess(BaseRequestBody<ShadowDevicesOutput> data) {
                        //请求完成后去拿摘要数据
                        getAllSummaryStatus();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        //请求完成后去拿摘要数据
                        getAllSummaryStatus();
                    }
                });
    }

    /**
     * 获取家下设备的summary状态
     */
    public void getAllSummaryStatus() {
        // Second step of the chain; it goes on to getSwitchKeyList whatever the outcome.
        DeviceRequestUtils.getAllDeviceSummary(mCurrentHome.homeId, new OnSuccessAndFaultListener<BaseRequestBody<AllDeviceSummaryOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<AllDeviceSummaryOutput> data) {
                getSwitchKeyList();
            }

            @Override
            public void onFault(String errorMsg) {
                getSwitchKeyList();
            }
        });
    }

    /**
     * Stores a successful result in SpAPI, where getEnvironmentDevice looks it up, then rebuilds
     * the switch proposals and refreshes with a rebuild. The finally block resets the recursion
     * guard even if refreshUi throws. A non-zero errCode or a failure changes nothing.
     */
    private void getAllEnvironment() {
        this.mModel.getAllEnvironments(homeId, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<AllEnvironmentOutput>() {
            public void onSuccess(AllEnvironmentOutput output) {
                if (output != null && output.errCode == 0) {
                    SpAPI.THIS.setAllEnvironments(output);
                    SwitchUtils.initSwitchProposal(mView.getIContext(), switchSpecMap, switchPropertyList);
                    mRefreshingFromEnvironmentFetch = true;
                    try {
                        refreshUi(true);
                    } finally {
                        mRefreshingFromEnvironmentFetch = false;
                    }
                }
            }

            public void onFault(String errorMsg) {
            }
        }));
    }

    private boolean canRequest() {
        long newTime = System.currentTimeMillis();
        com.velnefen.base_frame.utils.Log.i(TAG, "oldOperateTime:  " + oldOperationTime + "  , newOperateTime:  " + newTime + "  ,相差时间： " + (newTime - oldOperationTime) + "  ,是否可发送： " + (newTime - oldOperationTime > 500));
        // Strictly more than 500 ms must pass, and only accepted calls move the window. With the
        // last accepted call at 1000, a call at 1500 is refused and one at 1501 is accepted.
        boolean canRequest = newTime - oldOperationTime > 500;
        if (canRequest) {
            //可以请求
            oldOperationTime = newTime;
        }
        return canRequest;
    }

    /**
     * Posts a non-sticky 1011 only when a grid device was toggled in place, and dismisses both
     * dialogs so neither outlives the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasAction) {
            EventBusUtils.post(new EventMessage<>(1011, true));
        }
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
