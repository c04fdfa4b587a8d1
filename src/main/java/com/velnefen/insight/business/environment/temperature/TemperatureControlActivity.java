/*
 * Shows the current temperature for a room and hands room setup to TemperatureControlPresenter.
 * start puts a room, a home id and a temperature string into the launching Intent.
 * setContentViewAfter fills the fixed labels and shows the temperature with a "°C" suffix. It then
 * asks the presenter to read the room and home id from the same Intent through getIIntent.
 * Pressing back runs the default handling first and then calls the presenter's exit.
 */
package com.velnefen.insight.business.environment.temperature;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.customview.CommonHeadLayout;
import com.velnefen.insight.inter.OnHeaderClickListener;

public class TemperatureControlActivity extends InsightBaseActivity<TemperatureControlPresenter, TemperatureControlModel> implements TemperatureControlContract.View {

    public static String TAG = "TemperatureControlActivity";
    /**
     * Temperature text from the "currentTemperature" extra; it stays null if the extra is absent.
     */
    private String mTemperatureState;


    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.type_environment)
    TextView typeEnvironment;
    @BindView(R.id.icon_environment)
    ImageView iconEnvironment;
    @BindView(R.id.tv_tip)
    TextView tvSensorContent;
    @BindView(R.id.header)
    CommonHeadLayout header;
    @BindView(R.id.tv_sensor_name)
    TextView tvSensorName;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.sensor_state)
    TextView sensorState;


    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        header.setMiddleTitle("环境温度");
        iconEnvironment.setImageResource(R.mipmap.ic_environ_temperature);
        typeEnvironment.setText("温度");
        tvSensorContent.setText(R.string.sensor_temperature_empty);
        Intent starter = getIntent();
        if(starter != null){
            mTemperatureState = starter.getStringExtra("currentTemperature");
        }
        // A null or empty reading shows "0°C", and "23" shows "23°C".
        tvState.setText((StringUtils.isEmpty(mTemperatureState) ? "0" : mTemperatureState) + "°C");

        // Runs after the views are filled. The presenter pulls the "room" and "homeId" extras
        // through getIIntent, so it relies on start having supplied them.
        mPresenter.addSome();

        header.setClickListener(new OnHeaderClickListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightText() {

            }
        });


    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_environment_humidity;
    }

    public static void start(Context context, RoomsBean bean, String homeId, String currentTemperature) {
        Intent starter = new Intent(context, TemperatureControlActivity.class);
        starter.putExtra("room", bean);
        starter.putExtra("homeId", homeId);
        starter.putExtra("currentTemperature", currentTemperature);

        context.startActivity(starter);
    }

    /**
     * Gives the presenter the launching Intent, which it needs because it holds no Intent of its
     * own.
     */
    @Override
    public Intent getIIntent() {
        return getIntent();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the presenter's exit is notified.
        super.onBackPressed();
        mPresenter.exit();
    }
}
