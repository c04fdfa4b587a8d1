/*
 * Shows a phone-number entry screen and passes the number the user types to the presenter. start
 * puts four strings on the launch intent. setContentViewAfter installs the input listeners and
 * then has the presenter read those strings back through getIIntent. While the user types, the
 * clear control shows whenever the trimmed text is non-empty, and the next button takes its
 * highlighted look only at exactly eleven characters. Clicks on back, clear and next all arrive in
 * onViewClicked, and next hands the trimmed text to nextClick.
 */
package com.velnefen.insight.business.login.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;

public class BindPhoneActivity extends InsightBaseActivity<BindPhonePresenter, BindPhoneModel> implements BindPhoneContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_phone_input)
    EditText etPhoneInput;
    @BindView(R.id.ll_clear)
    RelativeLayout llClear;
    @BindView(R.id.ll_phone_input)
    LinearLayout llPhoneInput;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Shared extra keys: start writes the values under these constants and the presenter's addSome
     * reads them back with the same constants.
     */
    public static final String THIRD_USERNAME = "third_username";//昵称
    public static final String THIRD_HEADIMG = "third_headimg";//微信头像
    public static final String WECHAT_TOKEN = "wechat_token";//微信获取的token
    public static final String WECHAT_USERID = "wechat_userid";//微信的openId

    @Override
    public InsightBaseActivity.HEADER_TYPE getHeaderType() {
        return InsightBaseActivity.HEADER_TYPE.TYPE_NORMAL;
    }


    /**
     * Wires the listeners first, then has the presenter copy the launch extras, so the extras are
     * stored before any next click can reach nextClick.
     */
    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        initListener();
        mPresenter.addSome();
    }

    private void initListener() {
        etPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself and trims it, so input made only of spaces counts as
                // empty, which hides the clear control and dims the button.
                String content = etPhoneInput.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    llClear.setVisibility(View.GONE);
                    updateBtState(false);
                } else {
                    llClear.setVisibility(View.VISIBLE);
                    // Counts characters, not digits, after trimming the ends only: "12345678901"
                    // highlights the button, while the ten-character "1234567890" and any
                    // twelve-character text dim it.
                    if (content.length() == 11) {
                        updateBtState(true);
                    } else {
                        updateBtState(false);
                    }
                }
            }
        });

        // The clear control shows only while the field has focus and holds non-blank text; losing
        // focus always hides it, but typing can show it again through the text watcher.
        etPhoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String trim = etPhoneInput.getText().toString().trim();
                if (hasFocus) {
                    if (StringUtils.isEmpty(trim)) {
                        llClear.setVisibility(View.GONE);
                    } else {
                        llClear.setVisibility(View.VISIBLE);

                    }
                } else {
                    llClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Launches the screen with the four values as string extras; a null argument is stored as a
     * null extra, and the presenter then reads null.
     */
    public static void start(Context context, String third_username, String third_headimg, String wechat_token, String wechat_userid) {
        Intent starter = new Intent(context, BindPhoneActivity.class);
        starter.putExtra(THIRD_USERNAME, third_username);
        starter.putExtra(THIRD_HEADIMG, third_headimg);
        starter.putExtra(WECHAT_TOKEN, wechat_token);
        starter.putExtra(WECHAT_USERID, wechat_userid);
        context.startActivity(starter);
    }

    /**
     * The binding class forwards clicks on these three ids here after debouncing them.
     */
    @OnClick({R.id.rl_back, R.id.ll_clear, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_clear:
                // Setting empty text fires afterTextChanged, which hides the clear control and
                // dims the button.
                etPhoneInput.setText("");
                break;
            case R.id.tv_next:
                // The next button stays clickable whatever its look, so any text reaches the
                // presenter, and nextClick is where an invalid number is rejected.
                String phoneNum = etPhoneInput.getText().toString().trim();
                mPresenter.nextClick(phoneNum);
                break;
        }
    }

    /**
     * Swaps only the background and text style; it does not enable or disable the view.
     */
    private void updateBtState(boolean isEnable) {
        if (isEnable) {
            tvNext.setBackgroundResource(R.mipmap.bg_login_next_blue);
            tvNext.setTextAppearance(this, R.style.login_next_canclick_Style);
        } else {
            tvNext.setBackgroundResource(R.mipmap.bt_login_next);
            tvNext.setTextAppearance(this, R.style.login_next_unclick_Style);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_bind_phone;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * Exposes the launch intent through the contract so the presenter can read the extras without
     * knowing the activity type.
     */
    @Override
    public Intent getIIntent() {
        return getIntent();
    }
}
