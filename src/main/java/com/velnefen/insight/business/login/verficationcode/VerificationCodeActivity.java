/*
 * Drives the screen where a user enters a code sent to their phone. setContentViewAfter reads the
 * phone number and area code from the launching intent, shows a masked number, wires the code view
 * to the presenter, starts a request and opens the keyboard. Text changes show or hide the clear
 * button and enable the next button only at six characters. The next button hands the trimmed code
 * to the presenter, which reaches back into this screen through getIIntent, getPhoneNum and
 * getCodeView.
 */
package com.velnefen.insight.business.login.verficationcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.customview.CodeView;
import com.velnefen.insight.utils.SoftKeyboardUtils;

public class VerificationCodeActivity extends InsightBaseActivity<VerificationCodePresenter, VerificationCodeModel>
        implements VerificationCodeContract.View {
    /**
     * Intent extra keys, public so code outside this class can look up the same extras.
     */
    public static final String PHONE_AREA_CODE = "phone_area_code";
    public static final String PHONE_NUM = "phone_num";
    public static final String PHONE_RID = "phone_rid";
    public static final String TYPE_FROM = "type_from";
    public static final String WECHAT_TOKEN = "wechat_token";
    public static final String WECHAT_USERID = "wechat_userid";
    public static final String THIRD_USERNAME = "third_username";
    public static final String THIRD_IMAGEURL = "third_imageurl";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.code_input)
    EditText mCodeInput;
    @BindView(R.id.ll_clear)
    RelativeLayout llClear;
    @BindView(R.id.tv_code)
    CodeView mCodeView;
    @BindView(R.id.tv_phone_tip0)
    TextView mPhoneTip;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Set only from the intent in setContentViewAfter; either stays null when its extra is
     * missing.
     */
    private String mAreaCode;
    private String mPhoneNum;
    private CodeView.CodeViewClickListener codeViewListener;
    @BindView(R.id.rl_captchaview)
    RelativeLayout rlCaptchaview;

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_verification_code;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            mPhoneNum = intent.getStringExtra(PHONE_NUM);
            mAreaCode = intent.getStringExtra(PHONE_AREA_CODE);
        }
        // The tip is filled only when both values are present, so a missing one leaves the
        // layout's own text.
        if (!StringUtils.isEmpty(mPhoneNum) && !StringUtils.isEmpty(mAreaCode)) {
            String showPhone = adjustPhone(mPhoneNum);
            mPhoneTip.setText(mContext.getResources().getString(R.string.phone_num_tip, mAreaCode, showPhone));
        }
        // Starts with the next button disabled, since the input is still empty.
        updateBtState("");
        // initListener must run before setClickListener, because it is what assigns
        // codeViewListener; the other order would pass null.
        initListener();
        mCodeView.setClickListener(codeViewListener);

        mCodeView.setContent("60s");
        mPresenter.addSome();
        mCodeView.click();
        SoftKeyboardUtils.showSoftInputFromWindow(this,mCodeInput);
    }

    private void initListener() {
        codeViewListener = () -> mPresenter.getVerificationCode();
        mCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads and trims the field rather than s, so input of only spaces counts as empty
                // and hides the clear button.
                String inputCode = mCodeInput.getText().toString().trim();
                if (StringUtils.isEmpty(inputCode)) {
                    llClear.setVisibility(View.GONE);
                } else {
                    llClear.setVisibility(View.VISIBLE);
                }
                updateBtState(inputCode);

            }
        });
    }

    /**
     * Entry for the phone flow: carries the room id under PHONE_RID and no third-party data.
     */
    public static void start(Context mContext, String areaPhoneCode, String phoneNum, String roomId, int type) {
        Intent intent = new Intent(mContext, VerificationCodeActivity.class);
        intent.putExtra(PHONE_AREA_CODE, areaPhoneCode);
        intent.putExtra(PHONE_NUM, phoneNum);
        intent.putExtra(TYPE_FROM, type);
        intent.putExtra(PHONE_RID, roomId);
        mContext.startActivity(intent);
    }

    /**
     * Entry for the third-party flow: carries token, user id, name and avatar instead of a room
     * id.
     */
    public static void start(Context mContext, String areaPhoneCode, String phoneNum, String wechatToken,
                             String wechatUserid, String thirdUsername, String headImgUrl, int type) {
        Intent intent = new Intent(mContext, VerificationCodeActivity.class);
        intent.putExtra(PHONE_AREA_CODE, areaPhoneCode);
        intent.putExtra(PHONE_NUM, phoneNum);
        intent.putExtra(WECHAT_TOKEN, wechatToken);
        intent.putExtra(WECHAT_USERID, wechatUserid);
        intent.putExtra(THIRD_USERNAME, thirdUsername);
        intent.putExtra(THIRD_IMAGEURL, headImgUrl);
        intent.putExtra(TYPE_FROM, type);

        mContext.startActivity(intent);
    }


    @OnClick({ R.id.rl_back, R.id.ll_clear, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_clear:
                mCodeInput.setText("");
                break;
            case R.id.tv_next:
                String codeInput = mCodeInput.getText().toString().trim();
                // The button is disabled unless six characters are typed, but this check still
                // answers an empty code with a toast.
                if (!StringUtils.isEmpty(codeInput)) {
                    mPresenter.nextClick(codeInput);
                } else {
                    Toast(R.string.verification_code_empty);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the first three characters and everything from index 7, replacing indices 3 to 6 with
     * four stars: 13812345678 becomes 138****5678. A number shorter than seven characters makes
     * substring throw; the exception is caught and an empty string is returned.
     */
    private String adjustPhone(String phoneNum) {
        String showPhone = "";
        try {
            showPhone = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showPhone;

    }

    public void updateBtState(String inputCode) {
        // Enables only for exactly six trimmed characters: 12345 or 1234567 leave it disabled,
        // while 123456 enables it and switches to the clickable style.
        if (!StringUtils.isEmpty(inputCode) && inputCode.length() == 6) {
            tvNext.setEnabled(true);
            tvNext.setTextAppearance(mContext, R.style.bt_click_Style);
        } else {
            tvNext.setEnabled(false);
            tvNext.setTextAppearance(mContext, R.style.bt_unclick_Style);
        }
    }


    @Override
    public Intent getIIntent() {
        return getIntent();
    }

    @Override
    public String getPhoneNum() {
        return mPhoneNum;
    }

    @Override
    public CodeView getCodeView() {
        return mCodeView;
    }
}
