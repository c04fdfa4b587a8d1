/*
 * Builds the switch and button state of a device from three inputs: the device entry, its spec
 * description (services with properties and actions) and its shadow, which is a list of reported
 * siid/piid values. initOtherDeviceState first finds the switch service and property named by the
 * device setting looked up from the urn, and falls back to a matching action. For urns containing
 * "button-panel" it then collects the panel's buttons into a local map. Last, it reads the shadow
 * for the switch's current value. The ids, flags and a button count end up in a new
 * OtherDeviceState, and nothing is kept between calls.
 */
package com.velnefen.insight.utils.device;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceSpec;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.utils.DataUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述：其余设备的状态解析
 */

public class OtherDeviceUtils {
    private static final String TAG = "OtherDeviceUtils";

    /**
     * Returns a state whose sid/pid fields are decimal strings of the found ids, or "0" when
     * nothing matched. The null checks run in a fixed order. A null deviceInfo or shadow yields an
     * empty default state even when devicesBean is also null. A null result comes only from a null
     * devicesBean with both other inputs present, so callers must handle both outcomes.
     */
    public static DeviceStateBean.OtherDeviceState initOtherDeviceState(DevicesBean devicesBean,
                                                                        DeviceInfoOutput deviceInfo,
                                                                        ShadowDevicesOutput.DevicesBean shadowDevicesBean) {
        DeviceStateBean.OtherDeviceState otherDeviceState = new DeviceStateBean.OtherDeviceState();
        if (deviceInfo == null || shadowDevicesBean == null) {
            return otherDeviceState;
        }

        if (devicesBean == null) {
            return null;
        }

        // The setting's service and property strings name the switch to look for. When no setting
        // exists for this urn, the whole parsing block below is skipped, including button-panel
        // parsing and the shadow read, so the state keeps ids of 0, false flags and count 0.
        DeviceSettingOutput.DeviceSettingBean deviceSettingBean = DeviceUtils.getDeviceSetting(devicesBean.urn);

        //开关
        int onSid = 0, onPid = 0, onASid = 0;
        boolean hasSwitchOn = false;
        // Set only when the switch is found among actions; the action search for a service runs
        // only while hasSwitchOn is still false.
        boolean hasAction = false;

        // Stays false unless the shadow holds a Boolean true for the found switch pair.
        boolean isOpen = false;
        // Filled only for button panels; only its keys are used, to compute otherDeviceState.count
        // at the end.
        Map<String, DeviceSpec> deviceSpecHashMap = new HashMap<>();
        if (deviceInfo != null && deviceSettingBean != null) {
            String street = deviceSettingBean.service;
            String streamInfo = deviceSettingBean.property;

            Log.i(TAG, "device: " + devicesBean.name + "  ,service: " + street + "  , property: " + streamInfo);
            // Both names must be non-empty, otherwise no service is searched and the ids stay 0.
            if (deviceSettingBean != null && !StringUtils.isEmpty(street) && !StringUtils.isEmpty(streamInfo)) {
                Map<String, DeviceInfoOutput.ServicesBean> servicesBeanHashMap = deviceInfo.services;
                if (servicesBeanHashMap != null && servicesBeanHashMap.size() > 0) {
                    // Every service is visited; if several services or properties match, the later
                    // one in map order overwrites the ids.
                    Iterator<String> servicesIterator = servicesBeanHashMap.keySet().iterator();
                    while (servicesIterator.hasNext()) {
                        String servicesBeanKey = servicesIterator.next();
                        DeviceInfoOutput.ServicesBean servicesBean = servicesBeanHashMap.get(servicesBeanKey);
                        if (servicesBean != null) {
                            DeviceInfoOutput.TypeBean type = servicesBean.type;
                            if (type != null) {
                                String serviceName = type.name;//service名称
                                Log.i(TAG, "serviceName： " + type.name);
                                // The try sits inside the service loop, so a failure such as a
                                // property without a type only abandons the current service, and
                                // the loop goes on to the next one.
                                try {
                                    // Service names are compared ignoring case, so a setting of
                                    // "Switch" matches a spec name of "switch".
                                    if (!StringUtils.isEmpty(serviceName) && street.equalsIgnoreCase(serviceName)) {
                                        if (servicesBean.properties != null) {
                                            //获取properties
                                            Map<String, DeviceInfoOutput.PropertiesBean> propertiesBeanHashMap = servicesBean.properties;
                                            Iterator<String> iterator = propertiesBeanHashMap.keySet().iterator();
                                            while (iterator.hasNext()) {
                                                String propertiesBeanKey = iterator.next();
                                                DeviceInfoOutput.PropertiesBean propertiesBean = propertiesBeanHashMap.get(propertiesBeanKey);
                                                DeviceInfoOutput.TypeBean propertiesBeanType = propertiesBean.type;
                                                // A property matches when its type kind is
                                                // "PROPERTY" and its name equals the setting's
                                                // property, ignoring case. The switch is then
                                                // addressed by the service iid and this property
                                                // iid: service iid 2 and property iid 1 give onSid 2
                                                // and onPid 1.
                                                if (propertiesBeanType.type.equalsIgnoreCase("PROPERTY")
                                                        && propertiesBeanType.name.equalsIgnoreCase(streamInfo)) {
                                                    hasSwitchOn = true;
                                                    onSid = servicesBeanHashMap.get(servicesBeanKey).iid;//开关sid
                                                    onPid = propertiesBeanHashMap.get(propertiesBeanKey).iid;//开关pid
                                                    Log.i(TAG, "包含On: ");
                                                }
                                            }
                                            // 属性中没有开关时，从actions中查找
                                            if (!hasSwitchOn && servicesBean.actions != null) {
                                                LinkedTreeMap<String, LinkedTreeMap<String, Object>> actionsBean = (LinkedTreeMap<String, LinkedTreeMap<String, Object>>)
                                                        servicesBean.actions;
                                                Iterator<String> actionsIterator = actionsBean.keySet().iterator();
                                                while (actionsIterator.hasNext()) {
                                                    String key = actionsIterator.next();
                                                    LinkedTreeMap<String, Object> actionsBean1 = actionsBean.get(key);
                                                    Object oActionId = actionsBean1.get("iid");
                                                    if (oActionId != null) {
                                                        //开关的ActionId
                                                        DataUtils.getValue(oActionId);
                                                    }
                                                    if (actionsBean1.containsKey("type")) {
                                                        LinkedTreeMap<String, Object> typeHashMap = (LinkedTreeMap<String, Object>) actionsBean1.get("type");
                                                        if (typeHashMap.containsKey("name")) {
                                                            String oAttributeValue = (String) typeHashMap.get("name");
                                                            // An action whose type name equals the setting's
                                                            // property marks the switch as an action. Only the
                                                            // service iid is kept, in onASid, and onSid and
                                                            // onPid keep whatever they held.
                                                            if (oAttributeValue.equalsIgnoreCase(streamInfo)) {
                                                                hasAction = true;
                                                                onASid = servicesBeanHashMap.get(servicesBeanKey).iid;//开关的ActionSId
                                                                String actionIdKey = DataUtils.unionId("" + onSid, "" + onPid);
                                                                Log.i(TAG, "获取actionOn: " + actionIdKey);
                                                            }
                                                        }
                                                    }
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
            }
            //Button Panel状态解析
            Log.i(TAG, devicesBean.urn + "   , 是否包含： " + devicesBean.urn.contains("button-panel"));
            // Runs whenever the urn contains "button-panel", whether or not a switch was found
            // above, but still only when a device setting exists.
            if (devicesBean.urn.contains("button-panel")) {
                Map<String, DeviceInfoOutput.ServicesBean> servicesBeanHashMap = deviceInfo.services;
                if (servicesBeanHashMap != null && servicesBeanHashMap.size() > 0) {
                    Iterator<String> iterator = servicesBeanHashMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String iteratorKey = iterator.next();
                        DeviceInfoOutput.ServicesBean servicesBean = servicesBeanHashMap.get(iteratorKey);
                        if (servicesBean != null) {
                            DeviceInfoOutput.TypeBean typeBean = servicesBean.type;
                            // The English description decides a button's position or becomes a map
                            // key; the Chinese description is passed to DeviceSpec.
                            String serviceDescription = servicesBean.description.en_US;
                            String name_zh_CN = servicesBean.description.zh_CN;
                            if (typeBean != null) {
                                String serviceName = typeBean.name;
                                LogUtils.i(TAG, "serviceName: " + serviceName);
                                // Services named exactly "button" (compared case-sensitively here)
                                // are placed by the position phrase in their English description.
                                // The checks run in order, so a description containing both "Left
                                // Top" and "Right Top" is filed under "Left Top". A description
                                // with none of the six phrases is dropped, and two services at the
                                // same position leave only the later one.
                                if (serviceName.equals("button")) {
                                    DeviceSpec deviceSpec;
                                    if (serviceDescription.contains("Left Top")) {//左上按键
                                        deviceSpec = new DeviceSpec(servicesBeanHashMap.get(iteratorKey).iid, name_zh_CN);
                                        deviceSpecHashMap.put("Left Top", deviceSpec);
                                    } else if (serviceDescription.contains("Right Top")) {//右上按键
                                        deviceSpec = new DeviceSpec(servicesBeanHashMap.get(iteratorKey).iid, name_zh_CN);
                                        deviceSpecHashMap.put("Right Top", deviceSpec);
                                    } else if (serviceDescription.contains("Middle Top")) {//中间上按键
                                        deviceSpec = new DeviceSpec(servicesBeanHashMap.get(iteratorKey).iid, name_zh_CN);
                                        deviceSpecHashMap.put("Middle Top", deviceSpec);
                                    } else if (serviceDescription.contains("Left Bottom")) {//左下按键
                                        deviceSpec = new DeviceSpec(servicesBeanHashMap.get(iteratorKey).iid, name_zh_CN);
                                        deviceSpecHashMap.put("Left Bottom", deviceSpec);
                                    } else if (serviceDescription.contains("Right Bottom")) {//右下按键
                                        deviceSpec = new DeviceSpec(servicesBeanHashMap.get(iteratorKey).iid, name_zh_CN);
                                        deviceSpecHashMap.put("Right Bottom", deviceSpec);
                                    } else if (serviceDescription.contains("Middle Bottom")) {//中间下按键
                                        deviceSpec = new DeviceSpec(servicesBeanHashMap.get(iteratorKey).iid, name_zh_CN);
                                        deviceSpecHashMap.put("Middle Bottom", deviceSpec);
                                    }
                                } else {
                                    // Other services contribute through their properties: an on
                                    // property or a "programmable-switch-event" property adds an
                                    // entry keyed by the lowercased English description, so a
                                    // later entry with the same description replaces an earlier
                                    // one.
                                    DeviceSpec deviceSpec;
                                    if (servicesBean.properties != null) {
                                        //获取properties
                                        Map<String, DeviceInfoOutput.PropertiesBean> propertiesBeanHashMap = servicesBean.properties;
                                        Iterator<String> iterator1 = propertiesBeanHashMap.keySet().iterator();
                                        while (iterator1.hasNext()) {
                                            String propertiesBeanKey = iterator1.next();
                                            DeviceInfoOutput.PropertiesBean propertiesBean = propertiesBeanHashMap.get(propertiesBeanKey);
                                            DeviceInfoOutput.TypeBean propertiesBeanType = propertiesBean.type;
                                            if (propertiesBeanType != null) {
                                                String propertiesBeanTypeName = propertiesBeanType.name;//property名称
                                                // An entry needs a non-empty description, because
                                                // that description becomes its map key.
                                                if (!StringUtils.isEmpty(serviceDescription)) {
                                                    Log.i(TAG, "servicesBean.properties - name: " + propertiesBeanTypeName + " ， serviceDescription.toLowerCase()： " + serviceDescription.toLowerCase());
                                                    if (!StringUtils.isEmpty(propertiesBeanTypeName)
                                                            && propertiesBeanTypeName.equalsIgnoreCase(Constant.PROPERTY_ON)) {
                                                        // For an on property the Chinese description goes
                                                        // into DeviceSpec; for a switch-event property the
                                                        // property name is passed instead.
                                                        deviceSpec = new DeviceSpec(servicesBeanHashMap.get(iteratorKey).iid,
                                                                propertiesBeanHashMap.get(propertiesBeanKey).iid,
                                                                serviceDescription.toLowerCase(),
                                                                name_zh_CN);
                                                        deviceSpecHashMap.put(serviceDescription.toLowerCase(), deviceSpec);
                                                    } else if ("programmable-switch-event".equalsIgnoreCase(propertiesBeanTypeName)) {
                                                        deviceSpec = new DeviceSpec(servicesBeanHashMap.get(iteratorKey).iid, propertiesBeanHashMap.get(propertiesBeanKey).iid,
                                                                serviceDescription.toLowerCase(), propertiesBeanTypeName);
                                                        deviceSpecHashMap.put(serviceDescription.toLowerCase(), deviceSpec);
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

            // Only a shadow with status 0 is read; any other status leaves isOpen false.
            if (shadowDevicesBean != null && shadowDevicesBean.status == 0) {
                List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadow = shadowDevicesBean.shadow;
                //设备返回的详情
                if (shadow != null && shadow.size() > 0) {
                    for (int shadowIndex = 0; shadowIndex < shadow.size(); shadowIndex++) {
                        //单个设备详情
                        ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadow.get(shadowIndex);
                        //siid
                        int siid = shadowBean.siid;
                        //piid
                        int piid = shadowBean.piid;
                        Object statusFault = shadowBean.value;
                        // Ids are compared as decimal strings, which behaves like int equality;
                        // onSid 2 and onPid 1 match only the entry with siid 2 and piid 1.
                        if (String.valueOf(siid).equals("" + onSid) && String.valueOf(piid).equals(String.valueOf(onPid))) {
                            // A null value turns the switch off. A value of another type, such as
                            // a number, leaves isOpen at whatever an earlier matching entry set.
                            if (statusFault == null) {
                                isOpen = false;
                            } else {
                                //开关状态
                                Log.i(TAG, devicesBean.deviceId + "." + devicesBean.name + ": " + siid + "." + piid + " ---statusFault:   " + statusFault);
                                if (statusFault instanceof Boolean) {
                                    isOpen = (boolean) statusFault;
                                }
                            }
                        }
                    }
                }

            }
        }

        // Ids are stored as strings, so an unmatched id reads "0".
        otherDeviceState.onSid = String.valueOf(onSid);
        otherDeviceState.onPid = String.valueOf(onPid);
        otherDeviceState.onASid = String.valueOf(onASid);
        otherDeviceState.propertyContain = hasSwitchOn;
        otherDeviceState.actionContain = hasAction;
        otherDeviceState.isOpen = isOpen;
        // count stays 0 for any device whose urn does not contain "button-panel".
        otherDeviceState.count = 0;

        if (devicesBean.urn.contains("button-panel")) {
            int count = 0;
            if (deviceSpecHashMap.size() > 0) {
                //添加开关数量
                for (String key : deviceSpecHashMap.keySet()) {
                    if (key.startsWith("Left Top")) {//开关-左上
                        count++;
                    } else if (key.startsWith("Left Bottom")) {//开关-左下
                        count++;
                    } else if (key.startsWith("Right Top")) {//开关-右上
                        count++;
                    } else if (key.startsWith("Right Bottom")) {//开关-右下
                        count++;
                    } else if (key.startsWith("Middle Top")) {//开关-中上
                        count++;
                    } else if (key.startsWith("Middle Bottom")) {//开关-中下
                        count++;
                    }


                    if (key.startsWith("switch")) {//通用开关
                        count++;
                    } else if (key.startsWith(Constant.SCENE)) {//自定义场景
                        count++;
                    }
                }
                Log.i(TAG, " 当前的count： " + count);
            }
            otherDeviceState.count = count;
        }
        return otherDeviceState;
    }

}
