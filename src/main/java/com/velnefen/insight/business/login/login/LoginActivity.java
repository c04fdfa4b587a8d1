package com.velnefen.insight.business.login.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.business.login.useragreement.UserAgreementActivity;
import com.velnefen.insight.business.login.verficationcode.VerificationCodeActivity;
import com.velnefen.insight.net.SocketManager;
import com.velnefen.insight.utils.BaseActivityUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.PhoneUtils;

/**
 * 手机号登录：输入 +86 手机号，校验后进入验证码页（是否注册、登录或注册由验证码页处理）。
 * 因 token 失效被拉起时（token_expired），先关闭其余页面。
 */
public class LoginActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {
    private static final String AREA_CODE = "+86";
    private EditText etPhoneInput;
    private View llClear;
    private TextView tvNext;

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_login;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // 未登录的用户落在这里：断开上一次登录的 socket
        SocketManager.getInstance().close();
        SocketManager.release();
        if (getIntent().getBooleanExtra("token_expired", false)) {
            BaseActivityUtils.getInstance().removeActivity(this);
            BaseActivityUtils.getInstance().finishAllActivity(false);
            BaseActivityUtils.getInstance().addActivity(this);
        }
        etPhoneInput = findViewById(R.id.et_phone_input);
        llClear = findViewById(R.id.ll_clear);
        tvNext = findViewById(R.id.tv_next);
        ((TextView) findViewById(R.id.tv_area_code)).setText(AREA_CODE);
        updateBtState(false);
        etPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                llClear.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                updateBtState(content.length() == 11);
            }
        });
        llClear.setOnClickListener(v -> etPhoneInput.setText(""));
        tvNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                nextClick(etPhoneInput.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_agreement).setOnClickListener(v -> UserAgreementActivity.start(this, getString(R.string.ui_user_agreement)));
    }

    private void nextClick(String phone) {
        if (!PhoneUtils.isChinaPhoneLegal(phone)) {
            ToastAsCenter(R.string.phone_error);
        } else if (!InsightConfig.hasNet) {
            ToastAsCenter(R.string.net_error);
        } else {
            VerificationCodeActivity.start(this, AREA_CODE, phone, null, 1);
        }
    }

    private void updateBtState(boolean isEnable) {
        tvNext.setBackgroundResource(isEnable ? R.mipmap.bg_login_next_blue : R.mipmap.bt_login_next);
        tvNext.setTextAppearance(this, isEnable ? R.style.login_next_canclick_Style : R.style.login_next_unclick_Style);
    }
}
