/*
 * Login screen with two routes. The phone route gives the next button its enabled look at 11
 * characters, validates the number and the network flag on click, and opens
 * VerificationCodeActivity with the fixed area code. The WeChat route chains two requests through
 * subscribe: WeChat authorization, then a signin request built from the returned token and openId.
 * That result either stores the user and opens the main tabs, sends an unbound account to
 * BindPhoneActivity, or shows an error. Before either route, the page closes the previous socket
 * and, when opened for an expired token, finishes every other activity.
 */
package com.velnefen.insight.business.login.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.LoginRequest;
import com.velnefen.insight.business.login.bindphone.BindPhoneActivity;
import com.velnefen.insight.business.login.useragreement.UserAgreementActivity;
import com.velnefen.insight.business.login.verficationcode.VerificationCodeActivity;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.net.SocketManager;
import com.velnefen.insight.utils.BaseActivityUtils;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.PhoneUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.velnefen.insight.wxapi.WeChatSignIn;

import java.net.SocketException;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 手机号登录：输入 +86 手机号，校验后进入验证码页（是否注册、登录或注册由验证码页处理）。
 * 微信登录：微信授权后登录，未绑定手机号的微信账号去绑定手机号。
 * 因 token 失效被拉起时（token_expired），先关闭其余页面。
 */
public class LoginActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {
    /**
     * Shown beside the input and passed to the code page; no other area code can be chosen.
     */
    private static final String AREA_CODE = "+86";
    /** 微信账号未绑定手机号 */
    private static final int WECHAT_NO_PHONE = 107;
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
        // The page removes itself before finishAllActivity so it survives the sweep, then adds
        // itself back so the activity list still tracks it.
        if (getIntent().getBooleanExtra("token_expired", false)) {
            BaseActivityUtils.getInstance().removeActivity(this);
            BaseActivityUtils.getInstance().finishAllActivity(false);
            BaseActivityUtils.getInstance().addActivity(this);
        }
        etPhoneInput = findViewById(R.id.et_phone_input);
        llClear = findViewById(R.id.ll_clear);
        tvNext = findViewById(R.id.tv_next);
        ((TextView) findViewById(R.id.tv_area_code)).setText(AREA_CODE);
        // The button starts with the disabled look. Only its appearance ever changes; its click
        // listener is always active.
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
                // Length 11 only switches the look, and the number is still checked by PhoneUtils
                // in nextClick. Example: seven digits keep the disabled look, but a click still
                // runs nextClick.
                updateBtState(content.length() == 11);
            }
        });
        // Clearing the text fires afterTextChanged, which hides the clear button and restores the
        // disabled look.
        llClear.setOnClickListener(v -> etPhoneInput.setText(""));
        tvNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                nextClick(etPhoneInput.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_wechat).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                weChatClick();
            }
        });
        findViewById(R.id.tv_agreement).setOnClickListener(v -> UserAgreementActivity.start(this, getString(R.string.ui_user_agreement)));
    }

    /**
     * The loading dialog stays up across both requests: the inner success handler closes it, and
     * subscribe's fault path closes it if either request fails.
     */
    private void weChatClick() {
        showLoadingDialog();
        subscribe(WeChatSignIn.authorize(), auth -> {
            LoginRequest request = new LoginRequest();
            request.appType = "inSightApp";
            request.signInMode = 3;
            request.verifyWeChat = new LoginRequest.VerifyWeChatBean();
            request.verifyWeChat.clientType = 1;
            request.verifyWeChat.verifyType = 2;
            request.verifyWeChat.accessToken = auth.accessToken;
            request.verifyWeChat.openId = auth.openId;
            // If PhoneUtils.getMacAddress throws SocketException, a fixed placeholder is sent as
            // the device id so the request still goes out.
            try {
                request.deviceId = PhoneUtils.getMacAddress();
            } catch (SocketException e) {
                e.printStackTrace();
                request.deviceId = "null_Imei_Android";
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
            subscribe(RetrofitFactory.getHttpAPI(HttpAPI.class).signin(DataUtils.getToken(), body), output -> {
                dismissLoadingDialog();
                // With errCode 0 the response is stored as user info, and the main tabs open in a
                // cleared task with the loginSuccess extra, which removes this page and every page
                // under it.
                if (output.errCode == 0) {
                    SpAPI.THIS.setUserInfo(output);
                    Intent intent = new Intent(this, MainTabActivity.class);
                    intent.putExtra("loginSuccess", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    go(intent);
                } else if (output.errCode == WECHAT_NO_PHONE) {
                    // The WeChat nickname, avatar URL and credentials are handed to the bind page,
                    // and this page stays open underneath it.
                    BindPhoneActivity.start(this, auth.nickName, auth.headImgUrl, auth.accessToken, auth.openId);
                } else {
                    ToastAsCenter(R.string.login_error);
                }
            });
        });
    }

    private interface Done<T> {
        void on(T result);
    }

    /** 响应交给 done；请求失败提示登录失败 */
    private <T> void subscribe(Observable<T> observable, Done<T> done) {
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable,
                new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<T>() {
                    @Override
                    public void onSuccess(T result) {
                        done.on(result);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        dismissLoadingDialog();
                        ToastAsCenter(R.string.login_error);
                    }
                }));
    }

    private void nextClick(String phone) {
        // The number is checked before the network flag, so an invalid number shows phone_error
        // even when offline.
        if (!PhoneUtils.isChinaPhoneLegal(phone)) {
            ToastAsCenter(R.string.phone_error);
        } else if (!InsightConfig.hasNet) {
            ToastAsCenter(R.string.net_error);
        } else {
            VerificationCodeActivity.start(this, AREA_CODE, phone, null, 1);
        }
    }

    /**
     * Swaps only the background and text style to show whether 11 characters were typed.
     */
    private void updateBtState(boolean isEnable) {
        tvNext.setBackgroundResource(isEnable ? R.mipmap.bg_login_next_blue : R.mipmap.bt_login_next);
        tvNext.setTextAppearance(this, isEnable ? R.style.login_next_canclick_Style : R.style.login_next_unclick_Style);
    }
}
