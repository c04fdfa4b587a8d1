/*
 * Shows the status card for one sensor device. It reads the device, room and home id from the
 * fragment arguments and looks up the cached device state. From the device category and the
 * online, fault and detection flags it derives a numeric display type, a status text and a detail
 * text. updateUi then draws those fields into the bound views, choosing colours, icons, the
 * battery display and the offline tip. Every event-bus message re-runs the derivation, and
 * updateSummary and setData re-render from outside; clicking the root view closes the screen.
 */
package com.velnefen.insight.business.control.sensor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.Log;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.Constant;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.InsightBaseFragment;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSpec;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.device.SensorUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic arguments are the empty presenter and model types, so the data comes from the
 * arguments, DeviceUtils and the public update methods.
 */
public class SensorFragment extends InsightBaseFragment<EmptyPresenter, EmptyModel> {
    private static final String TAG = "SensorFragment";

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

    @BindView(R.id.iv_sensor_status)
    ImageView ivSensorStatus;
    @BindView(R.id.tv_electricity_quantity)
    TextView tvElectricityQuantity;
    @BindView(R.id.ic_electricity_quantity)
    ImageView icElectricityQuantity;
    @BindView(R.id.iv_sensor)
    ImageView ivSensor;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.fl_control)
    RelativeLayout flControl;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_offline)
    ImageView ivOffline;
    @BindView(R.id.tip_offline)
    LinearLayout tipOffline;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    /**
     * Comes from getSensorFragment's arguments. Its deviceId keys the state lookups, and its
     * category picks the switch branch, the icon and the battery rule, so it must be non-null by
     * the time updateSensorData or updateUi runs.
     */
    private DevicesBean mDevice;
    private RoomsBean mRoom;
    private String homeId;
    /**
     * Taken from the cached state, or overwritten by updateSummary; false forces the offline
     * layout whatever currentType holds.
     */
    private boolean isOnline;
    /**
     * Display code set in updateSensorData: 1 nothing detected, 2 motion detected, 3 offline, 4
     * status fault, 5 door-window detected, 7 water, smoke or gas detected. It stays 0 until a
     * listed category has been handled.
     */
    private int currentType;
    private String currentState;
    private String currentDetail;
    private Map<String, DeviceSpec> mSpecMap;
    /**
     * hasBattery and batteryValue are copied from the sensor state only when a cached state and a
     * category both exist; otherwise they keep their earlier values.
     */
    private boolean hasBattery;
    private int batteryValue;

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // initData must come first, because updateSensorData and updateUi both dereference
        // mDevice.
        initData();
        initListener();
        updateSensorData();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDevice = arguments.getParcelable("currentDevice");
            mRoom = arguments.getParcelable("currentRoom");
            homeId = arguments.getString("homeId");
        }
        String name = "";
        if (mDevice != null) {
            name = mDevice.name;
        }
        // Falls back to a fixed default label when the device, or its name, is missing or empty.
        tvDeviceName.setText(StringUtils.isEmpty(name) ? "传感器" : name);
    }

    private void updateSensorData() {
        // A null lookup leaves sensorState unchanged and takes the offline path below.
        DeviceStateBean deviceState = DeviceUtils.getDeviceStateById(mDevice.deviceId);
        if (deviceState != null) {
            this.sensorState = deviceState.sensorState;
        }
        // A missing category also counts as offline, so type, texts and battery are not recomputed
        // and updateUi shows the offline tip with the previous status text.
        if (deviceState == null || StringUtils.isEmpty(mDevice.category)){
            isOnline = false;
        } else {
            isOnline = deviceState.isOnline;
            boolean statusFault = sensorState.isStatusFault;
            boolean detected = sensorState.isDetected;

            // Every category follows the same priority: offline gives type 3, then a status fault
            // gives type 4 with the tear-down texts, then the detected flag selects the category's
            // alert, and otherwise type 1 with the no-exception text. A category not listed here
            // matches no case and leaves the previous values in place.
            switch (mDevice.category){
                case "door-window-sensor":
                    if (isOnline){
                        if (statusFault){
                            currentState = Constant.TEAR_DOWN;
                            currentDetail = Constant.TEAR_DOWN_TIP;
                            currentType = 4;
                        }else {
                            if (detected){
                                currentState = Constant.WINDOW_SENSOR_OPEN;
                                currentDetail = Constant.MONITORING;
                                currentType = 5;
                            }else {
                                currentState = Constant.NO_EXCEPTION;
                                currentDetail = Constant.MONITORING;
                                currentType = 1;
                            }
                        }
                    }else {
                        // No detail text is set here; currentDetail keeps its old value, but
                        // updateUi hides the description for type 3.
                        currentType = 3;
                        currentState = Constant.SENSOR_OFFLINE;
                    }
                    break;

                case "motion-sensor":
                    if (isOnline){
                        if (statusFault){
                            currentState = Constant.TEAR_DOWN;
                            currentDetail = Constant.TEAR_DOWN_TIP;
                            currentType = 4;
                        }else {
                            // Read before the detected check but used only when motion was
                            // detected.
                            long sensorGasAlarmTime = DeviceUtils
                                    .getSensorAlarmTime(mDevice.deviceId);
                            if (detected){
                                Calendar instance = Calendar.getInstance();
                                // -1 means no alarm time recorded, so the current time is shown
                                if (sensorGasAlarmTime != -1){
                                    instance.setTime(new Date(sensorGasAlarmTime));
                                }
                                int hour = instance.get(Calendar.HOUR_OF_DAY);
                                int minute = instance.get(Calendar.MINUTE);
                                Log.i(TAG, "获取的时间: " + sensorGasAlarmTime + "   , " +
                                        " hour: " + hour + "  ,minute: " + minute);
                                // Pads minutes below 10, so 9 h 5 min reads 9:05 rather than 9:5.
                                // Hours are not padded, so both 9:05 and 14:30 can occur.
                                if (minute < 10){
                                    currentState = String.valueOf(hour) + ":0" +
                                            String.valueOf(minute) + " 有人经过";
                                }else {
                                    currentState = String.valueOf(hour) + ":" +
                                            String.valueOf(minute) + " 有人经过";
                                }
                                currentDetail = Constant.MONITORING;
                                currentType = 2;
                            }else {
                                currentState = Constant.NO_EXCEPTION;
                                currentDetail = Constant.MONITORING;
                                currentType = 1;
                            }
                        }
                    }else {
                        currentType = 3;
                        currentState = Constant.SENSOR_OFFLINE;
                    }
                    break;

                case "water-sensor":
                    if (isOnline){
                        if (statusFault){
                            currentState = Constant.TEAR_DOWN;
                            currentDetail = Constant.TEAR_DOWN_TIP;
                            currentType = 4;
                        }else {
                            if (detected){
                                // Water, smoke and gas alerts all use type 7, which makes updateUi
                                // draw the red alarm styling for each of them.
                                currentState = Constant.SENSOR_LEAKING_WATER;
                                currentDetail = Constant.SENSOR_WATER_WARNING_TIP;
                                currentType = 7;
                            }else {
                                currentState = Constant.NO_EXCEPTION;
                                currentDetail = Constant.MONITORING;
                                currentType = 1;
                            }
                        }
                    }else {
                        currentType = 3;
                        currentState = Constant.SENSOR_OFFLINE;
                    }
                    break;

                case "smoke-sensor":
                    if (isOnline){
                        if (statusFault){
                            currentState = Constant.TEAR_DOWN;
                            currentDetail = Constant.TEAR_DOWN_TIP;
                            currentType = 4;
                        }else {
                            if (detected){
                                currentState = Constant.SENSOR_WARNING;
                                currentDetail = Constant.SENSOR_SMOKE_WARNING_TIP;
                                currentType = 7;
                            }else {
                                currentState = Constant.NO_EXCEPTION;
                                // Smoke and gas show their own monitoring tip when idle, while the
                                // other categories use MONITORING.
                                currentDetail = Constant.SENSOR_WARNING_MONITORING_TIP;
                                currentType = 1;
                            }
                        }
                    }else {
                        currentType = 3;
                        currentState = Constant.SENSOR_OFFLINE;
                    }
                    break;

                case "gas-sensor":
                    if (isOnline){
                        if (statusFault){
                            currentState = Constant.TEAR_DOWN;
                            currentDetail = Constant.TEAR_DOWN_TIP;
                            currentType = 4;
                        }else {
                            if (detected){
                                currentState = Constant.SENSOR_WARNING;
                                currentDetail = Constant.SENSOR_GAS_WARNING_TIP;
                                currentType = 7;
                            }else {
                                currentState = Constant.NO_EXCEPTION;
                                currentDetail = Constant.SENSOR_WARNING_MONITORING_TIP;
                                currentType = 1;
                            }
                        }
                    }else {
                        currentType = 3;
                        currentState = Constant.SENSOR_OFFLINE;
                    }
                    break;
            }
            this.hasBattery = sensorState.hasBattery;
            this.batteryValue = sensorState.batteryLevel;
        }
        // Rendering runs on every path, the offline ones included.
        updateUi();

    }

    private void initListener() {
        root.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                exit();
                // Called right after exit so that it applies to the transition just requested: no
                // enter animation and the hide animation on the way out.
                mContext.overridePendingTransition(0, R.anim.activity_hide);
            }
        });
    }

    /**
     * Changes only the online flag, not currentType. An offline summary therefore switches to the
     * offline layout, but an online one cannot leave that layout while currentType is still 3 or
     * 4. A null summary just re-renders.
     */
    public void updateSummary(DeviceSummaryOutput.SummaryBean summary) {
        if (summary != null) {
            isOnline = summary.online;
        }
        updateUi();
    }

    private void updateUi(){
        // type 3 is offline, type 4 is torn down
        if (!isOnline || currentType == 3 || currentType == 4){
            tipOffline.setVisibility(View.VISIBLE);
            ivSensorStatus.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
            tvElectricityQuantity.setVisibility(View.GONE);
            icElectricityQuantity.setVisibility(View.GONE);
            // A status fault swaps the tip for the tear-down detail text. INVISIBLE keeps the
            // tip's space in the layout, unlike GONE.
            if (currentType == 4){
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(currentDetail);
                tipOffline.setVisibility(View.INVISIBLE);
            }
        }else {
            // Gas sensors never show a battery, even when hasBattery is true.
            if (!"gas-sensor".equals(mDevice.category)){
                if (hasBattery){
                    tvElectricityQuantity.setVisibility(View.VISIBLE);
                    icElectricityQuantity.setVisibility(View.VISIBLE);
                    tvElectricityQuantity.setText(batteryValue + "%");
                    // The low style starts at 20 or below: 20 % is styled low, 21 % normal.
                    tvElectricityQuantity.setTextAppearance(mContext, batteryValue <= 20 ?
                            R.style.style_electricity_quantity_low :
                            R.style.style_electricity_quantity);
                    icElectricityQuantity.setImageResource(SensorUtils
                            .getElectricityQuantityIcon(batteryValue));
                }else {
                    tvElectricityQuantity.setVisibility(View.GONE);
                    icElectricityQuantity.setVisibility(View.GONE);
                }
            }else {
                tvElectricityQuantity.setVisibility(View.GONE);
                icElectricityQuantity.setVisibility(View.GONE);
            }
            tipOffline.setVisibility(View.INVISIBLE);
            ivSensorStatus.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(currentDetail);
            // Alarm types get the red line and the alarm background; motion and door-window
            // detections get yellow; every other type, including 1, gets green.
            if (currentType == 7) {
                ivSensorStatus.setBackgroundResource(R.drawable.shape_line_sensor_red);
                rlContent.setBackgroundResource(R.drawable.shape_sensor_bg_alarm);
            } else if (currentType == 5 || currentType == 2) {
                rlContent.setBackgroundResource(R.drawable.shape_sensor_bg);
                ivSensorStatus.setBackgroundResource(R.drawable.shape_line_sensor_yellow);
            } else {
                rlContent.setBackgroundResource(R.drawable.shape_sensor_bg);
                ivSensorStatus.setBackgroundResource(R.drawable.shape_line_sensor_green);
            }
        }

        // Runs for both branches, so the icon and status text always follow the latest type and
        // state.
        ivSensor.setImageResource(SensorUtils.getSensorIcon(mDevice.category, currentType));
        tvStatus.setText(currentState);
    }

    /**
     * The bundle keys must match the ones initData reads back. The context parameter is not used
     * in building the fragment.
     */
    public static SensorFragment getSensorFragment(Context context, DevicesBean device, RoomsBean room, String homeId) {
        SensorFragment fragment = new SensorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("currentDevice", device);
        bundle.putParcelable("currentRoom", room);
        bundle.putString("homeId", homeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isRegisteredEventBus() {
        // Returning true marks the fragment for event-bus registration, which onReceiveEvent
        // relies on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        updateSensorData();
    }

    /**
     * Flags read by updateSensorData and copied from the cached device state whenever that state
     * exists.
     */
    private DeviceStateBean.SensorState sensorState;

    /**
     * Rebuilds sensorState from the given outputs and re-renders, but updateUi draws only the
     * fields already derived. The new flags change the type and texts only on the next
     * updateSensorData, which replaces sensorState whenever a cached state exists.
     */
    public void setData(DeviceInfoOutput deviceInfoOutput, ShadowDevicesOutput.DevicesBean
            devicesBean){
        sensorState = SensorUtils.initSensorState(mDevice, deviceInfoOutput, devicesBean);
        updateUi();
    }

    @Override
    public int getLayoutResId() {
        // Every view bound above must exist in this layout.
        return R.layout.fg_sensor;
    }

}
