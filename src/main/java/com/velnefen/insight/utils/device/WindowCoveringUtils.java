/*
 * Works out a window covering's control state from its spec and its shadow. First it scans the
 * spec for three service and property id pairs. These are current position and target position
 * under the window-covering service, and on under the settings service. The target property also
 * gives the max, min and step range. Next the current position is read from the shadow entry whose
 * ids match the current-position pair. The ids, the range and the clamped position go into a new
 * WindowState, and the curtain counts as open when the position is above zero.
 */
package com.velnefen.insight.utils.device;

import android.util.Log;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.utils.DataUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class WindowCoveringUtils {
    private static final String TAG = "WindowCoveringUtils";

    public static DeviceStateBean.WindowState initWindowCoveringState(DeviceInfoOutput output, ShadowDevicesOutput.DevicesBean deviceBean) {
        DeviceStateBean.WindowState windowState = new DeviceStateBean.WindowState();

        // A null spec or a null shadow gives null rather than a partly filled state.
        if (output == null || deviceBean == null) {
            return null;
        }

        String serviceName = Constant.SERVICE_NAME_WINDOW_COVERING;
        String settingName = Constant.SETTINGS_NAME_WINDOW_COVERING;

        String currentPiidValue = Constant.CURRENT_POSITION;
        String targetPiidValue = Constant.TARGET_POSITION;

        String onPiidValue = Constant.ON;

        //值初始化
        int currentSiid = 0;//当前位置 sid
        int currentPiid = 0;//当前位置 pid
        int siid = 0;//目标位置 sid
        int piid = 0;//目标位置 pid
        int onSiid = 0;//开关 sid
        int onPiid = 0;//开关 pid
        // These defaults of 0 to 100 with step 1 stay in place unless the target-position property
        // carries constraint values.
        int max = 100;//最大值
        int min = 0;//最小值
        int step = 1;//极差值
        boolean hasCurrentPosition = false;//是否有 当前位置
        boolean hasOn = false; //窗帘是否有开关

        // 从设备规格中查找当前位置、目标位置和开关对应的服务id和属性id
        if (output != null) {
            Map<String, DeviceInfoOutput.ServicesBean> servicesBeanMap = output.services;
            Set<String> sids = servicesBeanMap.keySet();
            for (String s : sids) {
                DeviceInfoOutput.ServicesBean servicesBean = servicesBeanMap.get(s);
                if (servicesBean == null) {
                    continue;
                }
                // A service with no type gets an empty name, so none of the three branches below
                // can match its properties.
                String serviceNameResp = servicesBean.type == null ? "" : servicesBean.type.name;

                if (servicesBean.properties != null) {
                    Map<String, DeviceInfoOutput.PropertiesBean> propertiesBeanMap = servicesBean.properties;
                    Set<String> pids = propertiesBeanMap.keySet();
                    for (String p : pids) {
                        DeviceInfoOutput.PropertiesBean properties = propertiesBeanMap.get(p);
                        DeviceInfoOutput.TypeBean typeProperties = properties.type;
                        //获取当前位置的服务id和属性ID
                        if (!StringUtils.isEmpty(serviceNameResp) && serviceNameResp.equalsIgnoreCase(serviceName) &&
                                typeProperties.type.equalsIgnoreCase("PROPERTY") && typeProperties.name.equalsIgnoreCase(currentPiidValue)) {
                            currentSiid = servicesBeanMap.get(s).iid;
                            currentPiid = propertiesBeanMap.get(p).iid;
                            hasCurrentPosition = true;

                            //获取目标位置的服务id和属性ID
                        } else if (!StringUtils.isEmpty(serviceNameResp) && serviceNameResp.equalsIgnoreCase(serviceName) &&
                                typeProperties.type.equalsIgnoreCase("PROPERTY") && typeProperties.name.equalsIgnoreCase(targetPiidValue)) {
                            //获取目标位置的取值范围
                            DeviceInfoOutput.PropertiesBean.ConstraintValueBean constraintValueBean = properties.constraintValue;
                            // Without a constraint block the range keeps its defaults.
                            if (constraintValueBean != null) {
                                if (constraintValueBean.maxValue != null) {
                                    max = DataUtils.getValue(constraintValueBean.maxValue.value);
                                }
                                if (constraintValueBean.minValue != null) {
                                    min = DataUtils.getValue(constraintValueBean.minValue.value);
                                }
                                if (constraintValueBean.stepValue != null) {
                                    step = DataUtils.getValue(constraintValueBean.stepValue.value);
                                }
                            }
                            siid = servicesBean.iid;
                            piid = propertiesBeanMap.get(p).iid;

                            //获取开关的服务id和属性ID
                        } else if (!StringUtils.isEmpty(serviceNameResp) && serviceNameResp.equalsIgnoreCase(settingName) &&
                                typeProperties.type.equalsIgnoreCase("PROPERTY") && typeProperties.name.equalsIgnoreCase(onPiidValue)) {
                            onSiid = servicesBean.iid;
                            onPiid = propertiesBeanMap.get(p).iid;
                            hasOn = true;
                        }
                    }
                }
            }
        }


        // 从设备影子中读取当前位置
        int currentPosition = 0;//当前窗帘位置（百分比）
        // The shadow is read only when its status is 0 and the spec has a current-position
        // property. Only in that case are sid and pid set on the state, so otherwise they keep
        // whatever WindowState gives them.
        if (deviceBean != null
                && deviceBean.status == 0 && hasCurrentPosition) {

            List<ShadowDevicesOutput.DevicesBean.ShadowBean> shadowBeans = deviceBean.shadow;
            if (shadowBeans != null && shadowBeans.size() > 0) {

                for (int i = 0; i < shadowBeans.size(); i++) {
                    ShadowDevicesOutput.DevicesBean.ShadowBean shadowBean = shadowBeans.get(i);
                    String siidResponse = String.valueOf(shadowBean.siid);
                    String piidResponse = String.valueOf(shadowBean.piid);
                    // The ids are compared as decimal strings, which gives the same result as
                    // comparing the ints. The last matching entry sets the position.
                    if (siidResponse.equals(currentSiid + "") && piidResponse.equals(currentPiid + "")) {
                        currentPosition = DataUtils.getValue(shadowBean.value);//当前窗帘位置（百分比）
                    }
                }
            }
            windowState.sid = String.valueOf(currentSiid);
            windowState.pid = String.valueOf(currentPiid);

        }
        windowState.max = max;
        windowState.min = min;
        windowState.step = step;
        windowState.specSid = String.valueOf(siid);
        windowState.specPid = String.valueOf(piid);
        windowState.onSid = String.valueOf(onSiid);
        windowState.onPid = String.valueOf(onPiid);
        windowState.hasContainOn = hasOn;
        // Example with a range of 0 to 100: a shadow value of 120 is stored as 100. With min 10, a
        // missing position of 0 becomes 10, so isOpen is then true.
        currentPosition = Math.max(min, Math.min(max, currentPosition));
        windowState.currentPosition = currentPosition;
        // Open means any position above zero, so a clamped minimum above zero also reads as open.
        windowState.isOpen = currentPosition > 0;

        // deviceBean is known to be non-null here because of the early return above.
        Log.i(TAG, "窗帘id: " + deviceBean.did + "  ," + "获取当前窗帘的位置： " + currentPosition);

        return windowState;
    }
}
