/*
 * Renders a list of DevicesBean entries as RecyclerView rows and forwards taps and long presses to
 * an OnDeviceClickCallBack. For each row, onBindViewHolder fetches the device's live state by id
 * and its settings by urn through DeviceUtils. It then takes one of two paths: a switch on the
 * device category, or, for settings with detailType 2, a path driven by those settings. Both paths
 * set the icon and text and fill a few local flags, and a shared tail turns the flags into the
 * offline or low-battery badge, the text styles and the card background. notify swaps the whole
 * list, and onViewRecycled cancels pending Glide loads before a row is reused.
 */
package com.velnefen.insight.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.bean.DeviceControlBean;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.SwitchSpecBean;
import com.velnefen.insight.inter.OnDeviceClickCallBack;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.TouchStateEffectUtil;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private static final String TAG = "DeviceAdapter";
    /**
     * Used for the text appearance calls and for clearing Glide requests on recycle; rows
     * themselves inflate from the parent's context.
     */
    private Context mContext;
    /**
     * Kept by reference, not copied; null is allowed and counts as zero rows in getItemCount.
     */
    private List<DevicesBean> devicesList;
    /**
     * May be null, in which case taps and long presses reach no callback, though the long press is
     * still consumed.
     */
    private OnDeviceClickCallBack mDeviceClickCallBack;
    /**
     * 标识来源界面
     */
    private int mType;
    /**
     * Values for the type argument: only TYPE_FORM_WIDGET switches onCreateViewHolder to the
     * widget row layout, and any other value, not just TYPE_FORM_COMMON, gets the common layout.
     */
    public static final int TYPE_FORM_COMMON = 0;
    public static final int TYPE_FORM_WIDGET = 1;

    public DeviceAdapter(Context mContext, List<DevicesBean> devicesList, OnDeviceClickCallBack deviceClickCallBack, int type) {
        this.mContext = mContext;
        this.devicesList = devicesList;
        this.mDeviceClickCallBack = deviceClickCallBack;
        this.mType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (mType == TYPE_FORM_WIDGET) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_widget_device, null, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, null, false);
        }
        // 触摸效果响应
        TouchStateEffectUtil.setTouchAlphaEffect(view);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (null == holder) {
            return;
        }
        // Stores the bind position on the icon view under the tag_dynamic_list_thumb key before
        // the device is read, so the tag is set even when the list entry is null.
        holder.ivDevice.setTag(R.id.tag_dynamic_list_thumb, position);
        // A null entry skips all drawing, but the click listeners below are still attached and
        // pass the null device to the callback.
        DevicesBean device = devicesList.get(position);
        if (null != device) {
            // 设置设备名称
            holder.deviceName.setText(device.name);
            // Either lookup can return null: no state makes the device count as offline, and no
            // settings sends it down the category switch.
            DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(device.deviceId);
            DeviceSettingOutput.DeviceSettingBean deviceSetting = DeviceUtils.getDeviceSetting(device.urn);

            // 是否是白天模式
            int skinState = SpAPI.THIS.getSkinState();

            // Starts from the reported online flag; several sensor and button cases below force it
            // to false when their state block is missing, which also makes the shared tail show
            // the offline badge.
            boolean isOnLine = deviceState != null ? deviceState.isOnline : false;
            holder.deviceName.setText(device.name);

            Log.i(TAG, "DeviceUtils: type= deviceName: " + device.name + "  ,did: " + device.deviceId + "  , isOnline: " + isOnLine + "   ,deviceSetting.detailType:  " + (deviceSetting == null ? "为空" : deviceSetting.detailType));
            // 正常设备类型
            holder.ivSwitchKey.setVisibility(View.GONE);
            // These flags feed the shared tail: deviceOpenState picks the open or closed name
            // style, state style and background; deviceAlarm overrides the state style and
            // background with the alarm look; devicePass picks the pass text style unless an alarm
            // is set; deviceBatteryLow only matters while online.
            boolean deviceOpenState = false;
            boolean deviceAlarm = false;
            boolean deviceBatteryLow = false;
            // 状态文字使用 pass 样式
            boolean devicePass = false;

            // Settings with detailType 2 go to the generic path in the else branch. Every other
            // device, including one without settings, is rendered by category. A null category
            // throws in the switch statement, and a category with no matching case shows its
            // closed category icon with online or offline text.
            if (deviceSetting == null || deviceSetting.detailType != 2) {
                switch (device.category) {
                    case "switch":
                        if (null != deviceState && deviceState.switchState != null) {
                            SwitchSpecBean switchSpec = deviceState.switchState;
                            // When offline, 100 is passed instead of the reported state type, so
                            // the icon then depends only on the key count.
                            holder.ivDevice.setImageResource(DeviceUtils.getSwitchIcon(switchSpec.keyNum, isOnLine ? switchSpec.stateType : 100));
                            holder.deviceState.setText(isOnLine ? DeviceUtils.getSwitchOpenState(switchSpec.stateType) : StringUtils.getResString(R.string.offline));
                            // Open means online with a state type outside 0, 1, 3, 7 and 15: for
                            // example stateType 2 online gives true, while stateType 7 online or
                            // any type offline gives false.
                            deviceOpenState = isOnLine && (switchSpec.stateType != 0 && switchSpec.stateType != 1 && switchSpec.stateType != 3 && switchSpec.stateType != 7 && switchSpec.stateType != 15);
                        } else {
                            // Without switch details the icon is requested for one key and state
                            // type 1, and deviceOpenState stays false, so an online device reads
                            // as closed.
                            holder.ivDevice.setImageResource(DeviceUtils.getSwitchIcon(1, 1));
                            holder.deviceState.setText(isOnLine ? StringUtils.getResString(R.string.close) : StringUtils.getResString(R.string.offline));
                        }
                        break;
                    case "window-covering":
                        // Defaults to the offline text, which also shows when the device is online
                        // but has no window state.
                        String state = StringUtils.getResString(R.string.offline);
                        if (null != deviceState && null != deviceState.windowState) {
                            Log.i(TAG, "窗帘名称： " + device.name + "  , 窗帘打开： " + deviceState.windowState.isOpen + "   ,窗帘位置： " + deviceState.windowState.currentPosition);
                            // Open means online with a position above zero; for example position
                            // 40 online shows 40% and the open look, while position 0 online shows
                            // the closed text.
                            deviceOpenState = (deviceState != null && deviceState.windowState != null && isOnLine && deviceState.windowState.currentPosition > 0);
                            state = isOnLine ? (deviceState.windowState.currentPosition == 0 ? StringUtils.getResString(R.string.close) :
                                    (deviceState.windowState.currentPosition + "%")) : StringUtils.getResString(R.string.offline);
                        }

                        holder.deviceState.setText(state);
                        // The icon follows the open flag, so a device without window state gets
                        // its closed icon.
                        holder.ivDevice.setImageResource(DeviceUtils.getDeviceIcon(device.category, device.name, deviceOpenState));
                        break;
                    case "light":
                    case "lightbulb":
                        // Plain lights take isOpen from the light state only while online; offline
                        // or without light state they stay closed.
                        if (null != deviceState && null != deviceState.lightState && deviceState.isOnline) {
                            deviceOpenState = deviceState.lightState.isOpen;
                        }
                        // Brightness lights overwrite that result: they count as open only when
                        // online, isOpen and above position zero, so isOpen at position 0 still
                        // reads as closed, and position 60 reads as 60%.
                        if (null != deviceState && null != deviceState.lightState && deviceState.lightState.isBrightnessLight) {
                            int position2 = deviceState.lightState.currentPosition;
                            deviceOpenState = deviceState.isOnline && deviceState.lightState.isOpen && position2 > 0;
                            holder.deviceState.setText(isOnLine ? (deviceOpenState ? (position2 + "%") : StringUtils.getResString(R.string.close)) : StringUtils.getResString(R.string.offline));
                        } else {
                            holder.deviceState.setText(isOnLine ? (deviceOpenState ? R.string.open : R.string.close) : R.string.offline);
                        }

                        Log.i(TAG, "获取灯的状态：" + "isOpen：  " + deviceOpenState + "  ，是否在线： " + isOnLine + "  ,当前状态： " + holder.deviceState.getText().toString());
                        holder.ivDevice.setImageResource(DeviceUtils.getDeviceIcon(device.category, device.name, deviceOpenState));

                        break;
                    case "switch_dummy_button":
                        // 设置开关按钮在设备列表中的默认显示状态
                        holder.ivSwitchKey.setVisibility(View.GONE);
                        boolean servicesOpen;
                        if (null != deviceState && null != deviceState.switchState) {
                            // A switch state with no button map leaves deviceOpenState false and
                            // keeps the reported online flag, so the row reads closed or offline.
                            if (null != deviceState.switchState.buttonStateMap) {
                                Map<String, DeviceControlBean> serviceMap = deviceState.switchState.buttonStateMap;
                                Set<String> servicesKey = serviceMap.keySet();
                                DeviceControlBean controlState = null;
                                // Takes the first entry, in the map's key iteration order, whose
                                // sid as a string equals the device tag; a device whose tag
                                // matches none stays closed.
                                for (String sk : servicesKey) {
                                    DeviceControlBean control1 = serviceMap.get(sk);
                                    if (null != control1 && String.valueOf(control1.sid).equals(device.tag)) {
                                        controlState = control1;
                                        break;
                                    }
                                }
                                servicesOpen = false;
                                // A Boolean old state is used as is; any other value is converted
                                // with DataUtils.getValue and counts as open above zero, for
                                // example 35 is open and 0 is closed.
                                if (null != controlState && null != controlState.oldState) {
                                    if (controlState.oldState instanceof Boolean) {
                                        servicesOpen = (Boolean) controlState.oldState;
                                    } else {
                                        int tempBrightness = DataUtils.getValue(controlState.oldState);
                                        servicesOpen = tempBrightness > 0;
                                    }
                                }
                                // Open also requires the reported online flag, so an offline
                                // button never gets the open style.
                                deviceOpenState = deviceState.isOnline && servicesOpen;
                            }
                        } else {
                            // No switch state counts as offline, which drives both the offline
                            // text and the offline badge below.
                            isOnLine = false;
                        }

                        holder.deviceState.setText(isOnLine ? (deviceOpenState ? R.string.open : R.string.close) : R.string.offline);
                        holder.ivDevice.setImageResource(DeviceUtils.getDeviceIcon(device.category, device.name, deviceOpenState));
                        break;
                    case "environment_brightness_sensor":
                        // Shows the device tag as its state text, and with deviceOpenState true
                        // the row always takes the open style.
                        holder.ivDevice.setImageResource(R.mipmap.ic_sensor_brightness);
                        holder.deviceState.setText(device.tag);
                        // Hiding the badge here only holds while online; when the reported flag is
                        // offline the shared tail shows the offline badge again.
                        holder.ivOffline.setVisibility(View.GONE);
                        deviceOpenState = true;
                        break;
                    case "door-window-sensor":
                        // 门窗传感器处理

                        DeviceStateBean.SensorState sensorState = null;
                        String doorWindowState = Constant.SENSOR_OFFLINE_ITEM;
                        int doorWindowValue = 0; // 0：无传感器数据；1：关闭；3：离线；4：设备拆卸；5：打开
                        // With sensor data and online, the fault flag wins over detection: fault
                        // gives 4, detection 5, neither 1; offline with data gives 3 and keeps the
                        // offline text.
                        if (null != deviceState && null != deviceState.sensorState) {
                            sensorState = deviceState.sensorState;
                            boolean hasAlarm = sensorState.isStatusFault; // 故障状态
                            boolean isDetected = sensorState.isDetected; // 是否被触发
                            // 在线状态
                            if (isOnLine) {
                                if (hasAlarm) {
                                    doorWindowValue = 4;
                                    doorWindowState = Constant.TEAR_DOWN;
                                } else {
                                    if (isDetected) { // 门窗打开
                                        doorWindowValue = 5;
                                        doorWindowState = Constant.WINDOW_SENSOR_OPEN;
                                    } else {
                                        doorWindowValue = 1;
                                        doorWindowState = Constant.WINDOW_SENSOR_CLOSE;
                                    }
                                }
                            } else {
                                doorWindowValue = 3;
                            }
                            // Low battery means the sensor reports a battery with level 20 or
                            // less, for example 15; it is not checked for a faulted or offline
                            // sensor.
                            if (doorWindowValue != 4 && doorWindowValue != 3) {
                                deviceBatteryLow = (sensorState.hasBattery && sensorState.batteryLevel <= 20); // 低电量
                            }
                        } else {
                            isOnLine = false;
                        }
                        holder.deviceState.setText(doorWindowState);
                        // 判断是否在线获取各个状态的图片
                        holder.ivDevice.setImageResource(isOnLine ? (doorWindowValue == 5 ? R.mipmap.ic_door_window_sensor_open : R.mipmap.ic_door_window_sensor_close) : R.mipmap.ic_door_window_sensor_offline);
                        // Fault or open uses the pass text style, and only open also counts as
                        // open; any other state, including closed, takes the open look whenever
                        // the sensor is online.
                        if (doorWindowValue == 4 || doorWindowValue == 5) {
                            devicePass = true;
                            deviceOpenState = doorWindowValue == 5;
                        } else {
                            deviceOpenState = isOnLine;
                        }
                        break;
                    case "smoke-sensor":
                        // 烟雾传感器处理
                        sensorState = null;
                        String antiSmokeState = Constant.SENSOR_OFFLINE_ITEM;
                        boolean antiSmokeStateToast = false;
                        int antiSmoke_state = 0; // 用于图标的显示：0：无传感器数据；1：正常；3：离线；4：设备拆卸；7：告警
                        // Same decision order as the door sensor: fault 4, detection 7 with the
                        // alarm flag set, neither 1, offline 3.
                        if (null != deviceState && null != deviceState.sensorState) {
                            sensorState = deviceState.sensorState;
                            boolean hasAlarm = sensorState.isStatusFault; // 故障状态
                            boolean isDetected = sensorState.isDetected; // 是否被触发
                            if (isOnLine) {
                                if (hasAlarm) {
                                    antiSmoke_state = 4;
                                    antiSmokeState = Constant.TEAR_DOWN;
                                } else {
                                    if (isDetected) {
                                        antiSmoke_state = 7;
                                        antiSmokeState = Constant.SENSOR_WARNING;
                                        antiSmokeStateToast = true;
                                        deviceAlarm = true;
                                    } else {
                                        antiSmoke_state = 1;
                                        antiSmokeState = Constant.NO_EXCEPTION;
                                    }
                                }
                            } else {
                                antiSmoke_state = 3;
                            }

                            if (antiSmoke_state != 4 && antiSmoke_state != 3) {
                                deviceBatteryLow = (sensorState.hasBattery && sensorState.batteryLevel <= 20); // 低电量
                            }
                        } else {
                            isOnLine = false;
                        }
                        holder.deviceState.setText(antiSmokeState);
                        // The alarm icon appears only on detection; a fault keeps the normal icon.
                        holder.ivDevice.setImageResource(isOnLine ? (antiSmokeStateToast ? R.mipmap.ic_smoke_sensor_alarm : R.mipmap.ic_smoke_sensor_normal) : R.mipmap.ic_smoke_sensor_offline);
                        // Fault or alarm uses the pass style and leaves deviceOpenState false;
                        // otherwise an online sensor takes the open look.
                        if (antiSmoke_state == 4 || antiSmoke_state == 7) {
                            devicePass = true;
                        } else {
                            deviceOpenState = isOnLine;
                        }
                        break;
                    case "gas-sensor":
                        // 有害气体传感器处理
                        sensorState = null;
                        int harmfulGas_state = 0; // 0：无传感器数据；1：正常；3：离线；4：设备拆卸；7：告警
                        boolean harmfulGasStateToast = false;
                        String harmfulGasState = Constant.SENSOR_OFFLINE_ITEM;
                        // Same decisions as the smoke sensor, but without a battery check, so an
                        // online gas sensor never shows the low-battery badge.
                        if (null != deviceState && null != deviceState.sensorState) {
                            sensorState = deviceState.sensorState;
                            boolean hasAlarm = sensorState.isStatusFault; // 故障状态
                            boolean isDetected = sensorState.isDetected; // 是否被触发
                            if (isOnLine) {
                                if (hasAlarm) {
                                    harmfulGas_state = 4;
                                    harmfulGasState = Constant.TEAR_DOWN;
                                } else {
                                    if (isDetected) {
                                        harmfulGas_state = 7;
                                        harmfulGasState = Constant.SENSOR_WARNING;
                                        harmfulGasStateToast = true;
                                        deviceAlarm = true;
                                    } else {
                                        harmfulGas_state = 1;
                                        harmfulGasState = Constant.NO_EXCEPTION;
                                    }
                                }
                            } else {
                                harmfulGas_state = 3;
                            }
                        } else {
                            isOnLine = false;
                        }
                        holder.deviceState.setText(harmfulGasState);
                        holder.ivDevice.setImageResource(isOnLine ? (harmfulGasStateToast ? R.mipmap.ic_gas_sensor_alarm : R.mipmap.ic_gas_sensor_normal) : R.mipmap.ic_gas_sensor_offline);
                        if (harmfulGas_state == 4 || harmfulGas_state == 7) {
                            devicePass = true;
                        } else {
                            deviceOpenState = isOnLine;
                        }
                        break;
                    case "motion-sensor":
                        // 体感传感器处理
                        sensorState = null;
                        String motionSensorState = Constant.SENSOR_OFFLINE_ITEM;
                        int sensorStateValue = 0; // 0：无传感器数据；1：正常；2：有人经过；3：离线；4：设备拆卸
                        // Here detection gives 2 and a fixed text rather than an alarm, so a
                        // detected motion never sets deviceAlarm.
                        if (null != deviceState && null != deviceState.sensorState) {
                            sensorState = deviceState.sensorState;
                            boolean hasAlarm = sensorState.isStatusFault; // 故障状态
                            boolean isDetected = sensorState.isDetected; // 是否被触发
                            if (isOnLine) {
                                if (hasAlarm) {
                                    sensorStateValue = 4;
                                    motionSensorState = Constant.TEAR_DOWN;
                                } else {
                                    if (isDetected) {
                                        sensorStateValue = 2;
                                        motionSensorState = "有人经过";
                                    } else {
                                        sensorStateValue = 1;
                                        motionSensorState = Constant.NO_EXCEPTION;
                                    }
                                }
                            } else {
                                sensorStateValue = 3;
                            }
                            if (sensorStateValue != 4 && sensorStateValue != 3) {
                                deviceBatteryLow = (sensorState.hasBattery && sensorState.batteryLevel <= 20); // 低电量
                            }
                        } else {
                            isOnLine = false;
                        }
                        holder.deviceState.setText(motionSensorState);
                        // 判断是否在线获取各个状态的图片
                        holder.ivDevice.setImageResource(isOnLine ? (sensorStateValue != 0 && sensorStateValue != 3 ? R.mipmap.ic_motion_sensor_normal : R.mipmap.ic_motion_sensor_offline) : R.mipmap.ic_motion_sensor_offline);
                        // Detection or fault uses the pass style, and only detection also gives
                        // the open look, so a faulted sensor stays closed.
                        if (sensorStateValue == 2 || sensorStateValue == 4) {
                            devicePass = true;
                            deviceOpenState = sensorStateValue == 2;
                        } else {
                            deviceOpenState = isOnLine;
                        }
                        break;
                    case "water-sensor":
                        // 水浸传感器处理
                        sensorState = null;
                        String waterSensorState = Constant.SENSOR_OFFLINE_ITEM;
                        int sensorStateValueWater = 0; // 0：无传感器数据；1：正常；3：离线；4：设备拆卸；7：漏水
                        boolean waterSensorBoolean = false;
                        // Detection here means a leak: it sets both the alarm flag and
                        // waterSensorBoolean, which picks the alarm icon.
                        if (null != deviceState && null != deviceState.sensorState) {
                            sensorState = deviceState.sensorState;
                            boolean hasAlarm = sensorState.isStatusFault; // 故障状态
                            boolean isDetected = sensorState.isDetected; // 是否被触发
                            if (isOnLine) {
                                if (hasAlarm) {
                                    sensorStateValueWater = 4;
                                    waterSensorState = Constant.TEAR_DOWN;
                                } else {
                                    if (isDetected) {
                                        waterSensorBoolean = true;
                                        deviceAlarm = true;
                                        sensorStateValueWater = 7;
                                        waterSensorState = Constant.SENSOR_LEAKING_WATER;
                                    } else {
                                        sensorStateValueWater = 1;
                                        waterSensorState = Constant.NO_EXCEPTION;
                                    }
                                }
                            } else {
                                sensorStateValueWater = 3;
                            }
                            if (sensorStateValueWater != 4 && sensorStateValueWater != 3) {
                                deviceBatteryLow = (sensorState.hasBattery && sensorState.batteryLevel <= 20); // 低电量
                            }
                        } else {
                            isOnLine = false;
                        }
                        holder.deviceState.setText(waterSensorState);
                        // 判断是否在线获取各个状态的图片
                        holder.ivDevice.setImageResource(isOnLine ? (sensorStateValueWater != 0 && sensorStateValueWater != 3 ? (waterSensorBoolean ? R.mipmap.ic_water_sensor_alarm : R.mipmap.ic_water_sensor_normal) : R.mipmap.ic_water_sensor_offline) : R.mipmap.ic_water_sensor_offline);
                        // As with smoke and gas, a fault or leak takes the pass style and stays
                        // closed, with the alarm look overriding it for a leak.
                        if (sensorStateValueWater == 4 || sensorStateValueWater == 7) {
                            devicePass = true;
                        } else {
                            deviceOpenState = isOnLine;
                        }
                        break;
                    default:
                        // Unknown categories get the online or offline text and their closed icon;
                        // no flag is set, so the row always uses the closed style.
                        holder.deviceState.setText(isOnLine ? R.string.on_line : R.string.offline);
                        holder.ivDevice.setImageResource(DeviceUtils.getDeviceIcon(device.category, device.name, false));
                        break;
                }
            } else {
                // Controllability starts from the settings, and when state exists it is cleared if
                // the state reports an action or reports no property.
                boolean isCanControl = DeviceUtils.isCanControlDevice(deviceSetting);
                if (null != deviceState && null != deviceState.otherDeviceState) {
                    if (deviceState.otherDeviceState.actionContain || !deviceState.otherDeviceState.propertyContain) {
                        isCanControl = false;
                    }
                }
                // 设备类型中存在可控制的属性,才需要查看设备关闭和打开状态
                if (isCanControl) {
                    // Controllable devices take isOpen from the state and stay closed when there
                    // is none; the others count as open whenever online.
                    if (null != deviceState && null != deviceState.otherDeviceState) {
                        DeviceStateBean.OtherDeviceState otherDeviceState = deviceState.otherDeviceState;
                        if (otherDeviceState != null) {
                            deviceOpenState = otherDeviceState.isOpen;
                            Log.i(TAG, "otherDeviceState: " + otherDeviceState.toString());
                        }
                    }
                } else {
                    deviceOpenState = isOnLine; // 不能控制的则判断是否在线即可
                }
                // Button panels skip the icon URLs: the icon resource comes from the state's
                // count, 0 when there is no state, together with the online flag.
                if (device.category.equals("button-panel")) {
                    int count = null != deviceState && deviceState.otherDeviceState != null ? deviceState.otherDeviceState.count : 0;
                    int currentIcN = DeviceUtils.getScenePanelIconBySpec(count, isOnLine);
                    // Loaded through Glide, with the same resource also given as the error image.
                    Glide.with(Utils.getApp()).load(currentIcN).error(currentIcN).into(holder.ivDevice);
                } else {
                    if (null != deviceSetting && null != deviceSetting.iconList) {
                        // 日间模式
                        String currentStateUrl;
                        // The URL is picked from iconList by online and open state, with offline
                        // taking precedence.
                        if (skinState == 0) {
                            currentStateUrl = isOnLine ? (deviceOpenState ? deviceSetting.iconList.iconOpenDark : deviceSetting.iconList.iconCloseDark) : deviceSetting.iconList.iconOfflineDark;
                        } else {
                            // 夜间模式
                            currentStateUrl = isOnLine ? (deviceOpenState ? deviceSetting.iconList.iconOpenDark : deviceSetting.iconList.iconCloseDark) : deviceSetting.iconList.iconOfflineDark;
                        }
                        // Shown by Glide when the URL load fails.
                        int defaultIcon = DeviceUtils.getDeviceIcon(device.category, device.name, deviceOpenState);

                        Glide.with(Utils.getApp()).load(currentStateUrl).error(defaultIcon).into(holder.ivDevice);

                        Log.i(TAG, "deviceName: " + device.name + "  , currentStateUrl: " + currentStateUrl);
                    } else {
                        // Settings without an icon list fall back to the category icon.
                        holder.ivDevice.setImageResource(DeviceUtils.getDeviceIcon(device.category, device.name, deviceOpenState));
                    }
                }

                // Applied after the icon is chosen, so an offline device is drawn with the closed
                // style even if its state says isOpen.
                deviceOpenState = isOnLine ? deviceOpenState : false;
                // Controllable devices read open, closed or offline; the others read only online
                // or offline.
                holder.deviceState.setText(isCanControl ? (isOnLine ? (deviceOpenState ? R.string.open : R.string.close) : R.string.offline) : (isOnLine ? R.string.on_line : R.string.offline));
                Log.i(TAG, "deviceName: " + device.name + "  , state: " + holder.deviceState.getText().toString());
            }
            // 快捷状态 - 离线
            if (isOnLine) {
                if (deviceBatteryLow) {
                    holder.ivOffline.setVisibility(View.VISIBLE);
                    holder.ivOffline.setImageResource(R.mipmap.ic_electricity_quantity_low);
                } else {
                    holder.ivOffline.setVisibility(View.GONE);
                }
            } else {
                Log.i(TAG, "设备离线： " + device.name);
                holder.ivOffline.setImageResource(R.mipmap.ic_device_offline);
                holder.ivOffline.setVisibility(View.VISIBLE);
            }

            // The name style follows only the open flag, not alarm or pass.
            holder.deviceName.setTextAppearance(mContext, deviceOpenState ? R.style.device_name_open_text_Style : R.style.device_name_close_text_Style);
            // Text style priority is alarm, then pass, then open, then closed; for example a smoke
            // alarm shows the alarm style even though deviceOpenState is false.
            holder.deviceState.setTextAppearance(mContext, deviceAlarm ? R.style.device_state_alarm_text_Style : (devicePass ? R.style.device_state_pass_text_Style : (deviceOpenState ? R.style.device_state_open_text_Style : R.style.device_state_close_text_Style)));
            // The background has no pass look: alarm first, otherwise open or closed.
            holder.root.setBackgroundResource(deviceAlarm ? R.drawable.shape_simple_sensor_alarm : (deviceOpenState ? R.drawable.shape_simple_light_open : R.drawable.shape_simple_light_close));
        }

        // NoDoubleClickListener filters repeated taps; the callback receives the position and
        // device captured at this bind.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (null != mDeviceClickCallBack) {
                    mDeviceClickCallBack.onItemClick(position, device);
                }
            }
        });

        // Returns true even without a callback, so a long press is consumed and does not also
        // trigger the click listener.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mDeviceClickCallBack) {
                    mDeviceClickCallBack.onItemLongClick(position, device);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return devicesList == null ? 0 : devicesList.size();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        if (null != holder) {
            // Cancels any pending Glide load so a late image cannot land on the view after it is
            // reused for another row.
            Glide.with(mContext).clear(holder.ivDevice);
            DevicesBean device = null;
            // Checks the holder's position against the list before indexing; a position outside
            // it, such as the -1 of a holder without a position, falls back to a fixed icon.
            if (holder.getPosition() >= 0 && holder.getPosition() < devicesList.size()) {
                device = devicesList.get(holder.getPosition());
            }
            if (null != device) {
                // Resets to the closed category icon so the row shows a local image until it is
                // bound again.
                holder.ivDevice.setImageResource(DeviceUtils.getDeviceIcon(device.category, device.name, false));
            } else {
                holder.ivDevice.setImageResource(R.mipmap.ic_common_open);
            }
        }
    }

    /**
     * Its six view fields are package-private so DeviceAdapter$ViewHolder_ViewBinding, in the same
     * package, can assign them from the ids in the annotations.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.device_name)
        TextView deviceName;
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.root)
        RelativeLayout root;
        @BindView(R.id.device_state)
        TextView deviceState;
        @BindView(R.id.iv_offline)
        ImageView ivOffline;
        @BindView(R.id.iv_switch_key)
        ImageView ivSwitchKey;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces the list reference and redraws every row; the adapter then reads the caller's list
     * directly, so later edits to it show on the next bind.
     */
    public void notify(List<DevicesBean> devicesBeans) {
        this.devicesList = devicesBeans;
        notifyDataSetChanged();
    }

}
