/*
 * Summarises the state of a room's grouped light and window-covering devices into display strings
 * and numbers, and fetches environment groupings from the server into the SpAPI store. Group
 * membership is read back from SpAPI by home, room and type. Plain devices and switch buttons are
 * turned into DevicesBean lists, with each button becoming a synthetic switch_dummy_button bean
 * whose tag holds the button key. hasLightOpen and hasWindowOpen look up live state through
 * DeviceUtils.getDeviceStateById and return keyed maps, which getRoomBrightnessValue and
 * getEnvironmentValue turn into open or closed resource strings. The two fetch methods store a
 * successful response in SpAPI before calling the caller's listener, so readers called from that
 * listener already see the new groups.
 */
package com.velnefen.insight.utils;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean;
import com.velnefen.insight.bean.AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean.EnvironmentDevice;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DeviceStateBean.LightState;
import com.velnefen.insight.bean.DeviceStateBean.WindowState;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.GetSwitchKeyOutput.Switch.Key;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.SwitchSpecBean;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnvironmentUtils {

    private static final String TAG = "EnvironmentUtils";

    /**
     * 按照集约控图标显示顺序排序
     */
    public static List<DevicesBean> getSortDeviceList(List<DevicesBean> list) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null before iterating.
        if (list == null || list.size() == 0) {
            return null;
        }

        List<DevicesBean> tempLight = new ArrayList<>();
        List<DevicesBean> tempDummy = new ArrayList<>();
        List<DevicesBean> tempCover = new ArrayList<>();
        List<DevicesBean> tempSensor = new ArrayList<>();

        // Devices are put into buckets by category and joined as lights, dummy buttons, coverings,
        // then sensors, keeping input order inside each bucket; any other category is dropped,
        // e.g. [cover A, light B, switch C] becomes [light B, cover A].
        for (int i = 0; i < list.size(); i++) {
            DevicesBean devicesBean = list.get(i);
            switch (devicesBean.category) {
                case "light":
                case "lightbulb":
                    tempLight.add(devicesBean);
                    break;
                case "window-covering":
                    tempCover.add(devicesBean);
                    break;
                case "switch_dummy_button":
                    tempDummy.add(devicesBean);
                    break;
                case "environment_brightness_sensor":
                    tempSensor.add(devicesBean);
                    break;
            }
        }

        List<DevicesBean> finalDeviceList = new ArrayList();
        finalDeviceList.addAll(tempLight);
        finalDeviceList.addAll(tempDummy);
        finalDeviceList.addAll(tempCover);
        finalDeviceList.addAll(tempSensor);
        return finalDeviceList;
    }

    /**
     * 判断集约控灯是否开启
     */
    public static Map<String, Boolean> hasLightOpen(List<DevicesBean> deviceList) {
        // Both flags start false and the returned map always holds isOpen and isOnline, so a null
        // or empty list gives {isOpen=false, isOnline=false}.
        boolean lightOpen = false;
        boolean lightOnline = false;
        if (deviceList != null && deviceList.size() > 0) {
            lightOpen = false;
            lightOnline = false;
            for (int i = 0; i < deviceList.size(); i++) {
                DevicesBean devicesBean = deviceList.get(i);
                if (devicesBean != null) {
                    // State is looked up by deviceId; a device with no recorded state is skipped
                    // and counts neither as online nor as open.
                    DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(devicesBean.deviceId);
                    if (deviceStateBean != null) {
                        switch (devicesBean.category) {
                            case "switch_dummy_button":
                                //开关
                                SwitchSpecBean switchState = deviceStateBean.switchState;
                                // A dummy button makes the group online whenever its switch is
                                // online and has spec data, even if none of its keys matches the
                                // button.
                                if (deviceStateBean.isOnline && switchState != null) {
                                    Map<String, DeviceControlBean> buttonStateMap = switchState.buttonStateMap;
                                    int keyNum = switchState.keyNum;
                                    if (buttonStateMap != null) {
                                        // Keys are looked up by the names switch1 to switchN up to
                                        // keyNum; only the entry whose sid equals the bean's tag,
                                        // which holds the button key, can set lightOpen, and only
                                        // when its oldState is Boolean true.
                                        for (int j = 0; j < keyNum; j++) {
                                            String keyName = "switch" + (j + 1);
                                            DeviceControlBean deviceControlBean = buttonStateMap.get(keyName);
                                            if (deviceControlBean != null && String.valueOf(deviceControlBean.sid).equals(devicesBean.tag)) {
                                                if (deviceControlBean != null && deviceControlBean.oldState != null
                                                        && deviceControlBean.oldState instanceof Boolean && (boolean) (deviceControlBean.oldState)) {
                                                    lightOpen = true;
                                                }

                                            }
                                        }
                                    }
                                    lightOnline = true;
                                }
                                break;
                            case "light":
                            case "lightbulb":
                                //灯
                                LightState lightState = deviceStateBean.lightState;
                                // A light counts as online from its online flag alone, even when
                                // no lightState is present.
                                if (deviceStateBean.isOnline) {
                                    lightOnline = true;
                                }
                                if (deviceStateBean.isOnline && lightState != null) {
                                    if (lightState.isOpen) {
                                        //灯开，支持亮度时亮度需大于0
                                        if (lightState.isBrightnessLight) {
                                            if (lightState.currentPosition > 0)
                                                lightOpen = true;
                                        } else {
                                            lightOpen = true;
                                        }
                                    }
                                }
                                break;

                        }

                    }
                }
            }

        }
        Map<String, Boolean> map = new HashMap<>();
        map.put("isOpen", lightOpen);
        map.put("isOnline", lightOnline);
        return map;
    }

    /**
     * 判断集约控窗帘是否开启
     */
    public static Map<String, Integer> hasWindowOpen(List<DevicesBean> windowList) {
        // Returns the highest currentPosition among online coverings and isOnline as 1 or 0; e.g.
        // online coverings at 30 and 70 plus an offline one at 100 give currentPosition 70 and
        // isOnline 1, and a null or empty list gives 0 and 0.
        int currentPosition = 0;
        int windowOnline = 0;
        if (windowList != null && windowList.size() > 0) {
            for (int i = 0; i < windowList.size(); i++) {
                DevicesBean devicesBean = windowList.get(i);
                DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(devicesBean.deviceId);
                if (deviceStateBean != null) {
                    WindowState windowState = deviceStateBean.windowState;
                    if (deviceStateBean.isOnline) {
                        windowOnline = 1;//有一个窗帘在线就算窗帘在线
                    }
                    // Offline coverings never contribute a position, so the maximum only reflects
                    // coverings reporting live state.
                    if (deviceStateBean.isOnline && windowState != null)
                        currentPosition = Math.max(deviceStateBean.windowState.currentPosition, currentPosition);
                }
            }
        }
        Map<String, Integer> map = new HashMap<>();
        map.put("currentPosition", currentPosition);
        map.put("isOnline", windowOnline);
        return map;
    }

    /**
     * 获取房间亮度的开关状态描述
     */
    public static String getRoomBrightnessValue(String homeId, RoomsBean roomsBean) {
        // Returns an empty string when the room is null, when its brightness group has no
        // light-like or covering entry, or when anything inside throws.
        String brightnessStr = "";
        if(roomsBean == null) return brightnessStr;
        try {
            List<DevicesBean> deviceList = new ArrayList();

            //获取房间亮度集约控下的设备
            EnvironmentsBean environmentsBean = SpAPI.THIS.getRoomEnvironment(homeId, roomsBean.roomId, "brightness");
            if (environmentsBean != null) {
                ArrayList<EnvironmentDevice> environmentDeviceList = environmentsBean.devices;
                if (environmentDeviceList != null && environmentDeviceList.size() > 0) {
                    for (int i = 0; i < environmentDeviceList.size(); i++) {
                        EnvironmentDevice environmentDevice = environmentDeviceList.get(i);
                        if (environmentDevice != null) {
                            // A plain device entry is kept as it is; a button entry is used only
                            // when its name contains 灯 and the switch's key binding confirms a
                            // dummy key with the same button key whose name also contains 灯.
                            if (environmentDevice.device != null && environmentDevice.button == null) {
                                //灯或窗帘
                                deviceList.add(environmentDevice.device);
                            } else if (environmentDevice.device != null && environmentDevice.button != null && environmentDevice.button.name.contains("灯")) {
                                //名称含“灯”且配置成dummy的按键，按灯的dummy处理
                                GetSwitchKeyOutput.Switch.Key key = DeviceUtils.getSwitchBindKey(DataUtils.unionId(environmentDevice.device.deviceId, environmentDevice.button.buttonKey));
                                if (key != null) {
                                    if (key.type.equals(Constant.DUMMY) && key.name.contains("灯") && key.buttonKey.equals(environmentDevice.button.buttonKey)) {
                                        // The synthetic bean keeps the button key in tag so
                                        // hasLightOpen can match it against the sid of the
                                        // switch's button state.
                                        DevicesBean dummyBean = new DevicesBean();
                                        dummyBean.category = "switch_dummy_button";
                                        dummyBean.urn = environmentDevice.device.urn;
                                        dummyBean.name = environmentDevice.button.name;
                                        dummyBean.deviceId = environmentDevice.device.deviceId;
                                        dummyBean.tag = environmentDevice.button.buttonKey;
                                        deviceList.add(dummyBean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            List<DevicesBean> tempLight = new ArrayList<>();
            List<DevicesBean> tempWindow = new ArrayList<>();
            boolean lightOpen = false;
            boolean lightOnline = false;
            int currentPosition = 0;
            boolean windowOnline = false;
            Map<String, Boolean> lightMap = null;
            // Entries are split into light-like entries (lights and dummy buttons) and coverings;
            // other categories are dropped.
            for (int i = 0; i < deviceList.size(); i++) {
                DevicesBean devicesBean = deviceList.get(i);
                if (devicesBean != null) {
                    if (devicesBean.category.equals("lightbulb") || devicesBean.category.equals("light") || devicesBean.category.equals("switch_dummy_button")) {
                        //灯
                        tempLight.add(devicesBean);
                    } else if (devicesBean.category.equals("window-covering")) {
                        //加入窗帘
                        tempWindow.add(devicesBean);
                    }
                }
            }
            if (tempLight.size() > 0) {
                Log.i(TAG, "getRoomBrightnessValue----------0");
                lightMap = hasLightOpen(tempLight);
            }


           // When any light-like entry exists, the light result decides the text: open only when
           // the lights are both online and open, otherwise the light-closed string.
           if (lightMap != null) {
                lightOpen = lightMap.get("isOpen");
                lightOnline = lightMap.get("isOnline");
                LogUtils.i(TAG, "getRoomBrightnessValue:  lightOpen：  " + lightOpen + "  ，lightOnline： " + lightOnline);
                LogUtils.i(TAG, "getRoomBrightnessValue----------1");
                if (lightOnline && lightOpen) {
                    brightnessStr = StringUtils.getResString(R.string.environment_brightness_light_open);//"开启";
                } else {
                    brightnessStr = StringUtils.getResString(R.string.environment_brightness_light_close);//"关闭";
                }
            }
            LogUtils.i(TAG, "灯--brightnessStr: " + brightnessStr + "  , lightList: " + tempLight.size());

            //窗帘判断
            if (tempWindow.size() > 0) {
                Map<String, Integer> windowMap = hasWindowOpen(tempWindow);
                if (windowMap != null) {
                    windowOnline = windowMap.get("isOnline") == 1;//有一个窗帘在线就算窗帘在线
                    currentPosition = windowMap.get("currentPosition");
                }
                if (tempLight.size() == 0) {
                    if (windowOnline && currentPosition > 0) {
                        brightnessStr = StringUtils.getResString(R.string.environment_brightness_window_open);// "开启";
                    } else {
                        brightnessStr = StringUtils.getResString(R.string.environment_brightness_window_close);//"关闭";
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return brightnessStr;
    }

    /**
     * 不同设备亮度综合
     */
    public static int getBrightnessValue(List<DevicesBean> deviceList) {

        // Returns the highest currentPosition among online, open lights; dummy buttons, coverings
        // and other categories are ignored, and empty input gives 0, e.g. open lights at 40 and 80
        // plus a closed one at 100 give 80.
        if (deviceList == null || deviceList.size() == 0)
            return 0;

        int brightness = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            DevicesBean devicesBean = deviceList.get(i);
            DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(devicesBean.deviceId);
            if (deviceStateBean != null) {
                switch (devicesBean.category) {
                    case "light":
                    case "lightbulb":
                        //灯
                        LightState lightState = deviceStateBean.lightState;
                        if (lightState != null && deviceStateBean.isOnline) {
                            if (lightState.isOpen) {
                                //灯开，支持亮度
                                brightness = Math.max(lightState.currentPosition, brightness);
                            }
                        }
                        break;
                }
            }
        }

        return brightness;
    }


    /**
     * 计算设备温湿度的平均值
     */
    public static Map<String, String> getInsightEnvironmentMap(List<DevicesBean> deviceList, String[] params) {
        // Collects current-temperature and current-relative-humidity readings from each counted
        // device through DeviceUtils.initProposalValue and stores MathUtils.getMeanValue of each
        // list as a string; both keys are always present, even when no device gives a reading.
        Map<String, String> environmentValueMap = new HashMap<>();
        List<Float> tValueList = new ArrayList<>();
        List<Float> rValueList = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                DevicesBean devicesBean = deviceList.get(i);
                if (devicesBean != null) {
                    //5 13 10 10C 不计算综合值
                    if (!devicesBean.isInSight5 && !devicesBean.isInSight13 && !devicesBean.isInSight10 && !devicesBean.isInSight10c) {

                        HashMap<String, DeviceControlBean> deviceControlBeanHashMap = DeviceUtils.initProposalValue(devicesBean, params);
                        if (deviceControlBeanHashMap != null) {
                            DeviceControlBean temperatureCptBean = deviceControlBeanHashMap.get("current-temperature");
                            if (temperatureCptBean != null) {
                                // oldState is cast to Number, so each reading present in the map
                                // must be numeric before it is added.
                                tValueList.add(((Number) temperatureCptBean.oldState).floatValue());
                            }
                            DeviceControlBean relativeCptBean = deviceControlBeanHashMap.get("current-relative-humidity");
                            if (relativeCptBean != null) {
                                rValueList.add(((Number) relativeCptBean.oldState).floatValue());
                            }
                        }

                    }
                }
            }
        }
        environmentValueMap.put("current-relative-humidity", MathUtils.getMeanValue(rValueList) + "");
        environmentValueMap.put("current-temperature", MathUtils.getMeanValue(tValueList) + "");
        return environmentValueMap;
    }

    /**
     * 从记录集约控下获取集约控图表中设备数据
     */
    public static Map<String, List<DevicesBean>> getEnvironmentBrightnessList(String homeId, String roomId, String type) {
        // Unlike getRoomBrightnessValue, every button entry becomes a dummy light bean regardless
        // of its name or key binding, and the group type is chosen by the caller.
        EnvironmentsBean environmentsBean = SpAPI.THIS.getRoomEnvironment(homeId, roomId, type);
        List<DevicesBean> deviceList = new ArrayList();
        List<DevicesBean> windowList = new ArrayList();

            if (environmentsBean != null) {
                ArrayList<EnvironmentDevice> environmentDeviceList = environmentsBean.devices;
                if (environmentDeviceList != null && environmentDeviceList.size() > 0) {
                    for (int i = 0; i < environmentDeviceList.size(); i++) {
                        EnvironmentDevice environmentDevice = environmentDeviceList.get(i);
                        if (environmentDevice != null) {
                            // A plain device whose category is neither light, lightbulb nor
                            // window-covering is dropped.
                            if (environmentDevice.device != null && environmentDevice.button == null) {
                                if (environmentDevice.device.category.equals("lightbulb") || environmentDevice.device.category.equals("light")) {
                                    deviceList.add(environmentDevice.device);
                                } else if (environmentDevice.device.category.equals("window-covering")) {
                                    windowList.add(environmentDevice.device);
                                }
                            } else if (environmentDevice.device != null && environmentDevice.button != null) {
                                //是回路
                                DevicesBean dummyBean = new DevicesBean();
                                dummyBean.category = "switch_dummy_button";
                                dummyBean.urn = environmentDevice.device.urn;
                                dummyBean.name = environmentDevice.button.name;
                                dummyBean.deviceId = environmentDevice.device.deviceId;
                                dummyBean.tag = environmentDevice.button.buttonKey;
                                deviceList.add(dummyBean);
                            }
                        }
                    }
                }
            }


        // The result always has a lightness list (lights plus dummy buttons) and a window_covering
        // list, each empty when the stored group is missing.
        Map<String, List<DevicesBean>> environmentMap = new HashMap<>();
        environmentMap.put("lightness", deviceList);
        environmentMap.put("window_covering", windowList);
        return environmentMap;
    }

    /**
     * 集约控获取亮度值
     */
    public static String getEnvironmentValue(List<DevicesBean> deviceList, List<DevicesBean> windowList, List<DevicesBean> onlyLightList) {
        // Lights decide the text whenever deviceList is non-empty; coverings decide it only when
        // deviceList is null or empty; if neither list has entries the text stays empty until the
        // fallback below.
        String brightnessValue = "";
        int currentPosition = 0;
        boolean windowOnline = false;
        if (deviceList != null && deviceList.size() > 0) {
            Map<String, Boolean> lightMap = hasLightOpen(deviceList);
            if (lightMap != null && lightMap.get("isOnline") && lightMap.get("isOpen")) {
                brightnessValue = StringUtils.getResString(R.string.environment_brightness_light_open);//"开启";
            } else {
                //离线或关闭
                brightnessValue = StringUtils.getResString(R.string.environment_brightness_light_close);
            }
        }
        //窗帘部分
        if (windowList != null && windowList.size() > 0) {
            Map<String, Integer> windowMap = hasWindowOpen(windowList);
            if (windowMap != null) {
                // An online covering at position 0 still reads as closed; the open text needs both
                // isOnline 1 and a position above 0.
                windowOnline = windowMap.get("isOnline") == 1;
                currentPosition = windowMap.get("currentPosition");
            }
            if (deviceList == null || deviceList.size() == 0) {
                if (windowOnline && currentPosition > 0) {
                    brightnessValue = StringUtils.getResString(R.string.environment_brightness_window_open);// "开启";
                }else {
                    brightnessValue = StringUtils.getResString(R.string.environment_brightness_window_close);
                }
            }

        }

        // Fallback when neither list produced text: if any entry of onlyLightList is a light, a
        // covering or a switch with a dummy key named with 灯, the light-closed text is shown;
        // otherwise the result stays empty.
        if(StringUtils.isEmpty(brightnessValue)){
            int count = 0;
            for (int i = 0; onlyLightList != null && i < onlyLightList.size() ; i++) {
                if(isLightControlDevice(onlyLightList.get(i))){
                    count = 1;
                    break;
                }
            }
            if(count == 1){
                brightnessValue = StringUtils.getResString(R.string.environment_brightness_light_close);
            }
        }

        return brightnessValue;
    }


    /**
     * Returns true for lightbulb, light and window-covering, and for a switch whose recorded state
     * has at least one key of type dummy with a name containing 灯; any other category, or a switch
     * with no state or key map, gives false.
     */
    private static boolean isLightControlDevice(DevicesBean bean){
        boolean light = false;
        if(bean != null){
            switch (bean.category){
                case "switch":
                    DeviceStateBean deviceStateBean = DeviceUtils.getDeviceStateById(bean.deviceId);
                    if(deviceStateBean != null){
                        SwitchSpecBean switchSpecBean = deviceStateBean.switchState;
                        if(switchSpecBean != null){
                            Map<String, Key> keyMap = switchSpecBean.keyMap;
                            if(keyMap != null){
                                Key keyBean = null;
                                Set<String> keyFlag = keyMap.keySet();
                                String keyStr = "";
                                for (Iterator it = keyFlag.iterator(); it.hasNext(); ) {
                                    keyStr = (String) it.next();
                                    keyBean =  keyMap.get(keyStr);
                                    if(keyBean.type.equals("dummy") && keyBean.name.contains("灯")){
                                        //开关配置成灯
                                        DevicesBean dummyBean = new DevicesBean();
                                        dummyBean.category = "switch_dummy_button";
                                        dummyBean.urn = bean.urn;
                                        dummyBean.name = keyBean.name;
                                        dummyBean.deviceId = bean.deviceId;
                                        dummyBean.tag = keyBean.buttonKey;
                                        light = true;
                                    }
                                }
                            }
                        }
                    }

                    break;
                case "lightbulb":
                case "light":
                case "window-covering":
                    light = true;
                    break;
            }
        }
        return light;
    }

    private static void allEnvironmentsRequest(String homeId, DisposableObserver<AllEnvironmentOutput> subscriber) {
        // Builds the request with the current token and hands it to RetrofitFactory, which
        // subscribes the observer.
        Observable<AllEnvironmentOutput> resultObservable = RetrofitFactory.getHttpAPI(HttpAPI.class)
                .getAllEnvironments(DataUtils.getToken(), homeId);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(resultObservable, subscriber);
    }

    private static void getEnvironmentsByRoom(String roomId, DisposableObserver<BaseRequestBody<List<EnvironmentsBean>>> subscriber) {
        // Same pattern as allEnvironmentsRequest, but only the room id is sent with the token.
        Observable<BaseRequestBody<List<EnvironmentsBean>>> resultObservable = RetrofitFactory.getHttpAPI(HttpAPI.class)
                .getEnvironmentsByRoom(DataUtils.getToken(), roomId);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(resultObservable, subscriber);
    }


    public static void getAllEnvironments(Context context, String homeId, OnSuccessAndFaultListener<AllEnvironmentOutput> successAndFaultListener) {
        allEnvironmentsRequest(homeId, new OnSuccessAndFaultSub<AllEnvironmentOutput>(new OnSuccessAndFaultListener<AllEnvironmentOutput>() {
            @Override
            public void onSuccess(AllEnvironmentOutput o) {
                // Only a response with errCode 0 is stored in SpAPI, but the listener receives
                // every response, including error responses and null.
                if (o != null && o.errCode == 0) {
                    SpAPI.THIS.setAllEnvironments(o);
                }
                if (successAndFaultListener != null)
                    successAndFaultListener.onSuccess(o);
            }

            @Override
            public void onFault(String errorMsg) {
                if (successAndFaultListener != null)
                    successAndFaultListener.onFault(errorMsg);
            }
        }));
    }

    public static void getRoomEnvironments(String homeId,String roomId,OnSuccessAndFaultListener<BaseRequestBody<List<EnvironmentsBean>>> successAndFaultListener){
        // When homeId or roomId is empty nothing is requested and the listener is never called.
        if(!StringUtils.isEmpty(homeId) && !StringUtils.isEmpty(roomId)){
            getEnvironmentsByRoom(roomId, new OnSuccessAndFaultSub<BaseRequestBody<List<EnvironmentsBean>>>(new OnSuccessAndFaultListener<BaseRequestBody<List<EnvironmentsBean>>>() {
                @Override
                public void onSuccess(BaseRequestBody<List<EnvironmentsBean>> listBaseRequestBody) {
                    // The room's groups are merged into the stored data only when errCode is 0 and
                    // data is present; the listener still receives every response.
                    if(listBaseRequestBody != null && listBaseRequestBody.errCode == 0){
                        if(listBaseRequestBody.data != null){
                            SpAPI.THIS.updateAllEnvironment(homeId,roomId,listBaseRequestBody.data);
                        }
                    }
                    if(successAndFaultListener != null)
                        successAndFaultListener.onSuccess(listBaseRequestBody);
                }

                @Override
                public void onFault(String errorMsg) {
                    if(successAndFaultListener != null)
                        successAndFaultListener.onFault(errorMsg);
                }
            }));
        }
    }

}
