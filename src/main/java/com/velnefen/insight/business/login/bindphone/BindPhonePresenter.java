/*
 * Holds the values the screen was launched with and checks a typed number before moving on.
 * addSome copies four intent extras into fields. nextClick requires a number that PhoneUtils
 * accepts and a set network flag, then shows a loading dialog and asks the model whether the
 * number exists. A number that exists gets a toast; one that does not starts the verification-code
 * screen with the number and the stored extras.
 */
package com.velnefen.insight.business.login.bindphone;

import android.content.Intent;

import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.PhoneExistOutput;
import com.velnefen.insight.business.login.verficationcode.VerificationCodeActivity;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.PhoneUtils;

/**
 * 绑定手机号
 */
public class BindPhonePresenter extends BindPhoneContract.Presenter {
    private String mUserName;//用户的昵称
    private String mThirdHeadImg;//微信头像
    private String mAccessToken;//微信获取的token
    private String mOpenId;//微信的openId
    private String mInputphone;
    @Override
    protected void addSome() {
        // With a null intent the four fields stay null and are later passed on as null.
        Intent iIntent = mView.getIIntent();
        if (iIntent != null) {
            mUserName = iIntent.getStringExtra(BindPhoneActivity.THIRD_USERNAME);
            mThirdHeadImg = iIntent.getStringExtra(BindPhoneActivity.THIRD_HEADIMG);
            mAccessToken = iIntent.getStringExtra(BindPhoneActivity.WECHAT_TOKEN);
            mOpenId = iIntent.getStringExtra(BindPhoneActivity.WECHAT_USERID);
        }
    }

    @Override
    protected void nextClick(String phoneNum) {
        this.mInputphone = phoneNum;
        if (PhoneUtils.isChinaPhoneLegal(phoneNum)) {
            //请求验证手机号是否已经被注册
            if(InsightConfig.hasNet){
                verifyPhoneExist(phoneNum);
            }else{
                mView.ToastAsCenter(R.string.net_error);
            }
        } else {
            mView.ToastAsCenter(R.string.phone_error);
        }
    }

    /**
     * 验证电话号码是否已存在（调用接口判断）
     */
    private void verifyPhoneExist(String phoneNum) {
        // Shown before the request, and each callback path below dismisses it.
        mView.showLoadingDialog();
        mModel.verifyPhoneExist(phoneNum, new OnSuccessAndFaultSub<PhoneExistOutput>(new OnSuccessAndFaultListener<PhoneExistOutput>() {
            @Override
            public void onSuccess(PhoneExistOutput phoneExistOutput) {
                if(phoneExistOutput != null){
                    if(phoneExistOutput.errCode == 0 ){
                        if(phoneExistOutput.exist){
                            //存在了
                            mView.ToastAsCenter(R.string.phone_exist);
                        }else{
                            //手机号不存在
                            VerificationCodeActivity.start(mView.getIContext(), "+86",phoneNum,mAccessToken,mOpenId,mUserName,mThirdHeadImg,2);
                        }
                    }
                }
                // Runs after the verification screen has been started, so the dialog closes as it
                // opens; a null body or a nonzero errCode closes it too, with no message, as a failure does.
                mView.dismissLoadingDialog();
            }

            @Override
            public void onFault(String errorMsg) {
                // The error text is ignored; the dialog closes with no message.
                mView.dismissLoadingDialog();
            }
        }));
    }

    @Override
    protected void onStart() {}
}
