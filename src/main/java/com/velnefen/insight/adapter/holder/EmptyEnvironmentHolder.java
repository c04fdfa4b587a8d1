/*
 * Fills a placeholder environment tile with fixed sample content chosen by list position, then
 * gives every text view the same empty-widget style. Positions 0 and 3 show a single state text
 * and hide the value-and-unit group. Positions 1 and 2 show a value with a unit and hide the state
 * text.
 */
package com.velnefen.insight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.base.BaseViewHolder;
import com.velnefen.insight.R;

public class EmptyEnvironmentHolder extends BaseViewHolder {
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
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Needed only for the setTextAppearance calls in bind.
     */
    private Context mContex;

    public EmptyEnvironmentHolder(View itemView, Context context) {
        super(itemView);
        this.mContex = context;
    }

    /**
     * A position outside 0 to 3 matches no case, so the icon, name and texts keep what an earlier
     * bind set, and only the styles below are applied.
     */
    public void bind(int position) {
        switch (position) {
            case 0://亮度
                ivEnvironment.setBackgroundResource(R.mipmap.ic_empty_brightness);
                environmentName.setText("亮度");
                // The two visibility calls in each case work as a pair: exactly one of rlUnitRoot
                // and state is visible, so a recycled holder never shows both.
                rlUnitRoot.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
                state.setText("舒适");
                break;
            case 1: //温度
                ivEnvironment.setBackgroundResource(R.mipmap.ic_empty_temperature);
                environmentName.setText("温度");
                rlUnitRoot.setVisibility(View.VISIBLE);
                state.setVisibility(View.GONE);
                environmentState.setText("24");
                environmentUnit.setText("°C");
                break;
            case 2: //湿度
                ivEnvironment.setBackgroundResource(R.mipmap.ic_empty_humidity);
                environmentName.setText("湿度");
                rlUnitRoot.setVisibility(View.VISIBLE);
                state.setVisibility(View.GONE);
                environmentState.setText("45");
                environmentUnit.setText("%");
                break;
            case 3: //pm2.5
                ivEnvironment.setBackgroundResource(R.mipmap.ic_empty_pm);
                environmentName.setText("PM2.5");
                rlUnitRoot.setVisibility(View.GONE);
                state.setVisibility(View.VISIBLE);
                state.setText("20");
                break;
        }


        // Runs after the switch for every position, so the styling is the same in every case.
        // setTextAppearance changes style attributes and leaves the text set above as it is.
        environmentName.setTextAppearance(mContex, R.style.widget_empty_text_style);
        environmentState.setTextAppearance(mContex, R.style.widget_empty_text_style);
        environmentUnit.setTextAppearance(mContex, R.style.widget_empty_text_style);
        state.setTextAppearance(mContex, R.style.widget_empty_text_style);
    }
}
