/*
 * Drives the verification-code step of sign-in. On start it reads the phone number from the view
 * and the extras from the launching Intent, and unless type_from is 2 it asks the model whether
 * the phone is already registered. getVerificationCode requests a code and keeps the returned
 * order number, which nextClick sends along with the typed code. A correct code then either logs
 * in, for a known phone, and opens the main tab on a cleared task, or opens the personal-info
 * screen. Failures share the errorNum counter, and the eleventh one sends the user to the captcha
 * screen.
 */
package com.velnefen.insight.business.login.verficationcode;

import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.utils.Log;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.LoginRequest;
import com.velnefen.insight.bean.PhoneExistOutput;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.bean.VerficCodeOutput;
import com.velnefen.insight.bean.VerifyCodePutput;
import com.velnefen.insight.business.login.login.CaptchaViewActivity;
import com.velnefen.insight.business.login.personinfo.SettingPersonInfoActivity;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.ErrorUtils;
import com.velnefen.insight.utils.PhoneUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import io.reactivex.observers.DisposableObserver;

import java.net.SocketException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VerificationCodePresenter extends VerificationCodeContract.Presenter {
    private static final String TAG = "VerificationCodePresent";
    private String mPhoneNum = "";
    private String mCodeInput = "";
    /**
     * Used only when handing off to the captcha screen.
     */
    private String mAreaCode;

    public boolean mPass;

    @Override
    protected void addSome() {
        // The phone number is read even when there is no Intent. In that case mTypeFrom stays 0
        // and the existence check never runs.
        mPhoneNum = mView.getPhoneNum();
        Intent iIntent = mView.getIIntent();
        if (null != iIntent) {
            mAreaCode = iIntent.getStringExtra("phone_area_code");

            imgUrl = iIntent.getStringExtra("third_imageurl");
            userName = iIntent.getStringExtra("third_username");
            mAccessToken = iIntent.getStringExtra("wechat_token");
            mRid = iIntent.getStringExtra("phone_rid");
            mOpenId = iIntent.getStringExtra("wechat_userid");
            // Defaults to 1. Value 2 skips the existence check, so isPhoneExist stays false and a
            // correct code always leads to the personal-info screen, with the token, open id, user
            // name and image URL passed along.
            mTypeFrom = iIntent.getIntExtra("type_from", 1);
            if (mTypeFrom != 2)
                verifyPhoneExist();
        }
    }

    @Override
    protected void nextClick(String code) {
        mView.showLoadingDialog();
        mCodeInput = code;
        // No order number means no code has been obtained yet, so this counts as a failed attempt
        // without calling the server.
        if (StringUtils.isEmpty(orderNumber)) {
            mView.dismissLoadingDialog();
            mView.ToastAsCenter(StringUtils.getResString(R.string.get_verificationcode_error));
            errorNum++;
            // Equality fires only on the eleventh failure. For example, errorNum goes from 10 to
            // 11 here, the captcha screen opens and this view exits.
            if (errorNum == 11) {
                CaptchaViewActivity.start(mView.getIContext(), mAreaCode, mPhoneNum, mTypeFrom);
                mView.exit();
            }
            return;
        }
        mModel.verifycode(mPhoneNum, orderNumber, code, new DisposableObserver<VerifyCodePutput>() {
            @Override
            public void onNext(VerifyCodePutput verifyCodePutput) {
                if (null != verifyCodePutput) {
                    if (verifyCodePutput.errCode == 0) {
                        // Filled in asynchronously by verifyPhoneExist. If that call has not
                        // answered or has failed, the value is false and the user goes to the
                        // personal-info screen.
                        if (isPhoneExist) {
                            //手机号已被绑定过就登陆
                            login();
                        } else {
                            mView.dismissLoadingDialog();
                            if (mTypeFrom == 2) {
                                SettingPersonInfoActivity.start(mView.getIContext(), mPhoneNum, orderNumber, mCodeInput, mAccessToken, mOpenId, userName, imgUrl, mTypeFrom);
                            } else {
                                SettingPersonInfoActivity.start(mView.getIContext(), mPhoneNum, orderNumber, mCodeInput, mTypeFrom);
                            }
                        }
                        // Only a correct code resets the shared counter.
                        errorNum = 0;
                    } else {
                        mView.dismissLoadingDialog();
                        showToast(verifyCodePutput.errCode, StringUtils.getResString(R.string.verification_code_error));
                        errorNum++;
                        if (errorNum == 11) {
                            CaptchaViewActivity.start(mView.getIContext(), mAreaCode, mPhoneNum, mTypeFrom);
                            mView.exit();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissLoadingDialog();
                // Transport errors show a message but do not count toward errorNum.
                mView.ToastAsBottom(R.string.verification_code_error);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void getVerificationCode() {
        mModel.getVerificationcode(mPhoneNum, mRid, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<VerficCodeOutput>() {
            @Override
            public void onSuccess(VerficCodeOutput result) {
                if (null != result && result.errCode == 0) {
                    // Overwritten on each successful request, so nextClick and login always use
                    // the latest code's order number.
                    orderNumber = result.orderNumber;
                    mView.ToastAsCenter(StringUtils.getResString(R.string.get_verificationcode_success));
                } else {
                    showToast(result.errCode, StringUtils.getResString(R.string.get_verificationcode_error));
                    // Clears the entered code after a refused request.
                    mView.getCodeView().resetCode();
                    errorNum++;
                    if (errorNum == 11) {
                        CaptchaViewActivity.start(mView.getIContext(), mAreaCode, mPhoneNum, mTypeFrom);
                        mView.exit();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures here are only logged and do not count toward errorNum.
                LogUtils.i(TAG, "onError: " + errorMsg);
            }
        }));
    }

    /**
     * Order number of the latest code request. It is required by nextClick and login, and while it
     * is empty verification is refused.
     */
    private String orderNumber;
    private String mAccessToken;
    private int mTypeFrom;
    /**
     * Shared by code requests and code checks. It triggers the captcha screen when it reaches 11.
     */
    private int errorNum;
    private String userName = "";
    private String imgUrl = "";
    private String mOpenId;
    private String mRid;
    private boolean isPhoneExist;

    /**
     * 验证该手机号是否存在
     */
    private void verifyPhoneExist() {
        mModel.verifyPhoneExist(mPhoneNum, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<PhoneExistOutput>() {
            @Override
            public void onSuccess(PhoneExistOutput phoneExistOutput) {
                if (null != phoneExistOutput && phoneExistOutput.errCode == 0) {
                    // Set only on a successful reply. Otherwise the value keeps its default of
                    // false.
                    isPhoneExist = phoneExistOutput.exist;
                    return;
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Log.i(TAG, "verifyPhoneExist -- errorMsg: " + errorMsg);
            }
        }));
    }

    private void toMain() {
        Intent intent = new Intent(mView.getIContext(), MainTabActivity.class);
        intent.putExtra("loginSuccess", true);
        // Clearing the task removes the login screens from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mView.go(intent);
    }

    /**
     * Called only after the server has accepted the code. It sends the phone number, order number
     * and code again in a JSON body.
     */
    private void login() {
        if (StringUtils.isEmpty(orderNumber)) {
            return;
        }
        LoginRequest request = new LoginRequest();
        request.appType = "inSightApp";
        request.signInMode = 1;
        LoginRequest.VerifyCodeBean bean = new LoginRequest.VerifyCodeBean();
        bean.orderNumber = orderNumber;
        bean.phoneNumber = mPhoneNum;
        bean.verificationCode = mCodeInput;
        request.verifyCode = bean;
        String mainDeviceID = null;
        try {
            // The device id is the MAC address. If reading it throws SocketException, a fixed
            // fallback string is used instead.
            mainDeviceID = PhoneUtils.getMacAddress();
        } catch (SocketException e) {
            e.printStackTrace();
            mainDeviceID = "null_Imei_Android";
        }
        request.deviceId = mainDeviceID;
        Gson gson2 = new Gson();
        String json = gson2.toJson(request);
        // Only the mode fields are logged, not the phone number or the code.
        LogUtils.i(TAG, "login-request: appType=" + request.appType + ", signInMode=" + request.signInMode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        mModel.login(body, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<UserOutput>() {
            @Override
            public void onSuccess(UserOutput output) {
                mView.dismissLoadingDialog();
                if (null != output && output.errCode == 0) {
                    SpAPI.THIS.setUserInfo(output);
                    toMain();
                } else {
                    showToast(output.errCode, StringUtils.getResString(R.string.login_error));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mView.dismissLoadingDialog();
                mView.ToastAsCenter(StringUtils.getResString(R.string.login_error));
            }
        }));
    }

    /**
     * Prefers the ErrorUtils message for errCode and falls back to showMsg when that message is
     * empty. It then passes the code as a string, together with the chosen text, to
     * DeviceUtils.getErrorMsg, which produces the text that is shown.
     */
    public void showToast(int errCode, String showMsg) {
        String errorMsg = ErrorUtils.getErrorMsg(errCode);
        showMsg = StringUtils.isEmpty(errorMsg) ? showMsg : errorMsg;
        errorMsg = DeviceUtils.getErrorMsg(String.valueOf(errCode), showMsg);
        mView.ToastAsCenter(errorMsg);
    }

    @Override
    protected void onStart() {

    }

}
