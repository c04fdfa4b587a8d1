/*
 * Turns a sensor's spec description and shadow into a SensorState, and maps sensor status or
 * battery level to drawable ids for display. initSensorState makes two passes. The first scans
 * services for the property ids of fault, detection and battery values and for the event ids of
 * alarm and alarm-released events. The second walks the shadow entries and decodes each entry
 * whose siid/piid pair equals one of those ids. getSensorIcon switches on the status codes
 * declared here for each category, and getElectricityQuantityIcon buckets a battery level into
 * 20-point steps. Nothing is stored between calls; motion sensors also read a saved alarm time
 * through SpAPI.
 */
package com.velnefen.insight.utils.device;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.internal.LinkedTreeMap;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.List;
import java.util.Map;

/**
 * 描述：传感器设备的状态解析
 */

public class SensorUtils {
    private static final String TAG = "SensorUtils";
    /**
     * Status codes passed to getSensorIcon. A category shows a special icon only for the codes its
     * switch lists and its default icon for every other value, so TYPE_SENSOR_NORMAL and
     * TYPE_SENSOR_PASS always get the default.
     */
    public static final int TYPE_SENSOR_NORMAL = 1;   //门窗传感器正常、在线状态
    public static final int TYPE_SENSOR_PASS = 2;   //门窗传感器过期状态
    public static final int TYPE_SENSOR_OFFLINE = 3;   //门窗传感器离线状态
    public static final int TYPE_SENSOR_DISASSEMBLE = 4;   //门窗传感器拆卸状态
    public static final int TYPE_SENSOR_OPEN = 5;   //门窗传感器打开状态
    public static final int TYPE_SENSOR_ALARM = 7;   //烟雾传感器报警状态
    public static final int TYPE_SENSOR_PRESSED = 8;   //按钮开关按下状态

    /**
     * 描述：获取传感器设备的icon
     */
    public static int getSensorIcon(String category, int status) {
        // Picks a detail icon in two steps: first by category string, matched case-sensitively,
        // then by status. A null, empty or unknown category falls back to the motion sensor icon.
        // ("smoke-sensor", TYPE_SENSOR_DISASSEMBLE) gives the smoke offline icon, while
        // ("gas-sensor", TYPE_SENSOR_DISASSEMBLE) gives the plain gas icon because the gas switch
        // lists only alarm and offline.
        int icon;

        if (!TextUtils.isEmpty(category)) {
            switch (category) {
                case "motion-sensor":  //人体传感器
                    // Pressed and default share one icon here, so only offline changes a motion
                    // sensor's look.
                    switch (status) {
                        case TYPE_SENSOR_PRESSED:
                            icon = R.mipmap.detail_motion_sensor;
                            break;
                        case TYPE_SENSOR_OFFLINE:
                            icon = R.mipmap.detail_motion_sensor_offline;
                            break;
                        default:
                            icon = R.mipmap.detail_motion_sensor;
                            break;
                    }
                    break;
                case "smoke-sensor":  //烟雾检测仪
                    switch (status) {
                        case TYPE_SENSOR_OFFLINE:
                        case TYPE_SENSOR_DISASSEMBLE:
                            icon = R.mipmap.detail_smoke_sensor_offline;
                            break;
                        case TYPE_SENSOR_ALARM:
                            icon = R.mipmap.detail_smoke_sensor_alarm;
                            break;
                        default:
                            icon = R.mipmap.detail_smoke_sensor;
                            break;
                    }
                    break;
                case "door-window-sensor":  //门窗传感器
                    switch (status) {
                        // Door-window sensors have an open icon but no alarm icon, so
                        // TYPE_SENSOR_ALARM shows their default.
                        case TYPE_SENSOR_OPEN:
                            icon = R.mipmap.detail_door_window_sensor_open;
                            break;
                        case TYPE_SENSOR_OFFLINE:
                        case TYPE_SENSOR_DISASSEMBLE:
                            icon = R.mipmap.detail_door_window_sensor_offline;
                            break;
                        default:
                            icon = R.mipmap.detail_door_window_sensor;
                            break;
                    }
                    break;
                case "water-sensor":  //水浸传感器
                    switch (status) {
                        case TYPE_SENSOR_ALARM:
                            icon = R.mipmap.detail_water_sensor_alarm;
                            break;
                        case TYPE_SENSOR_OFFLINE:
                        case TYPE_SENSOR_DISASSEMBLE:
                            icon = R.mipmap.detail_water_sensor_offline;
                            break;
                        default:
                            icon = R.mipmap.detail_water_sensor;
                            break;
                    }
                    break;
                case "gas-sensor":  //燃气传感器
                    switch (status) {
                        case TYPE_SENSOR_ALARM:
                            icon = R.mipmap.detail_gas_sensor_alarm;
                            break;
                        case TYPE_SENSOR_OFFLINE:
                            icon = R.mipmap.detail_gas_sensor_offline;
                            break;
                        default:
                            icon = R.mipmap.detail_gas_sensor;
                            break;
                    }
                    break;
                default:
                    icon = R.mipmap.detail_motion_sensor;
                    break;
            }
        } else {
            icon = R.mipmap.detail_motion_sensor;
        }

        return icon;
    }

    /**
     * 描述：初始化传感器设备的状态
     */
    public static DeviceStateBean.SensorState initSensorState(DevicesBean devicesBean, DeviceInfoOutput deviceInfo,
                                                              ShadowDevicesOutput.DevicesBean shadowDevicesBean) {
        // Returns null when the spec or shadow is missing, unlike the empty state OtherDeviceUtils
        // returns in that case. Ids that are never found stay 0 and all flags start false, so a
        // device without a battery property reports hasBattery false and batteryLevel 0.
        DeviceStateBean.SensorState sensorState = new DeviceStateBean.SensorState();
        if (deviceInfo == null || shadowDevicesBean == null) {
            return null;
        }
        // Each pair holds a service iid and property iid found in the spec; the shadow pass
        // matches entries against these pairs.
        int statusFaultSid = 0, statusFaultPid = 0;
        int detectedSid = 0, detectedPid = 0;
        int batteryLevelSid = 0, batteryLevelPid = 0;
        // Alarm ids pair a service iid with an event iid instead of a property iid.
        int alarmReleasedSid = 0, alarmReleasedEid = 0, alarmSid = 0, alarmEid = 0;
        boolean hasAlarmEvent = false, hasAlarmReleasedEvent = false;

        //解析状态
        if (deviceInfo != null) {
            Map<String, DeviceInfoOutput.ServicesBean> servicesBeanHashMap = deviceInfo.services;

            // Every service and every property is scanned; when several properties fit the same
            // role, the last one in map order wins.
            for (String servicesBeanKey : servicesBeanHashMap.keySet()) {
                //获取serviceBean
                DeviceInfoOutput.ServicesBean servicesBean = servicesBeanHashMap.get(servicesBeanKey);

                if (servicesBean.properties != null) {
                    //获取properties
                    Map<String, DeviceInfoOutput.PropertiesBean> propertiesBeanHashMap = servicesBean.properties;
                    for (String propertiesBeanKey : propertiesBeanHashMap.keySet()) {
                        DeviceInfoOutput.PropertiesBean propertiesBean = propertiesBeanHashMap.get(propertiesBeanKey);
                        DeviceInfoOutput.TypeBean propertiesBeanType = propertiesBean.type;
                        // Only entries whose type kind is "PROPERTY" are considered. The else-if
                        // order gives each property at most one role: fault first, then motion,
                        // then the category-specific detection names, then battery.
                        if (propertiesBeanType.type.equalsIgnoreCase("PROPERTY")) {
                            String name = propertiesBeanType.name;
                            if (name.equalsIgnoreCase(Constant.STATUS_FAULT)) {
                                //判断是否有拆卸状态的sid
                                statusFaultSid = servicesBeanHashMap.get(servicesBeanKey).iid;
                                statusFaultPid = propertiesBeanHashMap.get(propertiesBeanKey).iid;
                            } else if (name.equalsIgnoreCase(Constant.MOTION_DETECTED)) {
                                //motion-sensor
                                detectedSid = servicesBeanHashMap.get(servicesBeanKey).iid;
                                detectedPid = propertiesBeanHashMap.get(propertiesBeanKey).iid;
                            } else if (devicesBean != null && !StringUtils.isEmpty(devicesBean.category)
                                    && (devicesBean.category.equalsIgnoreCase("water-sensor")
                                    || devicesBean.category.equalsIgnoreCase("gas-sensor"))
                                    && name.equalsIgnoreCase(Constant.LEAK_DETECTED)) {//气体/水浸传感器
                                // Leak, smoke and contact names count as detection only for the
                                // matching category, so one detectedSid/detectedPid pair serves
                                // every sensor type; a leak property on a smoke sensor is ignored.
                                detectedSid = servicesBeanHashMap.get(servicesBeanKey).iid;
                                detectedPid = propertiesBeanHashMap.get(propertiesBeanKey).iid;
                            } else if (devicesBean != null && !StringUtils.isEmpty(devicesBean.category)
                                    && devicesBean.category.equalsIgnoreCase("smoke-sensor")
                                    && name.equalsIgnoreCase(Constant.SMOKE_DETECTED)) {//烟雾检测
                                detectedSid = servicesBeanHashMap.get(servicesBeanKey).iid;
                                detectedPid = propertiesBeanHashMap.get(propertiesBeanKey).iid;
                            } else if (devicesBean != null && !StringUtils.isEmpty(devicesBean.category)
                                    && devicesBean.category.equalsIgnoreCase("door-window-sensor")
                                    && name.equalsIgnoreCase(Constant.CONTACT_SENSOR_STATE)) {//门窗
                                detectedSid = servicesBeanHashMap.get(servicesBeanKey).iid;
                                detectedPid = propertiesBeanHashMap.get(propertiesBeanKey).iid;
                            } else if (name.equalsIgnoreCase(Constant.BATTERY_LEVEL)) {
                                //判断是否有电量的sid
                                batteryLevelSid = servicesBeanHashMap.get(servicesBeanKey).iid;
                                batteryLevelPid = propertiesBeanHashMap.get(propertiesBeanKey).iid;
                            }
                        }
                    }


                    //解析报警、报警解除事件
                    Object oEvents = servicesBean.events;
                    // Events are read only for services that also have properties, because this
                    // block sits inside the properties check. Gson leaves events as LinkedTreeMap
                    // trees: each event map has an "iid" value and a "type" map with a "name".
                    if (oEvents != null) {
                        // A cast failure stops the remaining events of this service only. Ids
                        // already found are kept, and the next service is still scanned.
                        try {
                            LinkedTreeMap<String, Object> efrientHashMap1 = (LinkedTreeMap<String, Object>) oEvents;
                            for (String efrientBeanKey : efrientHashMap1.keySet()) {
                                LinkedTreeMap<String, Object> oEventsHashMap = (LinkedTreeMap<String, Object>) efrientHashMap1.get(efrientBeanKey);
                                //Event的iid
                                Object oAId = oEventsHashMap.get("iid");
                                // oTypeId stays 0 when an event carries no iid.
                                int oTypeId = 0;
                                if (oAId != null) {
                                    oTypeId = DataUtils.getValue(oAId);
                                }
                                if (oEventsHashMap.containsKey("type")) {
                                    LinkedTreeMap<String, Object> typeHashMap = (LinkedTreeMap<String, Object>) oEventsHashMap.get("type");
                                    if (typeHashMap.containsKey("name")) {
                                        String oAttributeValue = (String) typeHashMap.get("name");

                                        // Names are compared ignoring case. The service iid and
                                        // event iid are recorded, and a later matching event
                                        // overwrites earlier ones.
                                        if (oAttributeValue.equalsIgnoreCase(Constant.SENSOR_ALARM)) {
                                            hasAlarmEvent = true;
                                            alarmSid = servicesBeanHashMap.get(servicesBeanKey).iid;
                                            alarmEid = oTypeId;
                                        } else if (oAttributeValue.equalsIgnoreCase(Constant.SENSOR_ALARM_RELEASED)) {
                                            hasAlarmReleasedEvent = true;
                                            alarmReleasedSid = servicesBeanHashMap.get(servicesBeanKey).iid;
                                            alarmReleasedEid = oTypeId;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        boolean isStatusFault = false;
        boolean isDetected = false;
        int batteryLevel = 0;
        boolean hasBattery = false;

        // Only a shadow whose overall status is 0 is decoded; otherwise every flag and the battery
        // level keep their defaults.
        if (shadowDevicesBean != null && shadowDevicesBean.status == 0) {
            //解析状态
            List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = shadowDevicesBean.shadow;
            if (shadow != null && shadow.size() > 0) {
                for (int shadowIndex = 0; shadowIndex < shadow.size(); shadowIndex++) {
                    //单个设备详情
                    ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(shadowIndex);

                    //siid
                    int siid = shadowBean.siid;
                    //piid
                    int piid = shadowBean.piid;
                    Object statusFault = null;
                    // An entry with a non-zero status contributes a null value, which the fault
                    // and detection branches below treat as false.
                    if (shadowBean.status == 0) {
                        statusFault = shadowBean.value;
                    }

                    //是否存在拆卸状态
                    if (String.valueOf(siid).equals("" + statusFaultSid) && String.valueOf(piid).equals("" + statusFaultPid)) {
                        if (statusFault == null) {
                            isStatusFault = false;
                            continue;
                        }
                        Log.i(TAG, devicesBean.deviceId + "." + devicesBean.name + ": " + siid + "." + piid + " ---statusFault:   " + statusFault);
                        // Fault values may be Boolean, Integer, Long or Double. A number counts as
                        // a fault only when it equals 1, so 1.0 gives true and 2 gives false; a
                        // value of any other type leaves isStatusFault as an earlier entry set it.
                        if (statusFault instanceof Boolean) {
                            isStatusFault = (boolean) statusFault;
                        } else {
                            if (statusFault instanceof Integer) {
                                int oValueInteger = (int) statusFault;
                                if (oValueInteger == 1) {
                                    isStatusFault = true;
                                } else {
                                    isStatusFault = false;
                                }
                            } else if (statusFault instanceof Long) {
                                Long oValueLong = (Long) statusFault;
                                if (oValueLong == 1) {
                                    isStatusFault = true;
                                } else {
                                    isStatusFault = false;
                                }
                            } else if (statusFault instanceof Double) {
                                double oValueDouble = (double) statusFault;
                                if (oValueDouble == 1) {
                                    isStatusFault = true;
                                } else {
                                    isStatusFault = false;
                                }
                            }
                        }
                    }
                    //是否移动检测到
                    else if (String.valueOf(siid).equals("" + detectedSid) && String.valueOf(piid).equals("" + detectedPid)) {
                        Log.i(TAG, devicesBean.deviceId + "." + devicesBean.name + ": " + siid + "." + piid + " --- isDetected:   " + statusFault);
                        /* 门窗传感器 0 代表 触发 */
                        int hit = "door-window-sensor".equals(devicesBean.category) ? 0 : 1;
                        if (statusFault == null) {
                            isDetected = false;
                        } else if (statusFault instanceof Boolean) {
                            isDetected = (Boolean) statusFault;
                        } else if (statusFault instanceof Integer) {
                            int oValueInteger = (int) statusFault;
                            if (oValueInteger == hit) {
                                isDetected = true;//有人移动
                            } else {
                                isDetected = false;//无人移动
                            }
                        } else if (statusFault instanceof Long) {
                            Long oValueLong = (Long) statusFault;
                            if (oValueLong == hit) {
                                isDetected = true;//有人移动
                            } else {
                                isDetected = false;//无人移动
                            }
                        } else if (statusFault instanceof Double) {
                            double oValueDouble = (double) statusFault;
                            if (oValueDouble == hit) {
                                isDetected = true;//有人移动
                            } else {
                                isDetected = false;//无人移动
                            }
                        }
                        // For motion sensors that declare an alarm event, a stored alarm time of
                        // -1 for this device forces isDetected false after decoding, whatever the
                        // shadow said.
                        if (devicesBean != null && !StringUtils.isEmpty(devicesBean.category) && devicesBean.category.equalsIgnoreCase("motion-sensor")) {//人体传感器
                            long sensorAlarmTime = SpAPI.THIS.getSensorAlarmTime(devicesBean.deviceId);
                            Log.i(TAG, "sensorState.hasAlarmEvent: " + sensorState.hasAlarmEvent + "  ,time: " + sensorAlarmTime);
                            if (hasAlarmEvent && sensorAlarmTime == -1) {
                                isDetected = false;
                            }
                        }
                    }
                    //判断是否有电量sid
                    else if (String.valueOf(siid).equals("" + batteryLevelSid) && String.valueOf(piid).equals("" + batteryLevelPid)) {
                        // hasBattery follows this entry's own status and is true only when that
                        // status is 0.
                        hasBattery = shadowBean.status == 0;
                        batteryLevel = DataUtils.getValue(statusFault);
                        Log.i(TAG, devicesBean.deviceId + "." + devicesBean.name + ": " + siid + "." + piid + " ---batteryLevel:   " + batteryLevel + "  ,status:  " + shadowBean.status);
                    }
                }
            }
        }

        // Every id is stored as its decimal string, so callers receive "0" for roles the spec did
        // not declare.
        sensorState.statusFaultSid = String.valueOf(statusFaultSid);
        sensorState.statusFaultPid = String.valueOf(statusFaultPid);
        sensorState.isStatusFault = isStatusFault;
        sensorState.detectedSid = String.valueOf(detectedSid);
        sensorState.detectedPid = String.valueOf(detectedPid);
        sensorState.isDetected = isDetected;
        sensorState.batteryLevelSid = String.valueOf(batteryLevelSid);
        sensorState.batteryLevelPid = String.valueOf(batteryLevelPid);
        sensorState.batteryLevel = batteryLevel;
        sensorState.hasBattery = hasBattery;
        sensorState.alarmEid = String.valueOf(alarmEid);
        sensorState.alarmSid = String.valueOf(alarmSid);
        sensorState.alarmReleasedSid = String.valueOf(alarmReleasedSid);
        sensorState.alarmReleasedEid = String.valueOf(alarmReleasedEid);
        sensorState.hasAlarmEvent = hasAlarmEvent;
        sensorState.hasAlarmReleasedEvent = hasAlarmReleasedEvent;

        Log.i(TAG, "sensorState: " + sensorState.toString());

        return sensorState;
    }


    /**
     * 描述：获取不同电量对应的drawable
     */
    public static int getElectricityQuantityIcon(int batteryLevel) {
        // Buckets by strict lower bounds. 81 and above, including values over 100, show the full
        // icon; 61 to 80 show the 80 icon, and so on down to 1 to 20 for the 20 icon. 0 and
        // negative levels show the empty icon, and a level of exactly 80 maps to
        // electricity_quantity_80.
        int batteryIcon;
        if (batteryLevel > 80) {
            batteryIcon = R.mipmap.electricity_quantity_100;
        } else if (batteryLevel > 60) {
            batteryIcon = R.mipmap.electricity_quantity_80;
        } else if (batteryLevel > 40) {
            batteryIcon = R.mipmap.electricity_quantity_60;
        } else if (batteryLevel > 20) {
            batteryIcon = R.mipmap.electricity_quantity_40;
        } else if (batteryLevel > 0) {
            batteryIcon = R.mipmap.electricity_quantity_20;
        } else {
            batteryIcon = R.mipmap.electricity_quantity_0;
        }
        return batteryIcon;
    }

}
