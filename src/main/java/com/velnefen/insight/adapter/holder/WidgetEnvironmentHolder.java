/*
 * Renders one environment reading as a widget tile and opens the matching control screen when the
 * tile is tapped. bind chooses the icon, label and value layout from the element's
 * environmentType. It then installs a tap handler that looks up the room, the current home and the
 * stored environment entry for this room and type. Only when that entry lists at least one device
 * does goEnvironmentAct store a screenshot in shared state and start the control activity;
 * otherwise a toast is shown.
 */
package com.velnefen.insight.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.base_frame.base.view.IToast;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.EnvironmentBean;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.WidgetBean;
import com.velnefen.insight.business.environment.brightness.BrightnessControlActivity;
import com.velnefen.insight.business.environment.humidity.HumidityControlActivity;
import com.velnefen.insight.business.environment.pm25.PM25ControlActivity;
import com.velnefen.insight.business.environment.temperature.TemperatureControlActivity;
import com.velnefen.insight.utils.BlurBitmap;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.RoomUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.List;

/**
 * @Package com.velnefen.insight.adapter.holder
 * @ClassName: WidgetEnvironmentHolder
 * @Description: 环境
 */
public class WidgetEnvironmentHolder extends BaseViewHolder {

    private Context mContext;

    @BindView(R.id.iv_environment)
    ImageView ivEnvironment;
    @BindView(R.id.environment_name)
    TextView environmentName;
    @BindView(R.id.rl_environment)
    RelativeLayout rlEnvironment;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.environment_state)
    TextView environmentState;
    @BindView(R.id.environment_unit)
    TextView environmentUnit;
    @BindView(R.id.rl_unit_root)
    RelativeLayout rlUnitRoot;

    public WidgetEnvironmentHolder(View view, Context context) {
        super(view);

        mContext = context;
    }

    /**
     * position indexes elementList directly, so it must be below the list size. widgetBean is
     * checked only inside the tap handler, where null makes taps do nothing.
     */
    public void bind(WidgetBean widgetBean, List<EnvironmentBean> elementList, int position) {
        String defaultValue;
        // 获取对应当前元素的数据
        if (elementList == null || elementList.size() == 0) {
            // A null or empty list leaves the recycled views and any previous tap handler
            // untouched.
            return;
        }

        final EnvironmentBean mEnvironment = elementList.get(position);

        if (mEnvironment != null && !StringUtils.isEmpty(mEnvironment.environmentType)) {
            // An unknown type hits the empty default and leaves the previous icon and texts in
            // place.
            switch (mEnvironment.environmentType) {
                case "temperature":
                    ivEnvironment.setBackgroundResource(R.mipmap.ic_environment_temperature);
                    environmentName.setText("温度");
                    // Temperature and humidity show the number in environmentState beside a unit
                    // and hide the plain state text; an empty temperature value reads 0 and °C.
                    rlUnitRoot.setVisibility(View.VISIBLE);
                    state.setVisibility(View.GONE);

                    defaultValue = StringUtils.isEmpty(mEnvironment.value) ? "0" : mEnvironment.value;
                    environmentState.setText(defaultValue);
                    environmentUnit.setText("°C");
                    break;
                case "humidity":
                    ivEnvironment.setBackgroundResource(R.mipmap.ic_environment_humidity);
                    environmentName.setText("湿度");
                    rlUnitRoot.setVisibility(View.VISIBLE);
                    state.setVisibility(View.GONE);

                    defaultValue = StringUtils.isEmpty(mEnvironment.value) ? "0" : mEnvironment.value;
                    environmentState.setText(defaultValue);
                    environmentUnit.setText(" %");
                    break;
                case "brightness":
                    ivEnvironment.setBackgroundResource(R.mipmap.ic_environment_light);
                    // Brightness shows a dash instead of 0 when the value is empty, and no unit.
                    String brightValue = StringUtils.isEmpty(mEnvironment.value) ? "-" : mEnvironment.value;
                    environmentName.setText("亮度");
                    rlUnitRoot.setVisibility(View.GONE);
                    state.setVisibility(View.VISIBLE);
                    state.setText(brightValue);
                    break;
                case "pm25":
                    // PM2.5 uses the plain state text like brightness, but falls back to 0, also
                    // without a unit.
                    ivEnvironment.setBackgroundResource(R.mipmap.ic_environment_pm);
                    environmentName.setText("PM2.5");
                    rlUnitRoot.setVisibility(View.GONE);
                    state.setVisibility(View.VISIBLE);

                    defaultValue = StringUtils.isEmpty(mEnvironment.value) ? "0" : mEnvironment.value;
                    state.setText(defaultValue);
                    break;

                default:
            }
        }

        // Every lookup happens at tap time, so the handler sees the room and stored environment
        // data as they are then, not as they were at bind.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (widgetBean != null){
                    String roomId = elementList.get(position).roomId;
                    RoomsBean roomsBean = RoomUtils.getRoomById(roomId);
                    HomesBean homesBean = SpAPI.THIS.getCurrentHome();
                    // With no current home, the environment lookup is skipped and the null result
                    // leads to the toast.
                    AllEnvironmentOutput.DataBean.RoomsBean.EnvironmentsBean environmentsBean = homesBean == null ? null
                            : SpAPI.THIS.getRoomEnvironment(homesBean.homeId, roomId, mEnvironment.environmentType);
                    // All three must be present and the device list non-empty. For example, a room
                    // whose stored temperature entry has zero devices gets the empty-content toast
                    // instead of the screen.
                    if (roomsBean != null && homesBean != null && environmentsBean != null
                            && environmentsBean.devices != null && environmentsBean.devices.size() > 0) {
                        goEnvironmentAct(mEnvironment, roomsBean, homesBean.homeId);
                    } else {
                        IToast.getIToast().show(R.string.widget_content_empty);
                    }

                }
            }
        });
    }

    // type: temperature/humidity/brightness/pm25
    // 跳转类型为以上四种类型
    private void goEnvironmentAct(EnvironmentBean environmentBean, RoomsBean roomsBean, String homeId){
        // The screenshot is taken before the new activity starts, so it captures the current
        // screen. A type outside the four cases starts nothing after the capture.
        setScreenBlur();
        switch (environmentBean.environmentType){
            case "temperature":
                TemperatureControlActivity.start(mContext,roomsBean, homeId,environmentBean.value);
                break;
            case "humidity":
                HumidityControlActivity.start(mContext,roomsBean,homeId,environmentBean.value);
                break;
            case "brightness":
                BrightnessControlActivity.start(mContext, roomsBean, homeId, environmentBean.value);
                break;
            case "pm25":
                PM25ControlActivity.start(mContext, roomsBean, homeId, environmentBean.value);
                break;
        }
    }

    // 设置背景毛玻璃
    private void setScreenBlur() {
        try {
            // Any failure is only printed, including a ClassCastException when mContext is not an
            // Activity. screenBitmap then keeps its previous value and navigation still proceeds.
            Bitmap bitmap = BlurBitmap.activityShot((Activity) mContext);
            InsightConfig.screenBitmap = bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
