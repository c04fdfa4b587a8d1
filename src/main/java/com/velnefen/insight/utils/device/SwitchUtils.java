/*
 * Builds the per-button state of a multi-key switch from its device spec and its cached device
 * shadow, then sums those buttons into one numeric stateType on the SwitchSpecBean.
 * initSwitchProposal runs initSwitchProposalState over every bean in a map.
 * initSwitchProposalState reads the spec by urn and keeps, per service, the properties whose names
 * are in the proposal list. It renames left, middle and right buttons to switch1, switch2 and so
 * on, and then calls updateCurrentOpenState. That method reads each numbered button's live state
 * through the bean's keyMap and reduces up to four booleans to stateType.
 */
package com.velnefen.insight.utils.device;

import android.content.Context;
import android.util.Log;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SwitchSpecBean;
import com.velnefen.insight.utils.DataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SwitchUtils {

    private static final String TAG = "SwitchUtils";

    /**
     * 创建开关默认方案
     */
    public static void initSwitchProposal(Context context, HashMap<String, SwitchSpecBean> map, List<String> strings) {
        // An empty or null proposal list leaves every bean in the map as it was.
        if (strings == null || strings.size() == 0) {
            return;
        }
        Set<String> keys = map.keySet();
        for (String key : keys) {
            SwitchSpecBean switchSpecBean = map.get(key);
            switchSpecBean = initSwitchProposalState(context, switchSpecBean, strings);
            // The key already exists, so this put only replaces a value. A HashMap does not count
            // that as a structural change, so iterating the key set is not broken.
            map.put(key, switchSpecBean);
        }
    }

    /**
     * 通过urn获取设备规格，生成各按键的控制信息和当前状态
     *
     * @param context
     * @param bean     开关规格
     * @param proposal 方案中支持的属性名称
     * @return
     */
    public static SwitchSpecBean initSwitchProposalState(Context context, SwitchSpecBean bean, List<String> proposal) {
        // With no proposal names nothing can be matched, so the bean comes back unchanged and
        // keeps any buttonStateMap it already had.
        if (proposal == null || proposal.size() == 0) {
            return bean;
        }

        DevicesBean devicesBean = bean.devices;
        if (devicesBean != null) {
            Map<String, DeviceControlBean> sidMap = new HashMap<String, DeviceControlBean>();
            // A null spec leaves sidMap empty, so the method reaches the size check below and
            // returns the bean unchanged.
            DeviceInfoOutput output = DeviceUtils.getSingleDeviceSpec(context, devicesBean.urn);
            int count = 0;// 开关数量
            if (output != null) {
                Map<String, DeviceInfoOutput.ServicesBean> servicesBeanMap = output.services;
                if (servicesBeanMap == null || servicesBeanMap.size() == 0) {
                    return bean;
                }
                Set<String> sids = servicesBeanMap.keySet();
                for (String s : sids) {
                    DeviceInfoOutput.ServicesBean servicesBean = servicesBeanMap.get(s);
                    // A single null service abandons the whole build and returns the bean before
                    // keyNum or buttonStateMap are written.
                    if (servicesBean == null) {
                        return bean;
                    }
                    DeviceControlBean controlBean = new DeviceControlBean();
                    // The service iid becomes the button's sid, which keyMap lookups and shadow
                    // matching use later. proposalName starts as the Chinese description and is
                    // replaced when a proposal property matches.
                    controlBean.sid = servicesBean.iid;
                    if (servicesBean.description != null) {
                        controlBean.en_US = servicesBean.description.en_US;
                        controlBean.zh_CN = servicesBean.description.zh_CN;
                        controlBean.zh_TW = servicesBean.description.zh_TW;
                        controlBean.proposalName = servicesBean.description.zh_CN;
                    }
                    if (servicesBean.properties != null) {
                        Map<String, DeviceInfoOutput.PropertiesBean> propertiesBeanMap = servicesBean.properties;
                        Set<String> pids = propertiesBeanMap.keySet();
                        for (String p : pids) {
                            DeviceInfoOutput.PropertiesBean propertiesBean = propertiesBeanMap.get(p);
                            DeviceInfoOutput.TypeBean typeBean = propertiesBean.type;
                            // Only PROPERTY entries named in the proposal are kept. If several
                            // match, the last one iterated sets pid and result.
                            if (typeBean.type.equalsIgnoreCase("PROPERTY")) {
                                // 仅选择在方案中的属性
                                if (proposal.contains(typeBean.name)) {
                                    controlBean.pid = propertiesBeanMap.get(p).iid;
                                    controlBean.proposalName = typeBean.name;
                                    controlBean.result = propertiesBeanMap.get(p);
                                }
                            }
                        }
                    }
                    // A service whose English description is exactly "switch" gets a numbered key,
                    // so the first such service becomes "switch1", the second "switch2", and count
                    // ends as the number of them. Any other service is keyed by its lowercased
                    // description, and a service without en_US is skipped.
                    if (!StringUtils.isEmpty(controlBean.en_US) && controlBean.en_US.toLowerCase().equalsIgnoreCase("switch")) {
                        count++;
                        sidMap.put(controlBean.en_US.toLowerCase() + count, controlBean);
                    } else if (controlBean.en_US != null) {
                        sidMap.put(controlBean.en_US.toLowerCase(), controlBean);
                    }
                }
            }
            // 从设备影子中读取各按键的当前状态
            ShadowDevicesOutput.DevicesBean shadow = DeviceUtils.deviceShadowHashMap.get(devicesBean.deviceId);
            if (shadow != null && shadow.status == 0) {
                Set<String> keys = sidMap.keySet();
                for (String key : keys) {
                    DeviceControlBean controlBean = sidMap.get(key);
                    if (controlBean == null) {
                        continue;
                    }
                    int controlSid = controlBean.sid;
                    int controlPid = controlBean.pid;
                    List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadowBeans = shadow.shadow;
                    if (shadowBeans != null && shadowBeans.size() > 0) {
                        for (int i = 0; i < shadowBeans.size(); i++) {
                            ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadowBeans.get(i);
                            // A shadow entry applies only when both siid and piid match. The put
                            // stores the same object under its own key, so the map size does not
                            // change.
                            if (shadowBean.siid == controlSid && shadowBean.piid == controlPid) {
                                controlBean.oldState = shadowBean.value;
                                sidMap.put(key, controlBean);
                            }
                        }
                    }
                }
            }
            if (sidMap.size() == 0) {
                return bean;
            }
            // 将左、中、右等按键统一映射为 switch1、switch2 ... 的键名
            if (!sidMap.containsKey("switch1")) {
                count = 0;
            }
            // The three-key test must come before the two-key test, or a three-button device would
            // lose its middle button from the numbering and keep a stray "middle switch" key.
            if (sidMap.containsKey("left switch")
                    && sidMap.containsKey("right switch")
                    && sidMap.containsKey("middle switch")) {
                sidMap.put("switch" + (++count), sidMap.get("left switch"));
                sidMap.put("switch" + (++count), sidMap.get("middle switch"));
                sidMap.put("switch" + (++count), sidMap.get("right switch"));
                sidMap.remove("left switch");
                sidMap.remove("middle switch");
                sidMap.remove("right switch");
            } else if (sidMap.containsKey("left switch")
                    && sidMap.containsKey("right switch")) {
                sidMap.put("switch" + (++count), sidMap.get("left switch"));
                sidMap.put("switch" + (++count), sidMap.get("right switch"));
                sidMap.remove("left switch");
                sidMap.remove("right switch");
            } else if (sidMap.containsKey("left switch")) {
                sidMap.put("switch" + (++count), sidMap.get("left switch"));
                sidMap.remove("left switch");
            } else if (sidMap.containsKey("right switch")) {
                sidMap.put("switch" + (++count), sidMap.get("right switch"));
                sidMap.remove("right switch");
            } else if (sidMap.containsKey("middle switch")) {
                sidMap.put("switch" + (++count), sidMap.get("middle switch"));
                sidMap.remove("middle switch");
            } else if (sidMap.containsKey("switch")) {
                sidMap.put("switch" + (++count), sidMap.get("switch"));
                sidMap.remove("switch");
            } else if (sidMap.containsKey("switch")) {
                sidMap.put("switch" + (++count), sidMap.get("switch"));
                sidMap.remove("switch");
            } else if (sidMap.containsKey("switch1")
                    && sidMap.containsKey("switch2")
                    && sidMap.containsKey("switch3")
                    && sidMap.containsKey("switch4")) {
                // A device already numbered switch1 to switch4 is forced to four keys, whatever
                // count was before.
                count = 4;
            }
            // keyNum and the loop bound in updateCurrentOpenState are the same count, so only keys
            // switch1 to switch{count} are read.
            bean.keyNum = count;
            updateCurrentOpenState(count, bean, sidMap);
            // A fresh map is stored each time, so keys left over from an earlier call do not carry
            // over.
            bean.buttonStateMap = new HashMap<>();
            bean.buttonStateMap.putAll(sidMap);
        }
        return bean;
    }

    /**
     * 根据各按键的当前开关状态计算 stateType
     *
     * @param count
     * @param bean
     * @param sidMap
     */
    public static void updateCurrentOpenState(int count, SwitchSpecBean bean, Map<String, DeviceControlBean> sidMap) {

        // 各路开关对应状态
        boolean left = false;
        boolean center = false;
        boolean message = false;
        boolean right = false;

        // Slot i reads key "switch" + (i + 1). Only slots 0 to 3 are stored, into left, center,
        // message and right in that order.
        for (int i = 0; i < count; i++) {

            Object currentStatus = null;

            DeviceControlBean controlBean = sidMap.get("switch" + (i + 1));

            // When keyMap has no entry for the button's sid as a string, currentStatus stays null
            // and the button goes to the conversion below with no status.
            if (controlBean != null
                    && bean != null
                    && bean.keyMap != null
                    && bean.keyMap.containsKey(String.valueOf(controlBean.sid))) {

                GetSwitchKeyOutput.Switch.Key key = bean.keyMap.get(String.valueOf(controlBean.sid));
                // A DUMMY key uses the shadow value saved as oldState, and a missing value counts
                // as off. A SMART key takes its status from another device whose id is key.value.
                if (key.type.equals(Constant.DUMMY)) {
                    currentStatus = controlBean != null && controlBean.oldState != null ?
                            (boolean) (controlBean.oldState) : false;
                } else if (key.type.equals(Constant.SMART)) {

                    DevicesBean relatedDevice = DeviceUtils.getDevicesBeanById(key.value);

                    Log.d(TAG, "relatedDevice=" + relatedDevice);

                    if (relatedDevice != null) {
                        Log.d(TAG, "relatedDevice.category=" + relatedDevice.category + ";key.name=" + key.name + ";key.value=" + key.value);
                        // When the related device is itself a switch, a temporary DevicesBean is
                        // built. Its tag is key.name and its category is "switch_dummy_button", so
                        // the status query can address one button of that switch.
                        if (relatedDevice.category.equals("switch")) {
                            DevicesBean dummyButtonBean = new DevicesBean();
                            dummyButtonBean.tag = key.name;
                            dummyButtonBean.deviceId = key.value;
                            dummyButtonBean.urn = relatedDevice.urn;
                            dummyButtonBean.category = "switch_dummy_button";
                            currentStatus = DeviceUtils.getDeviceStatus(dummyButtonBean);
                        } else {
                            currentStatus = DeviceUtils.getDeviceStatus(relatedDevice);
                        }
                    }

                    Log.d(TAG, "currentStatus=" + currentStatus + ";key.value=" + key.value + ";key.name=" + key.name);

                }
            }

            boolean currentBoolState = false;
            // A Boolean status is used as it is. Any other value goes through DataUtils.getValue
            // and counts as on only when the result is above zero.
            if (currentStatus instanceof Boolean) {
                currentBoolState = (boolean) currentStatus;
            } else {
                if (DataUtils.getValue(currentStatus) > 0) {
                    currentBoolState = true;
                }
            }

            if (i == 0) {
                left = currentBoolState;
            } else if (i == 1) {
                center = currentBoolState;
            } else if (i == 2) {
                message = currentBoolState;
            } else if (i == 3) {
                right = currentBoolState;
            }

        }

        // Each count has its own range of codes. With one key, on gives 2 and off gives 1. With
        // two keys, left on and center off gives 4, and both on gives 6. With three keys, all on
        // gives 8 and all off gives 7.
        if (count == 1) {
            bean.stateType = left ? 2 : 1;
        } else if (count == 2) {
            if (left) {
                if (center) {
                    bean.stateType = 6;
                } else {
                    bean.stateType = 4;
                }
            } else {
                if (center) {
                    bean.stateType = 5;
                } else {
                    bean.stateType = 3;
                }
            }
        } else if (count == 3) {
            if (left) {
                if (center) {
                    if (message) {
                        bean.stateType = 8;
                    } else {
                        bean.stateType = 10;
                    }
                } else {
                    if (message) {
                        bean.stateType = 11;
                    } else {
                        bean.stateType = 9;
                    }
                }
            } else {
                if (center) {
                    if (message) {
                        bean.stateType = 13;
                    } else {
                        bean.stateType = 12;
                    }
                } else {
                    if (message) {
                        bean.stateType = 14;
                    } else {
                        bean.stateType = 7;
                    }
                }
            }
        } else {
            // Every other count, including 0 and counts above 4, uses only "any of the first four
            // on": 16 if so, otherwise 15. For count 0 nothing is read, so the result is 15.
            if (left || center || message || right) {
                bean.stateType = 16;
            } else {
                bean.stateType = 15;
            }
        }

        Log.i(TAG, "获取开关的stateType：  " + bean.stateType);
    }


}
