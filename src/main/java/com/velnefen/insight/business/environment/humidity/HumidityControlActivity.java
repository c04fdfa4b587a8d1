/*
 * Shows a read-only humidity screen. start() packs a room, a home id and a humidity string into an
 * intent. setContentViewAfter fills in the fixed title, icon and labels, then shows the passed
 * humidity with a percent sign. Only currentHumidity is read back; this class puts room and homeId
 * into the intent but never reads them. The header's back button finishes the activity.
 */
package com.velnefen.insight.business.environment.humidity;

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

import java.text.MessageFormat;

/**
 * 湿度传感器
 */
public class HumidityControlActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.icon_environment)
    ImageView iconEnvironment;
    @BindView(R.id.type_environment)
    TextView typeEnvironment;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_sensor_name)
    TextView tvSensorName;
    @BindView(R.id.tv_tip)
    TextView tvSensorContent;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.header)
    CommonHeadLayout header;
    /**
     * Raw humidity text from the intent, shown with a percent sign; null until setContentViewAfter
     * reads it.
     */
    private String mHumidityState;

    public static void start(Context context, RoomsBean rooms, String homeId, String humidity) {
        Intent intent = new Intent(context, HumidityControlActivity.class);
        intent.putExtra("room", rooms);
        intent.putExtra("homeId", homeId);
        intent.putExtra("currentHumidity", humidity);
        context.startActivity(intent);
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_environment_humidity;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        header.setMiddleTitle("环境湿度");
        iconEnvironment.setBackgroundResource(R.mipmap.ic_environment_humidity);
        typeEnvironment.setText("湿度");
        tvSensorContent.setText(R.string.sensor_humidity_empty);

        // mHumidityState stays null when there is no intent or no currentHumidity extra.
        Intent intent = getIntent();
        if (intent != null) {
            mHumidityState = intent.getStringExtra("currentHumidity");
        }

        // When StringUtils.isEmpty reports the value empty, "0" is used instead; the string is
        // inserted unchanged, so "45" shows as "45%" and an absent value as "0%".
        tvState.setText(MessageFormat.format("{0}%", StringUtils.isEmpty(mHumidityState) ? "0" : mHumidityState));

        header.setClickListener(new OnHeaderClickListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            // The right header text has no action on this screen.
            @Override
            public void onClickRightText() {

            }
        });
    }

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }

}
