/*
 * Shows the settings screen for the user id handed over by start. It puts the system notification
 * state and the stored skin state onto two switches. The skin switch flips between stored state 0
 * (default theme) and 1 (the "night" skin), saves the new value, posts an event with code 1001 and
 * updates this screen's own status bar. onResume reads both states again because the notification
 * switch sends the user to ActivityUtils.gotoNotificationSetting and they may come back with a
 * changed setting. Logout clears the stored homes, the current home, the token and the loading
 * flag, then opens the login screen.
 */
package com.velnefen.insight.business.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.customview.CommonHeadLayout;
import com.velnefen.insight.customview.SwitchButton;
import com.velnefen.insight.customview.dialog.ConfirmDialog;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.inter.OnHeaderClickListener;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.PhoneUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import skin.support.SkinCompatManager;

public class SettingActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.tv_account_title)
    TextView tvAccountTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.bt_switch)
    SwitchButton btSwitch;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.tv_about_title)
    TextView tvAboutTitle;
    @BindView(R.id.tv_birthday_enter)
    ImageView tvBirthdayEnter;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    /**
     * Held in a field so onDestroy can dismiss a dialog that is still open; each logout tap builds
     * a new dialog and replaces it.
     */
    private ConfirmDialog mExitDialog;
    private int mStatusBarHeight;
    @BindView(R.id.bt_skin_switch)
    SwitchButton btSkinSwitch;
    @BindView(R.id.header)
    CommonHeadLayout header;
    private String mUserId;

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_setting;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * Cached skin state; 0 means the default theme and any other value is treated as the night
     * skin. The skin listener and onResume keep it in step with SpAPI.
     */
    private int currentState;

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        currentState = SpAPI.THIS.getSkinState();
        Intent intent = getIntent();
        if (intent != null) {
            // The key must match the one written in start; without the extra, mUserId stays null.
            mUserId = intent.getStringExtra("userId");
        }
        tvAccount.setText(mUserId);
        boolean enabled = PhoneUtils.isNotificationEnabled(this);
        btSwitch.setChecked(enabled);
        // Any nonzero stored state checks the switch, e.g. 1 gives checked and 0 gives unchecked.
        if (currentState == 0) {
            btSkinSwitch.setChecked(false);
        } else {
            btSkinSwitch.setChecked(true);
        }

        initListener();
    }

    /**
     * Entry point that supplies the "userId" extra read in setContentViewAfter.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    private void initListener() {
        rlAbout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                go(AboutActivity.class);
            }
        });
        tvExit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showExitDialog();
            }
        });
        btSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Skips changes not made by a touch, so the setChecked calls in setContentViewAfter
            // and onResume cannot open settings if they fire this listener.
            if (!buttonView.isPressed()) {
                return;
            }
            // isChecked is ignored; the switch shows the real state again when onResume runs after
            // the user returns.
            ActivityUtils.gotoNotificationSetting(this);
        });

        btSkinSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            // The toggle follows the cached state, not isChecked: 0 stores and caches 1, then
            // loads the night skin; otherwise it stores 0 and restores the default theme.
            if (currentState == 0) {
                SpAPI.THIS.setSkinState(1);
                currentState = 1;
                SkinCompatManager.getInstance().loadSkin("night", 1);
            } else {
                SpAPI.THIS.setSkinState(0);
                currentState = 0;
                SkinCompatManager.getInstance().restoreDefaultTheme();
            }
            // 通知所有的Activity需要更新，目前固定值
            EventBusUtils.post(new EventMessage<>(1001, "skin_change"));
            // 更新自己的状态栏
            updateSkin(currentState);
        });

        header.setClickListener(new OnHeaderClickListener() {
            @Override
            public void onClickLeftButton() {
                // The left header button only closes this screen; the right text has no action.
                finish();
            }

            @Override
            public void onClickRightText() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean enabled = PhoneUtils.isNotificationEnabled(this);
        btSwitch.setChecked(enabled);
        // Read again from storage so the cached state and switch match even if the skin changed
        // while this screen was in the background.
        currentState = SpAPI.THIS.getSkinState();
        if (currentState == 0) {
            btSkinSwitch.setChecked(false);
        } else {
            btSkinSwitch.setChecked(true);
        }
    }

    /**
     * 退出登录弹框
     */
    private void showExitDialog() {
        (mExitDialog = new ConfirmDialog(this, new ConfirmCallBack() {
            @Override
            public void onClickCancel(Dialog dialog) {
                // Cancel only closes the dialog and keeps the session.
                dialog.dismiss();
            }

            @Override
            public void onClickConfirm(Dialog dialog) {
                // Clears the stored session data before the login screen starts, so nothing from
                // the old account is left in SpAPI.
                SpAPI.THIS.setHomeList(null);
                SpAPI.THIS.setCurrentHome(null);
                SpAPI.THIS.setToken("");
                SpAPI.THIS.setWaitLoading(false);
                ActivityUtils.startLoginAct();
            }
        })).setTitle(R.string.tip_exit_login);
        // Left button is cancel, right is confirm, matching the callbacks above.
        mExitDialog.setButtonContent(R.string.cancel, R.string.confirm);
        mExitDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a logout dialog still tied to this activity's window as the activity goes away,
        // and drops the reference.
        if (mExitDialog != null) {
            mExitDialog.dismiss();
            mExitDialog = null;
        }
    }
}
