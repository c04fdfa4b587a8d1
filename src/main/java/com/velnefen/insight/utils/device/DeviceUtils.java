/*
 * Holds static caches of smart-home device data and answers UI questions from them: which icon to
 * draw, whether a device can be toggled directly, what state to show and how to order a list. Maps
 * keyed by deviceId hold summaries (online flag), shadow property records and computed display
 * states. Maps keyed by urn hold spec info and settings whose detailType, 1 or 2, picks a
 * category-based or a service/property-based path. getDeviceState fills a category part only when
 * a setting exists, so settings must be stored first, through updateDeviceSettingMap or canAdd.
 * Socket handlers patch shadow records and stored state beans in place.
 */
package com.velnefen.insight.utils.device;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.bean.WidgetBean;
import com.velnefen.insight.bean.ZonesBean;
import com.velnefen.insight.utils.AssetsRawUtils;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /**
     * Keyed by deviceId. This class never adds entries here; it only reads a summary's online flag
     * (getDeviceState, the list form of updateDeviceState) and flips that flag in place in
     * updateDeviceOnline.
     */
    public static HashMap<String, DeviceSummaryOutput> deviceSummaryHashMap = new HashMap<>();

    /**
     * Keyed by deviceId; each entry holds a list of records with siid, piid, value and status. The
     * socket handlers overwrite the value of a matching record in place and reset a nonzero status
     * to 0. initProposalValue reads the values only when the device-level status is 0.
     */
    public static HashMap<String, ShadowDevicesOutput.DevicesBean> deviceShadowHashMap = new HashMap<>();
    /**
     * Spec info keyed by urn. It is the first source checked by getSingleDeviceSpec and the only
     * spec source for getDeviceState and initProposalValue. No method in this class adds to it.
     */
    public static HashMap<String, DeviceInfoOutput> deviceInfoHashMap = new HashMap<>();

    /**
     * Computed display states keyed by deviceId, written through the two updateDeviceState
     * overloads. getDeviceStateById hands out the stored object itself, and the socket handlers
     * mutate those objects directly, so a bean held by a screen reflects later updates.
     */
    private static HashMap<String, DeviceStateBean> deviceStateHashMap = new HashMap<>();

    /**
     * Error code to display text, replaced as a whole by updateErrorCodeMap and read by both
     * getErrorMsg overloads.
     */
    private static Map<String, String> mErrorCodeMap = new HashMap<>();

    /* 开关按键的绑定信息 */
    private static Map<String, GetSwitchKeyOutput.Switch.Key> mBindKeyMap = new HashMap<>();

    /* 设备配置文件  urn  detailType = 1：标准型 2：自定义型 */
    private static Map<String, DeviceSettingOutput.DeviceSettingBean> deviceSettingMap = new HashMap<>();

    /* 传感器 最后一次报警时间 */
    private static Map<String, Long> sensorAlarmMap = new HashMap<>();

    /* 获得 InSight平台的设备列表 */
    public static List<DevicesBean> getInsightList(HomesBean homesBean) {
        // Walks zones, then rooms, then devices of the given home, but only inside zones flagged
        // isDefault. It collects devices where any of the four isInSight flags is set. A null
        // home, zone, room list, room or device is skipped, so the result is never null, only
        // possibly empty. Example: a home with one default zone and one other zone, each holding
        // one InSight device, yields a one-element list.
        List<DevicesBean> insightList = new ArrayList<>();
        if (homesBean != null) {
            List<ZonesBean> zones = homesBean.zones;
            if (zones != null && zones.size() > 0) {
                for (ZonesBean zonesBean : zones) {
                    if (zonesBean == null) {
                        continue;
                    }
                    /* 只需要默认ZoneId */
                    if (!zonesBean.isDefault) {
                        continue;
                    }
                    List<RoomsBean> rooms = zonesBean.rooms;
                    if (rooms == null) {
                        continue;
                    }
                    for (int j = 0; j < rooms.size(); j++) {
                        RoomsBean roomsBean = rooms.get(j);
                        if (roomsBean == null) {
                            continue;
                        }
                        ArrayList<DevicesBean> devices = roomsBean.devices;
                        if (devices != null && devices.size() > 0) {
                            for (int k = 0; k < devices.size(); k++) {
                                DevicesBean bean = devices.get(k);
                                if (bean != null) {
                                    // A device matches when at least one of the four flags is
                                    // true; the order of the result follows room order, then
                                    // device order inside each room.
                                    if (bean.isInSight5 || bean.isInSight13 || bean.isInSight10 || bean.isInSight10c) {
                                        insightList.add(bean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The list is newly built here, so callers may change it without touching the home's own
        // room lists.
        return insightList;
    }


    /**
     * Starts from the generic open/close pair and overrides it per sensorType; an empty or
     * unlisted type keeps the generic pair. Example: ("outlet", any name, true) gives
     * ic_outlet_open, and ("fan", any name, false) gives ic_common_close.
     */
    public static int getDeviceIcon(String sensorType, String deviceName, boolean isOpen) {
        int iconId = isOpen ? R.mipmap.ic_common_open : R.mipmap.ic_common_close;
        if (!TextUtils.isEmpty(sensorType)) {
            switch (sensorType) {
                case "air-conditioner":
                    iconId = isOpen ? R.mipmap.ic_air_conditioner_open : R.mipmap.ic_air_conditioner_close;
                    break;
                case "humidifier":
                    iconId = isOpen ? R.mipmap.ic_humidity_open : R.mipmap.ic_humidity_close;
                    break;
                case "floor-heater":
                    iconId = isOpen ? R.mipmap.ic_floor_heater_open : R.mipmap.ic_floor_heater_close;
                    break;
                case "air-fresh":
                    iconId = isOpen ? R.mipmap.ic_air_fresh_open : R.mipmap.ic_air_fresh_close;
                    break;
                case "light":
                case "lightbulb":
                    // For light and lightbulb, the exact, case-sensitive name picks one of three
                    // lamp styles. Any other name, including a null or empty one, gets the
                    // simple-light pair, which switch_dummy_button also uses.
                    if (!StringUtils.isEmpty(deviceName)) {
                        if (deviceName.equals("吸顶灯")) {
                            iconId = isOpen ? R.mipmap.ic_ceiling_lamp_open : R.mipmap.ic_ceiling_lamp_close;
                        } else if (deviceName.equals("吊灯")) {
                            iconId = isOpen ? R.mipmap.ic_pendent_lamp_open : R.mipmap.ic_pendent_lamp_close;
                        } else if (deviceName.equals("落地灯")) {
                            iconId = isOpen ? R.mipmap.ic_floor_lamp_open : R.mipmap.ic_floor_lamp_close;
                        } else {
                            iconId = isOpen ? R.mipmap.ic_simple_light_open : R.mipmap.ic_simple_light_close;
                        }
                    } else {
                        iconId = isOpen ? R.mipmap.ic_simple_light_open : R.mipmap.ic_simple_light_close;
                    }
                    break;
                case "outlet":
                    iconId = isOpen ? R.mipmap.ic_outlet_open : R.mipmap.ic_outlet_close;
                    break;
                case "window-covering":
                    iconId = isOpen ? R.mipmap.ic_window_curtains_open : R.mipmap.ic_window_curtains_close;
                    break;
                case "switch_dummy_button":
                    iconId = isOpen ? R.mipmap.ic_simple_light_open : R.mipmap.ic_simple_light_close;
                    break;
                case "device_air_conditioner_partner_special":
                    iconId = isOpen ? R.mipmap.ic_air_conditioner_partner_open : R.mipmap.ic_air_conditioner_partner_close;
                    break;
            }
        }
        // isOpen only chooses between the two icons of a pair; it never changes which pair is
        // chosen.
        return iconId;
    }

    /* 具体设备界面大图标 */
    public static int getDetailDeviceIcon(String sensorType, boolean isOpen) {
        // Same idea as getDeviceIcon, but it returns the large de_ icons and covers fewer types.
        // Light, window-covering and switch_dummy_button are not listed here, so they get the
        // generic de_common pair.
        int iconId = isOpen ? R.mipmap.de_common_open : R.mipmap.de_common_close;
        if (!TextUtils.isEmpty(sensorType)) {
            switch (sensorType) {
                case "air-conditioner":
                    iconId = isOpen ? R.mipmap.de_air_conditioner_open : R.mipmap.de_air_conditioner_close;
                    break;
                case "humidifier":
                    iconId = isOpen ? R.mipmap.de_humidity_open : R.mipmap.de_humidity_close;
                    break;
                case "floor-heater":
                    iconId = isOpen ? R.mipmap.de_floor_heater_open : R.mipmap.de_floor_heater_close;
                    break;
                case "air-fresh":
                    iconId = isOpen ? R.mipmap.de_air_fresh_open : R.mipmap.de_air_fresh_close;
                    break;
                case "outlet":
                    iconId = isOpen ? R.mipmap.de_outlet_open : R.mipmap.de_outlet_close;
                    break;
                case "device_air_conditioner_partner_special":
                    iconId = isOpen ? R.mipmap.de_air_conditioner_partner_open : R.mipmap.de_air_conditioner_partner_close;
                    break;
            }
        }
        return iconId;
    }


    /**
     * Maps a keyNum code to the localized open or close text. Codes 2, 4 to 6, 8 to 14 and 16 give
     * open. Codes 1, 3 and 7, and any unlisted value such as 0, 15 or 17, give close, because
     * close is also the starting value. The open set is exactly the union of the open codes that
     * getSwitchIcon checks for one to four keys.
     */
    public static String getSwitchOpenState(int keyNum) {
        String openState = StringUtils.getResString(R.string.close);
        switch (keyNum) {
            case 2:
                openState = StringUtils.getResString(R.string.open);
                break;
            case 1:
            case 3:
            case 7:
                openState = StringUtils.getResString(R.string.close);
                break;
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
                openState = StringUtils.getResString(R.string.open);
                break;
        }
        return openState;
    }

    /**
     * Returns null when the id list is null or empty. Otherwise it returns a list, which is empty
     * when no current home is stored. For each requested id in turn, it scans every zone (not only
     * the default one), every room and every device, and adds each device whose trimmed deviceId
     * equals the trimmed id. So results follow the input order, and a repeated input id adds its
     * device twice. Example: ids [" a", "b"] give [a, b].
     */
    public static List<DevicesBean> getDeviceListByIds(List<String> deviceIds) {
        List<DevicesBean> deviceList = null;
        if (deviceIds != null && deviceIds.size() != 0) {
            deviceList = new ArrayList<>();
            HomesBean homesBean = SpAPI.THIS.getCurrentHome();
            if (homesBean != null) {
                for (int i = 0; i < deviceIds.size(); i++) {
                    List<ZonesBean> zones = homesBean.zones;
                    if (zones != null && zones.size() > 0) {
                        for (ZonesBean zonesBean : zones) {
                            if (zonesBean != null) {
                                List<RoomsBean> rooms = zonesBean.rooms;
                                if (rooms != null) {
                                    for (int j = 0; j < rooms.size(); j++) {
                                        RoomsBean roomsBean = rooms.get(j);
                                        if (roomsBean != null) {
                                            ArrayList<DevicesBean> devices = roomsBean.devices;
                                            if (devices != null && devices.size() > 0) {
                                                for (int k = 0; k < devices.size(); k++) {
                                                    DevicesBean devicesBean = devices.get(k);
                                                    if (devicesBean != null) {
                                                        // Both sides are trimmed before comparing; a null
                                                        // deviceId in the home or a null requested id throws
                                                        // NullPointerException here.
                                                        if (devicesBean.deviceId.trim().equals(deviceIds.get(i).trim())) {
                                                            deviceList.add(devicesBean);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The list is null only for null or empty input, so callers must tell that case apart from
        // an empty result.
        return deviceList;
    }

    /**
     * Resolves scene-panel widgets to displayable devices through the current home's id-to-device
     * map. A null or empty widget list gives null, a missing home gives an empty list, and a null
     * device map gives null. Widgets with an empty did, or whose trimmed did is not in the home,
     * are skipped. Ordinary widgets add the home device when canAdd accepts it.
     * switch_dummy_button widgets are resolved through the key binding stored for the widget.
     */
    public static List<DevicesBean> getDeviceListByWidget(List<WidgetBean.ElementWidget> scenePanelWidgets) {
        List<DevicesBean> deviceList = null;
        if (scenePanelWidgets != null && scenePanelWidgets.size() != 0) {
            deviceList = new ArrayList<>();
            HomesBean homesBean = SpAPI.THIS.getCurrentHome();
            if (homesBean != null) {

                Map<String, DevicesBean> allDeviceMap = HomeUtils.getAllDeviceMap(homesBean);

                // This early return discards any list built so far, but at this point the list is
                // still empty.
                if (allDeviceMap == null) {
                    return null;
                }

                for (int i = 0; i < scenePanelWidgets.size(); i++) {
                    WidgetBean.ElementWidget widget = scenePanelWidgets.get(i);
                    if (widget == null) {
                        continue;
                    }
                    if (StringUtils.isEmpty(widget.did)) {
                        continue;
                    }

                    // Membership is tested with the trimmed did, so a did with extra spaces still
                    // matches its device.
                    if (!allDeviceMap.containsKey(widget.did.trim())) {
                        continue;
                    }

                    if (!StringUtils.isEmpty(widget.category) && widget.category.equals("switch_dummy_button")) {
                        String switchId = widget.sid;
                        String deviceId = widget.did;
                        if (!StringUtils.isEmpty(switchId) && !StringUtils.isEmpty(deviceId)) {
                            if (mBindKeyMap == null) {
                                continue;
                            }
                            // The lookup key combines the widget's did and sid through
                            // DataUtils.unionId. The binding must have been stored by
                            // updateButtonkeyMap under the same combined form, or the widget adds
                            // nothing.
                            String opId = DataUtils.unionId(String.valueOf(deviceId), String.valueOf(switchId));
                            GetSwitchKeyOutput.Switch.Key key = mBindKeyMap.get(opId);
                            if (key != null && !StringUtils.isEmpty(key.type)) {
                                // A DUMMY binding yields a new bean for the button itself. Its
                                // deviceId is the widget's did and its tag holds the sid, which
                                // getDeviceStatus later compares with each button's sid to read
                                // the on/off state.
                                if (key.type.equals(Constant.DUMMY)) {
                                    DevicesBean bean = new DevicesBean();

                                    bean.category = "switch_dummy_button";
                                    bean.urn = widget.urn;
                                    bean.name = key.name;
                                    bean.deviceId = widget.did;
                                    bean.roomId = widget.roomId;
                                    bean.tag = widget.sid;
                                    deviceList.add(bean);
                                } else if (key.type.equals(Constant.SMART)) {
                                    DevicesBean resultDevice = allDeviceMap.get(key.value);
                                    if (resultDevice != null) {
                                        // When the target is itself a switch, a new dummy bean is
                                        // built with tag set to key.name. Its display name comes
                                        // from the binding stored under unionId(target deviceId,
                                        // key.name); if that binding is missing or has no name, a
                                        // fixed default name is used. The target's category must
                                        // be non-null here.
                                        if (resultDevice.category.equals("switch")) {
                                            String opId2 = DataUtils.unionId(resultDevice.deviceId, key.name);
                                            GetSwitchKeyOutput.Switch.Key smartKey = mBindKeyMap.get(opId2);

                                            DevicesBean bean = new DevicesBean();
                                            bean.tag = key.name;
                                            if (smartKey != null) {
                                                /* 哑按键名称 */
                                                if (!StringUtils.isEmpty(smartKey.name)) {
                                                    bean.name = smartKey.name;
                                                } else {
                                                    bean.name = "照明灯";
                                                }
                                            } else {
                                                bean.name = "照明灯";
                                            }
                                            bean.deviceId = key.value;
                                            bean.urn = resultDevice.urn;
                                            bean.category = "switch_dummy_button";
                                            bean.roomId = resultDevice.roomId;
                                            // isWidgetSwitch, switchId and switchRoomId record
                                            // which panel and room hold the button, so control can
                                            // be sent through the panel rather than the target.
                                            bean.isWidgetSwitch = true;
                                            bean.switchId = widget.did;     // 摆放智能开关的插件 did, 用于做控制
                                            bean.switchRoomId = widget.roomId;
                                            deviceList.add(bean);
                                        } else {
                                            // For a non-switch target, the object returned by the
                                            // device map is marked and added itself, not a copy
                                            // made here. canAdd may register a default setting for
                                            // its urn as a side effect.
                                            if (canAdd(resultDevice)) {
                                                resultDevice.isWidgetSwitch = true;
                                                resultDevice.switchId = widget.did;     // 摆放智能开关的插件 did, 用于做控制
                                                resultDevice.switchRoomId = widget.roomId;
                                                deviceList.add(resultDevice);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Ordinary widgets: the device is found by trimmed did, and canAdd decides
                        // whether it is shown.
                        DevicesBean resultDevice = allDeviceMap.get(widget.did.trim());
                        if (canAdd(resultDevice)) {
                            deviceList.add(resultDevice);
                        }
                    }
                }
            }
        }
        // The result may be null, empty or partial, and entries may be new beans rather than home
        // devices, so callers should not assume every entry exists in the home.
        return deviceList;
    }


    /**
     * 根据传入的  deviceName 返回对应的  图标
     *
     * @param category   设备分类
     * @param deviceName 设备名称
     * @param isOpen     设备当前的开关状态
     * @return id
     */
    public static int getIconByDeviceName(String category, String deviceName, boolean isOpen) {
        // For light or lightbulb only, the deviceName picks one of three control icons, each with
        // a select and a default variant chosen by isOpen. Any other category or name returns
        // ic_light_select whatever isOpen is. category must be non-null, and for light categories
        // deviceName must be non-null, since String.equals on a null category and a switch on a
        // null string both throw NullPointerException.
        if (category.equals("lightbulb")
                || category.equals("light")) {
            switch (deviceName) {
                case "ight_brightness":
                    return isOpen ? R.mipmap.ic_birghtness_select : R.mipmap.ic_birghtness_default;
                case "light_color":
                    return isOpen ? R.mipmap.ic_color_select : R.mipmap.ic_color_default;
                case "light_color_temperature":
                    return isOpen ? R.mipmap.ic_temperature_select : R.mipmap.ic_temperature_default;
            }
        }
        return R.mipmap.ic_light_select;
    }


    /* 传入设备  获取当前设备是否可以直接控制， 比如开启关闭。 */
    public static boolean canOperateDirectly(DevicesBean device) {
        // Decides whether a device can be switched straight from a list. With no setting for its
        // urn, or with a detailType 1 setting, only light, lightbulb, window-covering and
        // switch_dummy_button qualify. For detailType 2, the setting must name both a service and
        // a property, and when a cached state has a custom part, that part must contain no action
        // and must contain a property. A missing state or custom part counts as controllable. Any
        // other detailType gives false.
        if (device == null) {
            return false;
        }
        DeviceSettingOutput.DeviceSettingBean deviceSetting = getDeviceSetting(device.urn);
        if (deviceSetting != null) {
            if (deviceSetting.detailType == 2) {
                boolean canControl = isCanControlDevice(deviceSetting);
                if (!canControl) {
                    return false;
                }

                DeviceStateBean deviceStateBean = getDeviceStateById(device.deviceId);
                if (deviceStateBean != null && deviceStateBean.otherDeviceState != null) {
                    // 如果有 action 则认为不可直接控制
                    if (deviceStateBean.otherDeviceState.actionContain) {
                        return false;
                    }

                    // 如果没有配 Property  则认为不可直接控制
                    if (!deviceStateBean.otherDeviceState.propertyContain) {
                        return false;
                    }

                }
                return true;
            } else if (deviceSetting.detailType == 1) {
                String category = device.category;
                // A null category throws NullPointerException in this switch, as it does in the
                // one below.
                switch (category) {
                    case "light":
                    case "lightbulb":
                    case "window-covering":
                    case "switch_dummy_button":
                        return true;
                }
            }
        } else {
            String category = device.category;
            switch (category) {
                case "light":
                case "lightbulb":
                case "window-covering":
                case "switch_dummy_button":
                    return true;
            }
        }
        // Reached for detailType 1 or a missing setting with an unlisted category, and for any
        // detailType other than 1 or 2.
        return false;
    }

    public static DeviceInfoOutput getSingleDeviceSpec(Context context, String urn) {
        // Looks for the urn's spec in three places in order: deviceInfoHashMap, the map persisted
        // through SpAPI, then the bundled asset file. It returns the first hit, or null. Hits from
        // the later two sources are not added to deviceInfoHashMap, so each miss in the first two
        // reads and parses the asset again.
        DeviceInfoOutput deviceInfoOutput = deviceInfoHashMap.get(urn);
        if (deviceInfoOutput != null) {
            return deviceInfoOutput;
        }
        Map<String, DeviceInfoOutput> deviceSpecMap = SpAPI.THIS.getDeviceSpecMap();
        // containsKey is used rather than a null test, so a urn stored with a null value returns
        // null here without falling through to the asset file.
        if (deviceSpecMap != null && deviceSpecMap.containsKey(urn)) {
            return deviceSpecMap.get(urn);
        }

        Map<String, DeviceInfoOutput> deviceSpecMap1 = getLocalSpec(context);
        if (deviceSpecMap1 != null && deviceSpecMap1.containsKey(urn)) {
            return deviceSpecMap1.get(urn);
        }

        return null;
    }

    private static Map<String, DeviceInfoOutput> getLocalSpec(Context context) {
        // Parses the bundled JSON asset as a list of specs and indexes it by urn. A later entry
        // with the same urn replaces an earlier one, and null entries are skipped. An IOException
        // leaves the map empty, so this method never returns null. JSON that Gson cannot parse
        // throws its unchecked exception out of this method, because only IOException is caught.
        Map<String, DeviceInfoOutput> deviceInfoMap = new HashMap<>();
        try {
            String jsonList = AssetsRawUtils.getFromAssets(context, "exit_devicespec_list.json");
            List<DeviceInfoOutput> deviceInfoList = new Gson().fromJson(jsonList, new TypeToken<List<DeviceInfoOutput>>() {
            }.getType());
            if (deviceInfoList != null) {
                int size = deviceInfoList.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        DeviceInfoOutput deviceInfoOutput = deviceInfoList.get(i);
                        if (deviceInfoOutput != null) {
                            deviceInfoMap.put(deviceInfoOutput.urn, deviceInfoOutput);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // 读取失败时返回已解析的部分
        }
        return deviceInfoMap;
    }

    /* 获得 Insight 平台上设备的开关状态 */
    public static DeviceStateBean getDeviceState(DevicesBean deviceBean) {
        // Builds a new state bean from the caches without storing it. A null device gives null.
        // category, deviceId and urn are always copied; if any of them is empty, the bean is
        // returned with isOnline at its default. Otherwise the summary cache sets the online flag,
        // and, only when a setting exists for the urn, initDeviceState fills the category-specific
        // or custom part from the spec and shadow caches.
        DeviceStateBean deviceStateBean = new DeviceStateBean();

        if (deviceBean == null) {
            return null;
        }

        /* 设备 deviceId */
        String deviceId = deviceBean.deviceId;
        String urn = deviceBean.urn;
        String category = deviceBean.category;
        deviceStateBean.category = category;
        deviceStateBean.deviceId = deviceId;
        deviceStateBean.urn = urn;
        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(urn) || StringUtils.isEmpty(category)) {
            return deviceStateBean;
        }

        DeviceInfoOutput deviceInfoOutput = deviceInfoHashMap.get(urn);
        ShadowDevicesOutput.DevicesBean devicesBean = deviceShadowHashMap.get(deviceId);

        DeviceSummaryOutput deviceSummaryOutput = deviceSummaryHashMap.get(deviceId);
        // With no summary, or a summary whose summary field is null, isOnline keeps the bean's
        // default value.
        if (deviceSummaryOutput != null) {
            if (deviceSummaryOutput.summary != null) {
                if (deviceSummaryOutput.summary.online) {
                    deviceStateBean.isOnline = true;
                } else {
                    deviceStateBean.isOnline = false;
                }
            }
        }

        DeviceSettingOutput.DeviceSettingBean deviceSetting = getDeviceSetting(deviceBean.urn);
        if (deviceSetting != null) {
            initDeviceState(deviceBean, deviceInfoOutput, devicesBean, deviceStateBean);
        }
        // The caller decides whether to store this bean; initDeviceState(List) and the list form
        // of updateDeviceState do so.
        return deviceStateBean;
    }

    /**
     * For detailType 1, the category picks a helper: lights, window coverings, or the five sensor
     * categories. A helper that returns null marks the device offline instead of leaving a null
     * part. Other standard categories, switch included, get nothing here. For detailType 2, the
     * custom part is built when the setting names both a service and a property, or when its
     * deviceTypeUrn contains "button-panel". The setting is looked up again by urn rather than
     * passed in.
     */
    private static void initDeviceState(DevicesBean deviceBean,
                                        DeviceInfoOutput deviceInfoOutput,
                                        ShadowDevicesOutput.DevicesBean devicesBean,
                                        DeviceStateBean deviceStateBean) {
        if (deviceBean == null) {
            return;
        }

        /* 1 标品 2 自定义属性 */
        DeviceSettingOutput.DeviceSettingBean deviceSetting = getDeviceSetting(deviceBean.urn);
        if (deviceSetting != null) {
            /* 标品 */
            if (deviceSetting.detailType == 1) {
                // category is non-empty here, because getDeviceState returns before this call when
                // the category is empty.
                switch (deviceBean.category) {
                    case "light":
                    case "lightbulb":
                        DeviceStateBean.LightState lightState = LightbulbUtils.initLightState(deviceInfoOutput, devicesBean);
                        if (lightState == null) {
                            // Offline is forced when the helper cannot build a light state from
                            // the spec and shadow it was given.
                            deviceStateBean.isOnline = false;
                            break;
                        }
                        deviceStateBean.lightState = lightState;
                        break;
                    case "window-covering":
                        /* 窗帘 */
                        DeviceStateBean.WindowState windowState = WindowCoveringUtils.initWindowCoveringState(deviceInfoOutput, devicesBean);
                        if (windowState == null) {
                            deviceStateBean.isOnline = false;
                            break;
                        }
                        deviceStateBean.windowState = windowState;
                        break;
                    /* 传感器 */
                    case "smoke-sensor":
                    case "motion-sensor":
                    case "water-sensor":
                    case "gas-sensor":
                    case "door-window-sensor":
                        DeviceStateBean.SensorState sensorState = SensorUtils.initSensorState(deviceBean, deviceInfoOutput, devicesBean);
                        if (sensorState == null) {
                            deviceStateBean.isOnline = false;
                            break;
                        }
                        deviceStateBean.sensorState = sensorState;
                        break;
                    default:
                        break;
                }
            } else if (deviceSetting.detailType == 2) {
                /* 自定义 可直接操控的 设备 */
                if (isCanControlDevice(deviceSetting)) {
                    // deviceInfoOutput and devicesBean may be null if the spec or shadow caches
                    // lack this device; OtherDeviceUtils receives them as they are.
                    deviceStateBean.otherDeviceState = OtherDeviceUtils.initOtherDeviceState(deviceBean, deviceInfoOutput, devicesBean);
                } else {
                    if (deviceSetting != null && !StringUtils.isEmpty(deviceSetting.deviceTypeUrn)) {
                        if (deviceSetting.deviceTypeUrn.contains("button-panel")) {
                            deviceStateBean.otherDeviceState = OtherDeviceUtils.initOtherDeviceState(deviceBean, deviceInfoOutput, devicesBean);
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns the cached bean object itself, or null for an empty id or an unknown device.
     */
    public static DeviceStateBean getDeviceStateById(String deviceId) {
        if (StringUtils.isEmpty(deviceId)) {
            return null;
        }
        if (deviceStateHashMap == null) {
            return null;
        }

        return deviceStateHashMap.get(deviceId);
    }


    /**
     * Builds a map that has every requested urn as a key. The asset spec is preferred over the
     * SpAPI-persisted one, and the value is null when neither has it. A null or empty urn list
     * gives null. Duplicate urns collapse into one key. Example: urns [A, B], with A only in the
     * asset and B nowhere, give {A: asset spec, B: null}.
     */
    public static Map<String, DeviceInfoOutput> getDeviceSpecMap(Context context, List<String> notNullUrnIds) {
        if (notNullUrnIds == null || notNullUrnIds.size() == 0) {
            return null;
        }
        Map<String, DeviceInfoOutput> resultMap = new HashMap<>();
        Map<String, DeviceInfoOutput> deviceInfoMap = getLocalSpec(context);
        Map<String, DeviceInfoOutput> deviceSpecMap = SpAPI.THIS.getDeviceSpecMap();

        /* 由 urn 来获取相应的  DeviceInfo 信息, 本地数据优先 */
        if (deviceInfoMap != null) {
            for (int i = 0; i < notNullUrnIds.size(); i++) {
                String urn = notNullUrnIds.get(i);
                if (deviceInfoMap.containsKey(urn)) {
                    resultMap.put(urn, deviceInfoMap.get(urn));
                } else if (deviceSpecMap != null && deviceSpecMap.containsKey(urn)) {
                    resultMap.put(urn, deviceSpecMap.get(urn));
                } else {
                    resultMap.put(urn, null);
                }
            }
        } else {
            // In this branch a missing persisted map makes the whole result null instead of a map
            // of null values.
            if (deviceSpecMap == null) {
                return null;
            }
            for (int i = 0; i < notNullUrnIds.size(); i++) {
                String urn = notNullUrnIds.get(i);
                if (deviceSpecMap.containsKey(urn)) {
                    resultMap.put(urn, deviceSpecMap.get(urn));
                } else {
                    resultMap.put(urn, null);
                }
            }
        }
        // Callers must expect null values for urns without a spec, not only missing keys.
        return resultMap;
    }


    /**
     * Drops from the passed list, in place, every device flagged useForAdd or any InSight flag,
     * and returns that same list object, so the caller's list changes. allList must be non-null
     * and free of null entries.
     */
    public static ArrayList<DevicesBean> getDeviceList(ArrayList<DevicesBean> allList) {
        ArrayList<DevicesBean> resultList = new ArrayList<>();
        /* 排除 InSight 套装 */
        for (DevicesBean bean : allList) {
            if (bean.useForAdd || (bean.isInSight5 || bean.isInSight13
                    || bean.isInSight10 || bean.isInSight10c)) {
                resultList.add(bean);
            }
        }
        // removeAll removes by equals, so every occurrence of a matched device is dropped, not
        // only the first.
        allList.removeAll(resultList);
        return allList;
    }


    /* 获取 可用于 控制的 属性 */
    public static HashMap<String, DeviceControlBean> initProposalValue(DevicesBean deviceBean, String[] proposals) {
        // For each requested name, searches every service and property of the device's spec for a
        // PROPERTY-typed entry with that type name. It records the service iid as sid, the
        // property iid as pid and the spec entry itself; a later match for the same name
        // overwrites an earlier one. It returns null when the device, its spec or the name list is
        // missing. Example: name "on" held by service iid 2, property iid 1 gives {"on": sid 2,
        // pid 1}.
        if (deviceBean == null) {
            return null;
        }
        DeviceInfoOutput deviceInfoOutput = deviceInfoHashMap.get(deviceBean.urn);
        ShadowDevicesOutput.DevicesBean shadowBean = deviceShadowHashMap.get(deviceBean.deviceId);

        if (deviceInfoOutput == null) {
            return null;
        }

        HashMap<String, DeviceControlBean> resultMap = new HashMap<>();
        if (proposals == null || proposals.length == 0) {
            return null;
        }

        DeviceInfoOutput info = deviceInfoOutput;
        if (deviceInfoOutput != null) {
            Map<String, DeviceInfoOutput.ServicesBean> servicesBeanMap = info.services;
            for (int i = 0; i < proposals.length; i++) {
                String proposalName = proposals[i];
                // The services map, each service, each property's type, and the type's type and
                // name strings must be non-null; a null here throws NullPointerException.
                for (String serviceKey : servicesBeanMap.keySet()) {
                    DeviceInfoOutput.ServicesBean servicesBean = servicesBeanMap.get(serviceKey);
                    if (servicesBean.properties != null) {
                        Map<String, DeviceInfoOutput.PropertiesBean> propertiesBeanMap = servicesBean.properties;
                        for (String pkey : propertiesBeanMap.keySet()) {
                            DeviceInfoOutput.PropertiesBean propertiesBean = propertiesBeanMap.get(pkey);
                            DeviceInfoOutput.TypeBean typeBean = propertiesBean.type;

                            if (typeBean.type.equals("PROPERTY")) {
                                if (!typeBean.name.equals(proposalName)) {
                                    continue;
                                }
                                int sid = servicesBeanMap.get(serviceKey).iid;
                                int pid = propertiesBeanMap.get(pkey).iid;

                                DeviceControlBean bean = new DeviceControlBean();
                                bean.sid = sid;
                                bean.pid = pid;
                                bean.proposalName = proposals[i];
                                bean.result = propertiesBeanMap.get(pkey);

                                resultMap.put(proposals[i], bean);
                            }
                        }
                    }
                }
            }
        }

        // Current values are copied only when the device's shadow exists and its status is 0.
        // Names matched nowhere in the spec have no entry, so the caller may get an empty map.
        if (shadowBean != null && shadowBean.status == 0) {
            for (String key : resultMap.keySet()) {
                DeviceControlBean deviceControlBean = resultMap.get(key);
                if (deviceControlBean == null) {
                    continue;
                }

                int sid = deviceControlBean.sid;
                int pid = deviceControlBean.pid;

                List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadowList = shadowBean.shadow;
                if (shadowList != null && shadowList.size() > 0) {
                    for (int i = 0; i < shadowList.size(); i++) {
                        ShadowDevicesOutput.DevicesBean.ShadowBean bean = shadowList.get(i);
                        // A shadow record is matched on both siid and piid; for the example above,
                        // the record (2, 1) supplies oldState.
                        if (bean.siid == sid && bean.piid == pid) {
                            deviceControlBean.oldState = bean.value;
                            // Putting back the same object under an existing key is not a
                            // structural change, so it is allowed while iterating keySet.
                            resultMap.put(key, deviceControlBean);
                        }
                    }
                }
            }
        }
        return resultMap;
    }

    /* 开关类设备沿用传入的状态并更新按键信息, 其它设备重新计算状态 */
    public static void updateDeviceState(Context context, List<DevicesBean> originList,
                                         HashMap<String, Map<String, GetSwitchKeyOutput.Switch.Key>> switchKeyMaps,
                                         HashMap<String, DeviceStateBean> originStateMaps,
                                         List<String> controlList) {
        // Rebuilds states for the given devices and merges them into the state cache; entries for
        // other devices stay. Switches are not recomputed. Their bean from originStateMaps is
        // reused, its online flag is refreshed from the summary cache, its keyMap is replaced by a
        // copy of the device's entry in switchKeyMaps, and SwitchUtils recomputes the proposal
        // state with controlList. A switch with no origin bean or no switchState is left out. All
        // other categories go through getDeviceState.
        HashMap<String, DeviceStateBean> deviceStateMap = new HashMap<>();

        if (originList == null) {
            return;
        }
        for (int i = 0; i < originList.size(); i++) {
            DevicesBean devicesBean = originList.get(i);
            if (devicesBean == null) {
                continue;
            }
            if (StringUtils.isEmpty(devicesBean.category)) {
                continue;
            }
            switch (devicesBean.category) {
                case "switch":
                    // switchKeyMaps is read before originStateMaps is checked, so a null
                    // switchKeyMaps throws NullPointerException whenever the list contains a
                    // switch.
                    Map<String, GetSwitchKeyOutput.Switch.Key> keyMap = switchKeyMaps.get(devicesBean.deviceId);
                    if (originStateMaps == null) {
                        continue;
                    }
                    DeviceStateBean deviceStateBean = originStateMaps.get(devicesBean.deviceId);
                    if (deviceStateBean != null) {
                        /* 获取在线 属性*/
                        DeviceSummaryOutput deviceSummaryOutput = deviceSummaryHashMap.get(devicesBean.deviceId);
                        if (deviceSummaryOutput != null && deviceSummaryOutput.summary != null) {
                            boolean online = deviceSummaryOutput.summary.online;
                            deviceStateBean.isOnline = online;
                        }

                        if (deviceStateBean.switchState != null) {
                            // A new map is made each time, so the state bean does not share the
                            // map object held in switchKeyMaps; a missing entry leaves the key map
                            // empty.
                            deviceStateBean.switchState.keyMap = new HashMap<>();
                            if (keyMap != null) {
                                deviceStateBean.switchState.keyMap.putAll(keyMap);
                            }
                            /* 更新开关状态 */
                            SwitchUtils.initSwitchProposalState(context, deviceStateBean.switchState, controlList);
                            deviceStateMap.put(devicesBean.deviceId, deviceStateBean);
                        }
                    }
                    break;
                default:
                    DeviceStateBean otherDeviceState = getDeviceState(devicesBean);
                    if (otherDeviceState != null) {
                        deviceStateMap.put(devicesBean.deviceId, otherDeviceState);
                    }
                    break;
            }
        }
        // The cache is merged only after the whole list is processed, so an exception partway
        // through leaves the cache untouched.
        deviceStateHashMap.putAll(deviceStateMap);
    }

    /**
     * Stores the bean, even a null one, under the id. A null bean replaces an existing entry,
     * after which getDeviceStateById returns null for that device.
     */
    public static void updateDeviceState(String deviceId, DeviceStateBean originStateMaps) {
        if (!StringUtils.isEmpty(deviceId)) {
            deviceStateHashMap.put(deviceId, originStateMaps);
        }

    }

    /**
     * 更新设备的状态
     *
     * @param message  原始消息
     * @param deviceId did
     * @param online   状态
     */
    public static void updateDeviceOnline(SocketMessage message, String deviceId, boolean online) {
        // Sets the online flag in both the cached summary and the cached state bean; a device
        // missing from either map is skipped there. The event with code 1017, carrying the
        // original message, is posted only when a state bean exists and its flag actually changed.
        // A change that reaches only the summary posts nothing.
        if (StringUtils.isEmpty(deviceId)) {
            return;
        }

        DeviceSummaryOutput deviceSummaryOutput = deviceSummaryHashMap.get(deviceId);
        if (deviceSummaryOutput != null) {
            if (deviceSummaryOutput.summary != null) {
                /* 更新设备状态Map  上线下线 */
                deviceSummaryOutput.summary.online = online;
            }
        }

        /* 更新最新设备状态组 上线下线 */
        DeviceStateBean deviceStateBean = deviceStateHashMap.get(deviceId);
        if (deviceStateBean != null) {
            boolean isOnline = deviceStateBean.isOnline;
            deviceStateBean.isOnline = online;
            /* 只有上线下线状态改变时才通知刷新 */
            if (isOnline != online) {
                EventBusUtils.post(new EventMessage<>(1017, message));
            }
        }
    }

    /* return 返回值 决定 socket 是否提示 在其它平台上操作 */
    public static boolean updateDeviceProperties(SocketMessage message, List<SocketMessage.PayloadBean.PropertiesBean> propertiesBeanList) {
        // Applies a batch of property changes from a socket message. Each entry's pid is split on
        // dots into deviceId, sid and pid; for example "dev1.2.1" gives dev1, "2" and "1".
        // Matching shadow records take the new value and status 0. Then the cached state is
        // updated according to its setting and category. Returns true when any shadow record
        // matched or any state part was handled.
        if (propertiesBeanList == null || propertiesBeanList.size() == 0) {
            return false;
        }

        boolean hasControl = false;
        for (int i = 0; i < propertiesBeanList.size(); i++) {
            SocketMessage.PayloadBean.PropertiesBean bean = propertiesBeanList.get(i);
            if (bean == null) {
                continue;
            }
            // Java's split drops trailing empty strings, so "dev1.2." yields two parts and is
            // skipped, as is any pid with four parts. bean.pid must be non-null.
            String[] split = bean.pid.split("\\.");
            if (split == null) {
                continue;
            }

            if (split.length != 3) {
                continue;
            }

            String deviceId = split[0];
            String sid = split[1];
            String pid = split[2];

            if (StringUtils.isEmpty(deviceId)) {
                continue;
            }
            ShadowDevicesOutput.DevicesBean devicesBean = deviceShadowHashMap.get(deviceId);
            if (devicesBean != null && devicesBean.shadow != null) {
                List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = devicesBean.shadow;
                if (shadow != null && shadow.size() > 0) {
                    for (int j = 0; j < shadow.size(); j++) {
                        ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(j);
                        // ids are compared as text, so an incoming "02" does not match siid 2.
                        if (String.valueOf(shadowBean.siid).equals(sid)) {
                            if (String.valueOf(shadowBean.piid).equals(pid)) {
                                try {
                                    if (shadowBean.status != 0) {
                                        shadowBean.status = 0;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // propertiesBeanList.get(i) is the same entry as bean.
                                shadowBean.value = propertiesBeanList.get(i).value;
                                hasControl = true;
                            }
                        }
                    }
                }
            }

            // Without a cached state, category and urn become "", getDeviceSetting("") returns
            // null, and the entry is skipped after the shadow update. hasControl may already be
            // true from a shadow match. Whenever a setting is found below, deviceStateBean is
            // therefore non-null.
            DeviceStateBean deviceStateBean = deviceStateHashMap.get(deviceId);
            String category = deviceStateBean == null ? "" : deviceStateBean.category;
            String urn = deviceStateBean == null ? "" : deviceStateBean.urn;

            DeviceSettingOutput.DeviceSettingBean deviceSetting = getDeviceSetting(urn);
            if (deviceSetting != null) {
                /* 标品 */
                if (deviceSetting.detailType == 1) {
                    switch (category) {
                        case "light":
                        case "lightbulb":
                            // Inside this switch, continue moves on to the next property and skips
                            // setting hasControl, while break leaves the switch and sets it.
                            if (deviceStateBean.lightState == null) {
                                continue;
                            }
                            if (String.valueOf(deviceStateBean.lightState.sid).equals(sid)
                                    && String.valueOf(deviceStateBean.lightState.pid).equals(pid)) {
                                if (propertiesBeanList.get(i).value instanceof Boolean) {
                                    deviceStateBean.lightState.isOpen = (boolean) propertiesBeanList.get(i).value;
                                }
                            } else if (String.valueOf(deviceStateBean.lightState.brightnessSid).equals(sid)
                                    && String.valueOf(deviceStateBean.lightState.brightnessPid).equals(pid)) {
                                // DataUtils.getValue turns the raw value into an int. The light
                                // counts as open whenever brightness is above 0; for example 0
                                // gives closed and 35 gives open at 35.
                                int value = DataUtils.getValue(propertiesBeanList.get(i).value);
                                deviceStateBean.lightState.currentPosition = value;
                                deviceStateBean.lightState.isOpen = deviceStateBean.lightState.currentPosition > 0;
                            } else {
                                continue;
                            }
                            break;
                        /* 窗帘 */
                        case "window-covering":
                            if (deviceStateBean.windowState == null) {
                                continue;
                            }
                            if (String.valueOf(deviceStateBean.windowState.sid).equals(sid)
                                    && String.valueOf(deviceStateBean.windowState.pid).equals(pid)) {
                                // A Boolean value maps to position 100 for open and 0 for closed.
                                // A numeric value is taken as the position itself and counts as
                                // open when above 0.
                                if (propertiesBeanList.get(i).value instanceof Boolean) {
                                    deviceStateBean.windowState.isOpen = (boolean) propertiesBeanList.get(i).value;
                                    deviceStateBean.windowState.currentPosition = ((boolean) propertiesBeanList.get(i).value) ? 100 : 0;
                                } else {
                                    int value = DataUtils.getValue(propertiesBeanList.get(i).value);
                                    deviceStateBean.windowState.isOpen = value > 0;
                                    deviceStateBean.windowState.currentPosition = value;
                                }
                            } else {
                                continue;
                            }

                            break;
                        /* 开关 */
                        case "switch":
                            if (deviceStateBean.switchState == null) {
                                continue;
                            }
                            // The shadow is updated a second time through DeviceControlUtils
                            // before the button states are refreshed.
                            DeviceControlUtils.updateShadowValue(deviceId, bean.value, sid, pid);

                            int keyNum = deviceStateBean.switchState.keyNum;
                            Map<String, DeviceControlBean> buttonStateMap = deviceStateBean.switchState.buttonStateMap;

                            if (buttonStateMap != null) {
                                for (int j = 0; j < keyNum; j++) {
                                    // Button keys are "switch" plus a 1-based index, so keyNum 3
                                    // checks switch1, switch2 and switch3. Only the sid is
                                    // compared, not the pid.
                                    DeviceControlBean deviceControlBean = buttonStateMap.get("switch" + (j + 1));
                                    if (deviceControlBean == null) {
                                        continue;
                                    }
                                    if (String.valueOf(deviceControlBean.sid).equals(sid)) {
                                        deviceControlBean.oldState = bean.value;
                                    }
                                }
                            }
                            // SwitchUtils recomputes the switch's overall open state from the
                            // updated buttons.
                            SwitchUtils.updateCurrentOpenState(keyNum, deviceStateBean.switchState, buttonStateMap);
                            break;

                        /* 传感器 */
                        case "smoke-sensor":
                        case "motion-sensor":
                        case "water-sensor":
                        case "gas-sensor":
                        case "door-window-sensor":
                            // These categories end with break, so hasControl becomes true even
                            // when the sensor state is null or no configured property matched.
                            if (deviceStateBean.sensorState != null) {
                                updateSensorState(category, deviceId, sid, pid, propertiesBeanList.get(i).value, deviceStateBean.sensorState);
                            }
                            break;
                        default:
                            continue;
                    }
                    hasControl = true;
                }
                /* 自定义设备 */
                else if (deviceSetting.detailType == 2) {
                    // For custom devices only the configured on property is handled. A non-Boolean
                    // value leaves isOpen unchanged but still counts as handled.
                    if (deviceStateBean.otherDeviceState == null) {
                        continue;
                    }

                    if (String.valueOf(deviceStateBean.otherDeviceState.onSid).equals(sid)
                            && String.valueOf(deviceStateBean.otherDeviceState.onPid).equals(pid)) {
                        if (propertiesBeanList.get(i).value instanceof Boolean) {
                            deviceStateBean.otherDeviceState.isOpen = (boolean) propertiesBeanList.get(i).value;
                        }
                    } else {
                        continue;
                    }
                    /* 更新成功 */
                    hasControl = true;
                }

            } else {
                continue;
            }

        }
        // A property batch that matched neither a shadow record nor a handled state part returns
        // false.
        return hasControl;
    }


    /* socket 触发的事件 */
    public static void updateDeviceEvent(SocketMessage message, SocketMessage.PayloadBean.EventBean event) {
        // Handles an event message whose eid has the form deviceId.sid.eid. Only standard
        // (detailType 1) motion sensors that have a sensor state react. The configured alarm event
        // sets detected, and the alarm-released event clears it. Each one records an alarm time,
        // now or -1, through SpAPI, sets the matching detected record in the shadow to the same
        // boolean, and applies updateSensorState.
        if (event == null) {
            return;
        }

        if (event != null) {
            String[] split = event.eid.split("\\.");

            /* eid 格式: deviceId.sid.eid */
            if (split != null && split.length == 3) {

                String deviceId = split[0];
                String sid = split[1];
                String eid = split[2];

                if (!StringUtils.isEmpty(deviceId)) {

                    DeviceStateBean deviceStateBean = deviceStateHashMap.get(deviceId);

                    String category = deviceStateBean == null ? "" : deviceStateBean.category;

                    DeviceSettingOutput.DeviceSettingBean deviceSetting = getDeviceSetting(deviceStateBean != null ? deviceStateBean.urn : "");
                    if (deviceSetting != null && deviceSetting.detailType == 1) {
                        switch (category) {
                            case "motion-sensor":
                                if (deviceStateBean.sensorState == null) {
                                    break;
                                }
                                boolean boolValue;
                                // alarmSid and alarmEid are compared only when hasAlarmEvent is
                                // true, and they must then be non-null; the same holds for the
                                // released pair below.
                                if (deviceStateBean.sensorState.hasAlarmEvent &&
                                        deviceStateBean.sensorState.alarmSid.equals(sid) && deviceStateBean.sensorState.alarmEid.equals(eid)) {
                                    deviceStateBean.sensorState.isDetected = true;
                                    boolValue = true;
                                    updateSensorAlarmMap(deviceId, System.currentTimeMillis());
                                } else if (deviceStateBean.sensorState.hasAlarmReleasedEvent &&
                                        deviceStateBean.sensorState.alarmReleasedSid.equals(sid) && deviceStateBean.sensorState.alarmReleasedEid.equals(eid)) {
                                    deviceStateBean.sensorState.isDetected = false;
                                    boolValue = false;
                                    updateSensorAlarmMap(deviceId, -1L);
                                } else {
                                    // An event that is neither configured alarm leaves the state
                                    // unchanged; the message is still posted after the switch.
                                    break;
                                }
                                String destinationSid = deviceStateBean.sensorState.detectedSid;
                                String destinationPid = deviceStateBean.sensorState.detectedPid;

                                ShadowDevicesOutput.DevicesBean devicesBean = deviceShadowHashMap.get(deviceId);
                                if (devicesBean != null && devicesBean.shadow != null) {
                                    List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = devicesBean.shadow;
                                    if (shadow != null && shadow.size() > 0) {
                                        for (int j = 0; j < shadow.size(); j++) {
                                            ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(j);
                                            if (String.valueOf(shadowBean.siid).equals(destinationSid)) {
                                                if (String.valueOf(shadowBean.piid).equals(destinationPid)) {
                                                    try {
                                                        if (shadowBean.status != 0) {
                                                            shadowBean.status = 0;
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    shadowBean.value = boolValue;
                                                }
                                            }
                                        }
                                    }
                                }

                                // Unless the fault property has the same sid and pid, this reaches
                                // the detected branch, which stores the motion-sensor alarm time a
                                // second time: now for true, -1 for false.
                                updateSensorState(category, deviceId, destinationSid, destinationPid, boolValue, deviceStateBean.sensorState);
                                break;
                        }
                    }
                }
            }
        }

        // Posted for every non-null event, including unknown devices, other categories and
        // malformed eids, so listeners must filter the message themselves.
        EventBusUtils.post(new EventMessage<>(1017, message));

    }


    /**
     * Routes one value to one of three sensor fields by comparing the given sid and pid with the
     * state's configured ids, checking fault first, then detected, then battery. A value that
     * matches none of them changes nothing but is still logged.
     */
    private static void updateSensorState(String category,String deviceId,String sid, String pid, Object value, DeviceStateBean.SensorState sensorState) {
        if (sensorState == null) {
            return;
        }
        /* 故障事件 */
        if (String.valueOf(sid).equals(sensorState.statusFaultSid + "")
                && String.valueOf(pid).equals(sensorState.statusFaultPid + "")) {
            boolean powerLowBooleanValue = false;
            if (value != null) {
                if (value instanceof Boolean) {
                    powerLowBooleanValue = (boolean) value;
                } else if (value instanceof Integer) {
                    powerLowBooleanValue = (int) value == 0;
                } else if (value instanceof Long) {
                    powerLowBooleanValue = (long) value == 0;
                } else if (value instanceof Double) {
                    powerLowBooleanValue = (double) value == 0;
                }
            }

            sensorState.isStatusFault = powerLowBooleanValue;
        } else if (String.valueOf(sid).equals(sensorState.detectedSid + "")
                && String.valueOf(pid).equals(sensorState.detectedPid + "")) {
            // A Boolean is used as it is. A number is compared with 1, except for door-window
            // sensors, where 0 means triggered. Example: door-window value 0 gives detected,
            // motion value 1 gives detected, motion value 0 does not. Other types, such as a
            // String, give false.
            boolean detectedBooleanValue = false;
            if (value != null) {
                if (value instanceof Boolean) {
                    detectedBooleanValue = (boolean) value;
                } else {
                    int compareValue;
                    /* 门窗传感器 0 代表 触发 */
                    if (StringUtils.isEmpty(category) || !category.equals(
                            "door-window-sensor")) {
                        compareValue = 1;
                    } else {
                        compareValue = 0;
                    }
                    if (value instanceof Integer) {
                        detectedBooleanValue = (int) value == compareValue;
                    } else if (value instanceof Long) {
                        detectedBooleanValue = (long) value == compareValue;
                    } else if (value instanceof Double) {
                        detectedBooleanValue = (double) value == compareValue;
                    }
                }
            }

            // Motion sensors record the detection time when detected and -1 otherwise, which
            // getSensorAlarmTime later returns.
            if(!StringUtils.isEmpty(category) && category.equals("motion-sensor")){
                /* 记录 人体传感器 最后一次报警的时间 */
                updateSensorAlarmMap(deviceId, detectedBooleanValue ? System.currentTimeMillis():-1);
            }


            sensorState.isDetected = detectedBooleanValue;
        } else if (String.valueOf(sid).equals(sensorState.batteryLevelSid + "")
                && String.valueOf(pid).equals(sensorState.batteryLevelPid + "")) {

            // Any value goes through DataUtils.getValue, and hasBattery becomes true once a
            // battery reading arrives.
            sensorState.batteryLevel = DataUtils.getValue(value);
            sensorState.hasBattery = true;
        }

        Log.i(TAG, "sensorState:  " + sensorState.toString());
    }


    /* 判断当前 msg 是否包含特定的 多个 did  */
    public static boolean socketcontainDevice(SocketMessage message, List<DevicesBean> currentDeviceIds) {
        // Reports whether a socket message concerns any device in the list. The subtype is matched
        // ignoring case: a summary change checks payload.did, a property change checks the
        // deviceId part of each pid split as deviceId.sid.pid, and an event checks the deviceId
        // part of the eid. Other subtypes, a null message, an empty list, an empty subtype or a
        // missing payload give false. message.content must be non-null.
        if (message == null) {
            return false;
        }

        if (currentDeviceIds == null || currentDeviceIds.size() == 0) {
            return false;
        }

        SocketMessage.ContentBean content = message.content;
        String subType = content.subType;
        if (StringUtils.isEmpty(subType)) {
            return false;
        }
        if (content.payload == null) {
            return false;
        }
        /* 1. 设备上下线 */
        if (subType.equalsIgnoreCase("device-summary-changed")) {
            // Devices with an empty deviceId are skipped rather than matched.
            if (!StringUtils.isEmpty(content.payload.did)) {
                for (int i = 0; i < currentDeviceIds.size(); i++) {
                    DevicesBean devicesBean = currentDeviceIds.get(i);
                    if (devicesBean != null) {
                        if (StringUtils.isEmpty(devicesBean.deviceId)) {
                            continue;
                        }
                        if (devicesBean.deviceId.equals(content.payload.did)) {
                            return true;
                        }
                    }
                }
            }
        }
        /* 2. 设备属性修改 */
        else if (subType.equalsIgnoreCase("device-properties-changed")) {
            List<SocketMessage.PayloadBean.PropertiesBean> propertiesBeanList = content.payload.properties;
            if (propertiesBeanList != null && propertiesBeanList.size() > 0) {
                for (int i = 0; i < propertiesBeanList.size(); i++) {
                    SocketMessage.PayloadBean.PropertiesBean bean = propertiesBeanList.get(i);
                    if (bean == null) {
                        continue;
                    }
                    // Pids that do not split into exactly three parts are skipped, matching the
                    // rule used in updateDeviceProperties; each pid must be non-null.
                    String[] split = bean.pid.split("\\.");
                    if (split == null) {
                        continue;
                    }

                    if (split.length != 3) {
                        continue;
                    }

                    String deviceId = split[0];
                    String sid = split[1];
                    String pid = split[2];

                    if (StringUtils.isEmpty(deviceId)) {
                        continue;
                    }
                    for (int j = 0; j < currentDeviceIds.size(); j++) {
                        DevicesBean currentDeviceBean = currentDeviceIds.get(j);
                        if (currentDeviceBean != null) {
                            if (StringUtils.isEmpty(currentDeviceBean.deviceId)) {
                                continue;
                            }
                            if (currentDeviceBean.deviceId.equals(deviceId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        /* 3. 设备事件触发 */
        else if (subType.equalsIgnoreCase("device-event-occurred")) {
            SocketMessage.PayloadBean.EventBean event = content.payload.event;
            if (event != null) {
                // The event's eid must be non-null. Since there is only one event, a malformed eid
                // returns false at once.
                String[] split = event.eid.split("\\.");
                if (split == null) {
                    return false;
                }

                /* eid 格式: deviceId.sid.eid */
                if (split.length != 3) {
                    return false;
                }

                String deviceId = split[0];
                String sid = split[1];
                String eid = split[2];
                if (StringUtils.isEmpty(deviceId)) {
                    return false;
                }
                for (int i = 0; i < currentDeviceIds.size(); i++) {
                    DevicesBean currentDeviceBean = currentDeviceIds.get(i);
                    if (currentDeviceBean != null) {
                        if (StringUtils.isEmpty(currentDeviceBean.deviceId)) {
                            continue;
                        }
                        if (currentDeviceBean.deviceId.equals(deviceId)) {
                            return true;
                        }
                    }
                }
            }

        }

        // False is also returned when the payload names a device that is not in the list.
        return false;
    }

    /**
     * Same rules as the list version, but matching uses containsKey on the map, so a device is
     * found by its map key alone and no DevicesBean fields are read.
     */
    public static boolean socketcontainDevice(SocketMessage message, Map<String, DevicesBean> currentDeviceMap) {
        if (message == null) {
            return false;
        }

        if (currentDeviceMap == null || currentDeviceMap.size() == 0) {
            return false;
        }

        SocketMessage.ContentBean content = message.content;
        String subType = content.subType;
        if (StringUtils.isEmpty(subType)) {
            return false;
        }
        if (content.payload == null) {
            return false;
        }
        /* 1. 设备上下线 */
        if (subType.equalsIgnoreCase("device-summary-changed")) {
            if (!StringUtils.isEmpty(content.payload.did)) {
                // The key must equal payload.did exactly, with no trimming.
                if (currentDeviceMap.containsKey(content.payload.did)) {
                    return true;
                }
            }
        }
        /* 2. 设备属性修改 */
        else if (subType.equalsIgnoreCase("device-properties-changed")) {
            List<SocketMessage.PayloadBean.PropertiesBean> propertiesBeanList = content.payload.properties;
            if (propertiesBeanList != null && propertiesBeanList.size() > 0) {
                for (int i = 0; i < propertiesBeanList.size(); i++) {
                    SocketMessage.PayloadBean.PropertiesBean bean = propertiesBeanList.get(i);
                    if (bean == null) {
                        continue;
                    }
                    String[] split = bean.pid.split("\\.");
                    if (split == null) {
                        continue;
                    }

                    if (split.length != 3) {
                        continue;
                    }

                    String deviceId = split[0];
                    String sid = split[1];
                    String pid = split[2];

                    if (StringUtils.isEmpty(deviceId)) {
                        continue;
                    }

                    // The first property whose device is a map key makes the whole message match.
                    if (currentDeviceMap.containsKey(deviceId)) {
                        return true;
                    }
                }
            }
        }
        /* 3. 设备事件触发 */
        else if (subType.equalsIgnoreCase("device-event-occurred")) {
            SocketMessage.PayloadBean.EventBean event = content.payload.event;
            if (event != null) {
                String[] split = event.eid.split("\\.");
                if (split == null) {
                    return false;
                }

                /* eid 格式: deviceId.sid.eid */
                if (split.length != 3) {
                    return false;
                }

                String deviceId = split[0];
                String sid = split[1];
                String eid = split[2];
                if (StringUtils.isEmpty(deviceId)) {
                    return false;
                }
                if (currentDeviceMap.containsKey(deviceId)) {
                    return true;
                }
            }

        }

        // Unlisted subtypes and missing events fall through to false.
        return false;
    }


    /**
     * The set is compared against room ids. For summary and property messages, each device id is
     * resolved through the current home with getDevicesBeanById, and the message matches when that
     * device's roomId is in the set. Event messages are not examined and return false. Each
     * property entry rebuilds the home's device map through getDevicesBeanById.
     */
    public static boolean socketcontainDeviceByRoomId(SocketMessage message, HashSet<String> currentDeviceIds) {
        if (message == null) {
            return false;
        }

        if (currentDeviceIds == null || currentDeviceIds.size() == 0) {
            return false;
        }

        SocketMessage.ContentBean content = message.content;
        String subType = content.subType;
        if (StringUtils.isEmpty(subType)) {
            return false;
        }
        if (content.payload == null) {
            return false;
        }
        /* 1. 设备上下线 */
        if (subType.equalsIgnoreCase("device-summary-changed")) {
            if (!StringUtils.isEmpty(content.payload.did)) {
                // A device unknown to the current home, or one with an empty roomId, never
                // matches.
                DevicesBean devicesBean = getDevicesBeanById(content.payload.did);
                if (devicesBean != null) {
                    String roomId = devicesBean.roomId;
                    if (!StringUtils.isEmpty(roomId)) {
                        if (currentDeviceIds.contains(roomId)) {
                            return true;
                        }
                    }
                }
            }
        }
        /* 2. 设备属性修改 */
        else if (subType.equalsIgnoreCase("device-properties-changed")) {
            List<SocketMessage.PayloadBean.PropertiesBean> propertiesBeanList = content.payload.properties;
            if (propertiesBeanList != null && propertiesBeanList.size() > 0) {
                for (int i = 0; i < propertiesBeanList.size(); i++) {
                    SocketMessage.PayloadBean.PropertiesBean bean = propertiesBeanList.get(i);
                    if (bean == null) {
                        continue;
                    }
                    String[] split = bean.pid.split("\\.");
                    if (split == null) {
                        continue;
                    }

                    if (split.length != 3) {
                        continue;
                    }

                    String deviceId = split[0];
                    String sid = split[1];
                    String pid = split[2];

                    if (StringUtils.isEmpty(deviceId)) {
                        continue;
                    }
                    /* 根据 deviceId 获取设备 */
                    DevicesBean devicesBean = getDevicesBeanById(deviceId);
                    if (devicesBean != null) {
                        String roomId = devicesBean.roomId;
                        if (!StringUtils.isEmpty(roomId)) {
                            if (currentDeviceIds.contains(roomId)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        // Event messages and unlisted subtypes reach here and give false.
        return false;
    }

    /**
     * 通过 urn 获取 设备信息
     *
     * @param urn   urn
     * @param index index（0开始）
     * @return 设备信息
     */
    private static String getUrnMsg(String urn, int index) {
        // Returns the part of the urn at the given zero-based index, splitting on colons, or ""
        // for an empty urn or an index out of range. Example: "a:b:c" with index 1 gives "b", and
        // with index 3 gives "".
        if (!StringUtils.isEmpty(urn)) {
            String[] split = urn.split(":");

            if (split != null && index >= 0 && index < split.length) {
                return split[index];
            }
        }
        return "";
    }

    /**
     * Accepts any device with a non-empty urn that already has a setting. Without one, only the
     * listed standard categories are accepted, and as a side effect a detailType 1 setting is
     * stored for the urn, so later state building treats the device as standard. window-covering
     * is not in that list, so an unconfigured window covering is rejected. A null category throws
     * NullPointerException.
     */
    public static boolean canAdd(DevicesBean devicesBean) {
        if (devicesBean == null) {
            return false;
        }
        String urn = devicesBean.urn;
        if (StringUtils.isEmpty(urn)) {
            return false;
        }
        DeviceSettingOutput.DeviceSettingBean deviceSetting = getDeviceSetting(devicesBean.urn);
        if (deviceSetting != null) {
            return true;
        }
        /* 没有配置信息时, 只允许以下标准类型, 并按标品记录配置 */
        String category = devicesBean.category;
        switch (category) {
            case "light":
            case "lightbulb":
            case "switch":
            case "smoke-sensor":
            case "motion-sensor":
            case "water-sensor":
            case "gas-sensor":
            case "door-window-sensor":
            case "switch_dummy_button":
                DeviceSettingOutput.DeviceSettingBean bean = new DeviceSettingOutput.DeviceSettingBean();
                bean.detailType = 1;    //默认为标品
                bean.deviceTypeUrn = devicesBean.urn;
                // Once stored, the setting makes the next canAdd call for this urn return true at
                // the setting check, whatever the category.
                updateDeviceSettingMap(devicesBean.urn, bean);
                return true;
        }
        return false;
    }


    /**
     * Returns the urn part at index 6, the seventh colon-separated part, or "" when the urn is
     * empty or has fewer than seven parts. Example: "p0:p1:p2:p3:p4:p5:m:x" gives "m". The loop
     * reaches i == 6 only when that index exists.
     */
    public static String getDeviceModel(String urn) {
        String model = "";

        if (StringUtils.isEmpty(urn)) {
            return model;
        }

        String[] split = urn.split(":");
        if (split != null) {
            for (int i = 0; i < split.length; i++) {
                if (i == 6) {
                    try {
                        model = split[6];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return model;
    }

    /**
     * Replaces the map with a new copy of the input. Null or empty input keeps the previous map,
     * so this method cannot clear the codes.
     */
    public static void updateErrorCodeMap(Map<String, String> errorCodeMap) {
        if (errorCodeMap == null || errorCodeMap.size() <= 0) {
            return;
        }
        mErrorCodeMap = new HashMap<>();
        mErrorCodeMap.putAll(errorCodeMap);
    }


    /**
     * Returns "" for an empty or unknown code; a code mapped to null returns null.
     */
    public static String getErrorMsg(String errorCode) {
        if (!StringUtils.isEmpty(errorCode)) {
            if (mErrorCodeMap != null) {
                if (mErrorCodeMap.containsKey(errorCode)) {
                    return mErrorCodeMap.get(errorCode);
                }
            }
        }
        return "";
    }

    /**
     * Persists the time through SpAPI; any exception is printed and swallowed. Callers in this
     * class pass -1 when an alarm is released or nothing is detected.
     */
    public static void updateSensorAlarmMap(String deviceId, long alarmTime) {
        try{
            SpAPI.THIS.setSensorAlarmTime(deviceId,alarmTime);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns -1 when the read throws; otherwise it returns whatever SpAPI stores.
     */
    public static long getSensorAlarmTime(String deviceId) {
        long alarmTime = -1;
        try{
            alarmTime = SpAPI.THIS.getSensorAlarmTime(deviceId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return alarmTime;
    }


    /**
     * Falls back to defaultMsg when the code is unknown or maps to empty text, and returns "" when
     * both are empty. Example: unknown code "E1" with default "Failed" gives "Failed".
     */
    public static String getErrorMsg(String errorCode, String defaultMsg) {
        String msg = "";
        if (!StringUtils.isEmpty(errorCode)) {
            if (mErrorCodeMap != null) {
                if (mErrorCodeMap.containsKey(errorCode)) {
                    msg = mErrorCodeMap.get(errorCode);
                }
            }
        }
        if (StringUtils.isEmpty(msg) && !StringUtils.isEmpty(defaultMsg)) {
            msg = defaultMsg;
        }
        return msg;
    }

    /**
     * Builds each device's state and stores it in the state cache.
     */
    public static void initDeviceState(List<DevicesBean> deviceList) {
        // Each device gets its state from getDeviceState, switches included. Since initDeviceState
        // builds no switch part, switches stored this way lack the key map that the list form of
        // updateDeviceState supplies. A null entry in the list throws NullPointerException.
        if (deviceList == null || deviceList.size() == 0) {
            return;
        }
        for (DevicesBean devicesBean : deviceList) {
            updateDeviceState(devicesBean.deviceId, DeviceUtils.getDeviceState(devicesBean));
        }
    }

    /* 重新排序   项目中的设备列表 */
    public static List<DevicesBean> reSortDeviceList(List<DevicesBean> allDeviceList) {
        // Splits devices into online and offline groups using the cached state, where a missing
        // state counts as offline. It returns online lights, switches, window coverings and
        // others, then the offline ones in the same order; order inside each group follows the
        // input. Null or empty input is returned as is. Example: [offline light L1, online window
        // covering C1, online switch S1] gives [S1, C1, L1].
        if (allDeviceList == null || allDeviceList.size() == 0) {
            return allDeviceList;
        }
        List<DevicesBean> resultList = new ArrayList<>();
        List<DevicesBean> switchOnlineList = new ArrayList<>();
        List<DevicesBean> windowOnlineList = new ArrayList<>();
        List<DevicesBean> lightOnlineList = new ArrayList<>();
        List<DevicesBean> otherOnlineList = new ArrayList<>();

        List<DevicesBean> switchOfflineList = new ArrayList<>();
        List<DevicesBean> windowOfflineList = new ArrayList<>();
        List<DevicesBean> lightOfflineList = new ArrayList<>();
        List<DevicesBean> otherOfflineList = new ArrayList<>();
        for (DevicesBean devicesBean : allDeviceList) {
            boolean isOnline = false;
            DeviceStateBean deviceState = getDeviceStateById(devicesBean.deviceId);
            if (deviceState != null) {
                if (deviceState.isOnline) {
                    isOnline = true;
                }
            }

            // A null category throws NullPointerException; switch_dummy_button entries are grouped
            // with switches.
            switch (devicesBean.category) {
                case "switch_dummy_button":
                case "switch":
                    if (isOnline) {
                        switchOnlineList.add(devicesBean);
                    } else {
                        switchOfflineList.add(devicesBean);
                    }
                    break;
                case "window-covering":
                    // The position text is only logged; it has no effect on the order.
                    String log = "" + devicesBean.name + "  , 当前位置： ";
                    if (deviceState != null) {
                        if (deviceState.windowState != null) {
                            log += deviceState.windowState.currentPosition;
                        } else {
                            log += "为空";
                        }
                    } else {
                        log += "为空";
                    }
                    Log.i(TAG, log);
                    if (isOnline) {
                        windowOnlineList.add(devicesBean);
                    } else {
                        windowOfflineList.add(devicesBean);
                    }
                    break;
                case "light":
                case "lightbulb":
                    if (isOnline) {
                        lightOnlineList.add(devicesBean);
                    } else {
                        lightOfflineList.add(devicesBean);
                    }
                    break;
                default:
                    // Other categories are kept only when canAdd accepts them, so the result can
                    // be shorter than the input, and canAdd may store a default setting.
                    if (canAdd(devicesBean)) {
                        if (isOnline) {
                            otherOnlineList.add(devicesBean);
                        } else {
                            otherOfflineList.add(devicesBean);
                        }
                    }
                    break;
            }
        }

        /* 上线在前面  下线在后面， 上线 --》 灯 --》 开关 --》 窗帘 --》 其它， 下线 --》 灯 --》 开关 --》 窗帘 --》 其它  */
        resultList.addAll(lightOnlineList);
        resultList.addAll(switchOnlineList);

        resultList.addAll(windowOnlineList);

        resultList.addAll(otherOnlineList);

        resultList.addAll(lightOfflineList);
        resultList.addAll(switchOfflineList);
        resultList.addAll(windowOfflineList);
        resultList.addAll(otherOfflineList);

        return resultList;
    }


    /**
     * Rebuilds the current home's device map on every call and returns null when the map is empty
     * or the id is unknown.
     */
    public static DevicesBean getDevicesBeanById(String deviceId) {
        HomesBean currentHome = SpAPI.THIS.getCurrentHome();
        Map<String, DevicesBean> allDeviceMap = HomeUtils.getAllDeviceMap(currentHome);
        if (allDeviceMap == null || allDeviceMap.size() == 0) {
            return null;
        }
        if (allDeviceMap.containsKey(deviceId)) {
            return allDeviceMap.get(deviceId);
        }
        return null;
    }


    /**
     * Returns values of mixed types. It gives null for a null device or an unhandled setting or
     * category, and false when no state is cached. Brightness lights and window coverings give an
     * int; other cases give a Boolean. detailType 2 returns the custom isOpen without checking the
     * online flag.
     */
    public static Object getDeviceStatus(DevicesBean devicesBean) {
        boolean isOpen = false;
        if (devicesBean == null) {
            return null;
        }
        DeviceStateBean deviceStateById = DeviceUtils.getDeviceStateById(devicesBean.deviceId);

        DeviceSettingOutput.DeviceSettingBean deviceSetting = DeviceUtils.getDeviceSetting(devicesBean.urn);

        if (deviceStateById == null) {
            return false;
        }
        boolean isOnline = deviceStateById.isOnline;
        if (deviceSetting != null) {
            /* 标品 */
            if (deviceSetting.detailType == 1) {
                switch (devicesBean.category) {
                    case "lightbulb":
                    case "light":
                        int currentPosition = 0;
                        if (deviceStateById != null && deviceStateById.lightState != null && deviceStateById.isOnline) {
                            isOpen = deviceStateById.lightState.isOpen;
                        }

                        // Brightness lights give their brightness only when online and open,
                        // otherwise 0. Example: online, open at 40 gives 40; closed gives 0. Other
                        // lights give isOpen only while online.
                        if (deviceStateById != null && deviceStateById.lightState != null) {
                            if (deviceStateById.lightState.isBrightnessLight) {
                                currentPosition = deviceStateById.lightState.currentPosition;

                                if (!deviceStateById.isOnline) {
                                    return 0;
                                } else {
                                    if (!deviceStateById.lightState.isOpen) {
                                        return 0;
                                    } else {
                                        return currentPosition;
                                    }
                                }
                            }
                        }
                        return isOpen;
                    case "window-covering":
                        currentPosition = 0;
                        // Window coverings report their position only while online; offline ones
                        // report 0.
                        if (deviceStateById != null && deviceStateById.windowState != null) {
                            if (isOnline) {
                                currentPosition = deviceStateById.windowState.currentPosition;
                            }
                        }
                        Log.i(TAG, "获取窗帘的状态：isOpen：  " + currentPosition);
                        return currentPosition;
                    case "switch_dummy_button":
                        isOpen = false;
                        DeviceStateBean deviceStateBean = deviceStateById;
                        // The state looked up is the panel's, because a dummy bean carries the
                        // panel's deviceId. The first button whose sid, as text, equals the bean's
                        // tag supplies the answer.
                        if (deviceStateBean != null && deviceStateBean.switchState != null) {
                            Map<String, DeviceControlBean> buttonStateMap = deviceStateBean.switchState.buttonStateMap;
                            if (buttonStateMap != null) {
                                for (String key : buttonStateMap.keySet()) {
                                    DeviceControlBean deviceControlBean = buttonStateMap.get(key);
                                    if (deviceControlBean != null) {
                                        //     回路 开关    类型按键
                                        if (String.valueOf(deviceControlBean.sid).equals(devicesBean.tag)) {
                                            if (deviceStateBean.isOnline) {
                                                if (deviceControlBean != null && deviceControlBean.oldState != null) {
                                                    // oldState must hold a Boolean; a numeric value
                                                    // would throw ClassCastException in this cast.
                                                    isOpen = (boolean) deviceControlBean.oldState;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        Log.i(TAG, "获取回路模式开关的状态：isOpen：  " + isOpen);
                        return isOpen;
                    default:
                        break;
                }
            } else if (deviceSetting.detailType == 2) {
                isOpen = false;
                if (deviceStateById != null && deviceStateById.otherDeviceState != null) {
                    isOpen = deviceStateById.otherDeviceState.isOpen;
                }
                return isOpen;
            }
        }
        return null;
    }


    /**
     * Stores the binding under opId, which getDeviceListByWidget rebuilds with DataUtils.unionId.
     * An empty opId or a null key is ignored, and an existing opId is overwritten.
     */
    public static void updateButtonkeyMap(String opId, GetSwitchKeyOutput.Switch.Key key) {
        if (mBindKeyMap == null) {
            mBindKeyMap = new HashMap<>();
        }

        if (StringUtils.isEmpty(opId) || key == null) {
            return;
        }
        mBindKeyMap.put(opId, key);

    }

    /**
     * Returns null for an empty opId or an opId with no stored binding.
     */
    public static GetSwitchKeyOutput.Switch.Key getSwitchBindKey(String opId) {
        if (mBindKeyMap == null) {
            return null;
        }
        if (StringUtils.isEmpty(opId)) {
            return null;
        }
        return mBindKeyMap.get(opId);
    }

    /**
     * Overwrites any setting already stored for the urn; an empty urn or a null bean is ignored.
     */
    public static void updateDeviceSettingMap(String urn, DeviceSettingOutput.DeviceSettingBean bean) {
        if (deviceSettingMap == null) {
            deviceSettingMap = new HashMap<>();
        }

        if (StringUtils.isEmpty(urn) || bean == null) {
            return;
        }

        deviceSettingMap.put(urn, bean);
    }

    /**
     * Merges the given settings: urns in the input are overwritten and all others are kept.
     */
    public static void updateDeviceSettingMap(Map<String, DeviceSettingOutput.DeviceSettingBean> map) {
        if (deviceSettingMap == null) {
            deviceSettingMap = new HashMap<>();
        }

        if (map == null) {
            return;
        }

        deviceSettingMap.putAll(map);
    }

    /* 获取到当前设备的配置信息 */
    public static DeviceSettingOutput.DeviceSettingBean getDeviceSetting(String urn) {
        // An empty urn gives null, which is how callers that pass "" for an unknown state end up
        // with no setting.
        if (StringUtils.isEmpty(urn)) {
            return null;
        }
        return deviceSettingMap.get(urn);
    }


    /**
     * Compares the device's category with deviceType exactly; a null device or an empty deviceType
     * gives false.
     */
    public static boolean isDeviceType(DevicesBean deviceBean, String deviceType) {
        if (deviceBean == null) {
            return false;
        }
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType.equals(deviceBean.category);
        }
        return false;
    }


    /* 当前设备是否可以对其进行直接控制。 */
    public static boolean isCanControlDevice(DeviceSettingOutput.DeviceSettingBean deviceSetting) {
        // True only for detailType 2 settings that name both a service and a property; detailType
        // 1 always gives false.
        if (deviceSetting != null) {
            if (deviceSetting.detailType == 2) {
                if (StringUtils.isEmpty(deviceSetting.service) || StringUtils.isEmpty(deviceSetting.property)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * spec 6 and 8 pick the six- and eight-button icons, and any other value, such as 4 or 0,
     * picks the four-button icon. isOnline false selects the offline variant of the same icon.
     */
    public static int getScenePanelIconBySpec(int spec, boolean isOnline) {
        int iconId;
        if (isOnline) {
            switch (spec) {
                case 6:
                    iconId = R.mipmap.ic_scene_panel_six;
                    break;
                case 8:
                    iconId = R.mipmap.ic_scene_panel_eight;
                    break;
                default:
                    iconId = R.mipmap.ic_scene_panel_four;
                    break;
            }
        } else {
            switch (spec) {
                case 6:
                    iconId = R.mipmap.ic_scene_panel_six_offline;
                    break;
                case 8:
                    iconId = R.mipmap.ic_scene_panel_eight_offline;
                    break;
                default:
                    iconId = R.mipmap.ic_scene_panel_four_offline;
                    break;
            }
        }

        return iconId;

    }

    /**
     * For each key count, the open codes are: 1 key, code 2; 2 keys, codes 4 to 6; 3 keys, codes 8
     * to 14; 4 keys, code 16. Any other code gives the closed icon, and an unlisted keyNum such as
     * 0 or 5 gives the one-key closed icon. Example: keyNum 3 with state 9 gives three open, and
     * with state 7 gives three closed.
     */
    public static int getSwitchIcon(int keyNum, int currentOpenState) {
        int iconId = 0;
        switch (keyNum) {
            case 4:
                if (currentOpenState == 16) {
                    iconId = R.mipmap.ic_switch_four_open;
                } else {
                    iconId = R.mipmap.ic_switch_four_close;
                }
                break;
            case 3:
                if (currentOpenState == 8 || currentOpenState == 9
                        || currentOpenState == 10 || currentOpenState == 11
                        || currentOpenState == 12 || currentOpenState == 13
                        || currentOpenState == 14) {
                    iconId = R.mipmap.ic_switch_three_open;
                } else {
                    iconId = R.mipmap.ic_switch_three_close;
                }
                break;
            case 2:
                if (currentOpenState == 6
                        || currentOpenState == 4
                        || currentOpenState == 5) {
                    iconId = R.mipmap.ic_switch_two_open;
                } else {
                    iconId = R.mipmap.ic_switch_two_close;
                }
                break;
            case 1:
                if (currentOpenState == 2) {
                    iconId = R.mipmap.ic_switch_one_open;
                } else {
                    iconId = R.mipmap.ic_switch_one_close;
                }
                break;
            default:
                iconId = R.mipmap.ic_switch_one_close;
                break;
        }
        return iconId;
    }


}
