/*
 * Shows a read-only PM2.5 reading screen. A caller opens it through start, which packs a room, a
 * home id and the current PM2.5 text into the Intent. setContentViewAfter then reads only the
 * PM2.5 text back to fill the bound views. The presenter and model are the empty pair, so the
 * screen does no network or device work. The header's left button closes the screen and its right
 * text does nothing.
 */
package com.velnefen.insight.business.environment.pm25;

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
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.customview.CommonHeadLayout;
import com.velnefen.insight.inter.OnHeaderClickListener;

public class PM25ControlActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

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

    /**
     * Raw PM2.5 text from the "currentPM" extra; it stays null when there is no Intent or the
     * extra is absent.
     */
    private String mPMState;

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    /**
     * The extra keys must match what readers expect; this class reads back only "currentPM", while
     * "room" and "homeId" simply travel with the Intent.
     */
    public static void start(Context context, RoomsBean bean, String homeId, String currentPM) {
        Intent starter = new Intent(context, PM25ControlActivity.class);
        starter.putExtra("room", bean);
        starter.putExtra("homeId", homeId);
        starter.putExtra("currentPM", currentPM);

        context.startActivity(starter);
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        header.setMiddleTitle("环境PM2.5");
        typeEnvironment.setText("PM2.5");
        tvSensorName.setText("PM2.5");
        // The sensor status label is fixed to "关闭" (off) and does not depend on any reading.
        sensorState.setText("关闭");
        iconEnvironment.setImageResource(R.mipmap.ic_environment_pm25);
        tvSensorContent.setText(R.string.sensor_pm25_empty);

        Intent starter = getIntent();
        if(starter != null){
            mPMState = starter.getStringExtra("currentPM");
        }
        // A null or empty reading shows "0" and "35" shows "35", with no unit appended, unlike the
        // temperature screen's "°C" suffix.
        tvState.setText((StringUtils.isEmpty(mPMState) ? "0" : mPMState) + "");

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
}
