/*
 * Room brightness screen that leaves data work to its presenter and only shows state. Launch
 * extras from start ("room", "homeId", "currentrightness") reach the presenter through getIIntent;
 * the activity shows the starting brightness, wires the quick switches and back button to the
 * presenter, then calls addSome. The presenter drives the screen back through the contract
 * methods, which toggle the light, open/close and curtain sections, update online and open states,
 * and replace the brightness text. It also gets the device RecyclerView, curtain control,
 * brightness view and light-list layout to fill itself. Sticky EventBus messages are forwarded to
 * the presenter on the main thread.
 */
package com.velnefen.insight.business.environment.brightness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.Log;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.customview.BrightnessView;
import com.velnefen.insight.customview.CommonHeadLayout;
import com.velnefen.insight.customview.EnvironCurtainControl;
import com.velnefen.insight.inter.OnHeaderClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrightnessControlActivity extends InsightBaseActivity<BrightnessControlPresenter, BrightnessControlModel> implements BrightnessControlContract.View {

    public static String TAG = "BrightnessControlActivity";
    @BindView(R.id.start)
    ImageView start;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.end)
    ImageView end;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.iv_light_group)
    ImageView ivLightGroup;
    @BindView(R.id.tv_device_title)
    TextView tvDeviceTitle;
    @BindView(R.id.rl_light_list)
    RelativeLayout rlLightList;
    @BindView(R.id.brightness_offline)
    RelativeLayout brightnessOffline;
    @BindView(R.id.rl_light_control)
    RelativeLayout rlLightControl;
    @BindView(R.id.root_light_control)
    FrameLayout rootLightControl;
    @BindView(R.id.icon_environment)
    ImageView iconEnvironment;
    @BindView(R.id.type_environment)
    TextView typeEnvironment;
    @BindView(R.id.iv_window_open)
    ImageView ivWindowOpen;
    @BindView(R.id.tv_window_open)
    TextView tvWindowOpen;
    @BindView(R.id.ll_window_left)
    LinearLayout llWindowLeft;
    @BindView(R.id.iv_window_close)
    ImageView ivWindowClose;
    @BindView(R.id.tv_window_close)
    TextView tvWindowClose;
    @BindView(R.id.ll_window_right)
    LinearLayout llWindowRight;
    @BindView(R.id.tv_window_title)
    TextView tvWindowTitle;
    @BindView(R.id.rl_window_control)
    RelativeLayout rlWindowControl;
    @BindView(R.id.root_window)
    FrameLayout rootWindow;
    @BindView(R.id.header)
    CommonHeadLayout header;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.ll_quick_switch)
    RelativeLayout llQuickSwitch;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.window_offline)
    RelativeLayout windowOffline;
    @BindView(R.id.rl_open_close)
    RelativeLayout rlOpenClose;
    @BindView(R.id.ll_quick_switch_simple)
    RelativeLayout llQuickSwitchSimple;
    @BindView(R.id.rl_quick_switch_simple_offline)
    ImageView switchSimpleOffline;
    @BindView(R.id.icon_environment_simple)
    ImageView iconEnvironmentSimple;
    @BindView(R.id.type_environment_simple)
    TextView typeEnvironmentSimple;
    @BindView(R.id.tv_state_simple)
    TextView tvStateSimple;
    @BindView(R.id.iv_light_group_simple)
    ImageView ivLightGroupSimple;
    @BindView(R.id.tv_light_title)
    TextView tvLightTitle;
    @BindView(R.id.curtain_control)
    EnvironCurtainControl curtainControl;
    @BindView(R.id.brightness)
    BrightnessView brightness;

    /**
     * Last open state passed to updateFastOpen; it selects the background and icon of both
     * quick-switch layouts.
     */
    private boolean mIsOpen;

    /**
     * 当前的亮度
     */
    private String mCurrentrightness;

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    /**
     * EventBus 功能
     *
     * @param msg msg
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage msg) {
        mPresenter.onReceiveEvent(msg);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_environment_brightness;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {

        header.setMiddleTitle(StringUtils.getResString(R.string.brightness_adjust));

        Intent intent = this.getIntent();
        if (intent != null) {
            mCurrentrightness = intent.getStringExtra("currentrightness");
        }

        // The same value goes to the full and the simple state labels, which
        // updateEnvironmentValue also keeps in step.
        tvState.setText(mCurrentrightness);
        tvStateSimple.setText(mCurrentrightness);
        initClickListener();

        // Runs after the labels and listeners are set, so presenter callbacks find the views
        // ready.
        mPresenter.addSome();
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    private void initClickListener() {
        // Both quick-switch layouts trigger the same presenter toggle, whichever of them is on
        // screen.
        llQuickSwitch.setOnClickListener(v -> mPresenter.fastOpenOrClose());
        llQuickSwitchSimple.setOnClickListener(v -> mPresenter.fastOpenOrClose());

        header.setClickListener(new OnHeaderClickListener() {
            @Override
            public void onClickLeftButton() {
                mPresenter.finish();
            }

            @Override
            public void onClickRightText() {

            }
        });
    }

    /**
     * 方便第三方跳转 Activity
     *
     * @param context   Context
     * @param room      RoomsBean
     * @param homeId    String
     * @param tempLight String
     */
    public static void start(Context context, RoomsBean room, String homeId, String tempLight) {
        Intent intent = new Intent(context, BrightnessControlActivity.class);
        intent.putExtra("room", room);
        intent.putExtra("homeId", homeId);
        intent.putExtra("currentrightness", tempLight);
        context.startActivity(intent);
    }

    @Override
    public Intent getIIntent() {
        return this.getIntent();
    }

    @Override
    public RecyclerView getRv() {
        return rvDevice;
    }

    @Override
    public void canOnlyOpenClose(boolean hasLight, boolean onlyOpenClose) {
        if (hasLight) {
            if (onlyOpenClose) {
                rlOne.setVisibility(View.GONE);
                rlOpenClose.setVisibility(View.VISIBLE);
                rootLightControl.setVisibility(View.GONE);

            } else {
                rlOne.setVisibility(View.VISIBLE);
                rlOpenClose.setVisibility(View.GONE);

                rootLightControl.setVisibility(View.VISIBLE);
            }

        } else {
            rootLightControl.setVisibility(View.GONE);
            rlOpenClose.setVisibility(View.GONE);
            rlOne.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hasWindowCurtains(boolean hasWindow) {
        if (hasWindow) {
            rootWindow.setVisibility(View.VISIBLE);
        } else {
            rootWindow.setVisibility(View.GONE);
        }
    }

    @Override
    public EnvironCurtainControl getEnvironCurtainControl() {
        return curtainControl;
    }

    @Override
    public BrightnessView getBrightnessView() {
        return brightness;
    }

    @Override
    public void updateFastOpen(boolean online, boolean open) {

        mIsOpen = open;

        llQuickSwitchSimple.setBackgroundResource(mIsOpen ? R.drawable.device_bg_open : R.drawable.device_bg_close);
        llQuickSwitch.setBackgroundResource(mIsOpen ? R.drawable.device_bg_open : R.drawable.device_bg_close);

        ivLightGroupSimple.setImageResource(mIsOpen ? R.mipmap.ic_light_group : R.mipmap.ic_light_group_default);
        ivLightGroup.setImageResource(mIsOpen ? R.mipmap.ic_light_group : R.mipmap.ic_light_group_default);

        if (rlLightControl.getVisibility() == View.VISIBLE) {
            brightnessOffline.setVisibility(online ? View.GONE : View.VISIBLE);
            brightness.setOnLine(online);
        }
        // false  显示
        switchSimpleOffline.setVisibility(online ? View.GONE : View.VISIBLE);
    }

    @Override
    public String getTempEnvironment() {
        return mCurrentrightness;
    }

    @Override
    public void updateWindowUi(boolean online) {
        curtainControl.setOnLine(online);
        windowOffline.setVisibility(online ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateEnvironmentValue(String result) {
        Log.i(TAG, "updateEnvironmentValue -- value: " + result);
        tvState.setText(result);
        tvStateSimple.setText(result);
    }

    @Override
    public RelativeLayout getLightList() {
        return rlLightList;
    }
}
