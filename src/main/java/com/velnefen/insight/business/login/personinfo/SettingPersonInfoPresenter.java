/*
 * Runs the profile step of sign-up. addSome copies the phone verification and WeChat data from the
 * launching Intent into fields and prefills the view. nextClick either signs up at once or first
 * uploads the chosen head image and then signs up with the returned URL, and skip signs up by
 * phone with a random nickname. Each request is serialized with Gson into a JSON body and sent
 * through the model; on success the user is saved and the main screen opens on a cleared task.
 * addSome must run before nextClick or skip, because the request builders read the fields it
 * fills.
 */
package com.velnefen.insight.business.login.personinfo;

import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.bean.HeadUploadOutput;
import com.velnefen.insight.bean.HeadUploadRequest;
import com.velnefen.insight.bean.LoginRequest;
import com.velnefen.insight.bean.LoginUpRequest;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.CommonStringUtils;
import com.velnefen.insight.utils.FileUtils;
import com.velnefen.insight.utils.PhoneUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.io.File;
import java.net.SocketException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SettingPersonInfoPresenter extends SettingPersonInfoContract.Presenter {
    private static final String TAG = "SettingPersonInfoPresen";
    /**
     * A value of 2 selects WeChat sign-up; any other value selects phone sign-up.
     */
    private int mTypeFrom;
    private String mPhoneNum;
    private String mOrderNumber;
    private String mVerificationCode;
    private String mAccessToken;
    private String mOpenId;
    /**
     * Set only by a successful upload and never reset, so a later upload that fails keeps the
     * earlier value.
     */
    private String mHeadUploadUrl;
    /**
     * Kept so that the upload callback can sign up with the name typed at click time.
     */
    private String mNameInput;


    @Override
    protected void onStart() {
    }

    @Override
    protected void addSome() {
        Intent intent = mView.getIIntent();
        if (intent != null) {
            mPhoneNum = intent.getStringExtra("phoneNum");
            mOrderNumber = intent.getStringExtra("orderNumber");
            mVerificationCode = intent.getStringExtra("verificationCode");
            mAccessToken = intent.getStringExtra("wechat_token");
            mOpenId = intent.getStringExtra("wechat_userid");
            // Defaults to 1, which is phone mode, when the extra is absent.
            mTypeFrom = intent.getIntExtra("type_from", 1);

            String username = intent.getStringExtra("third_username");
            String imageurl = intent.getStringExtra("third_imageurl");
            // Only non-empty third-party values prefill the view; otherwise the view keeps its own
            // defaults.
            if (!StringUtils.isEmpty(username)) {
                mView.setThirdName(username);
            }
            if (!StringUtils.isEmpty(imageurl)) {
                mView.setThirdIImage(imageurl);
            }
        }

    }

    @Override
    protected void nextClick(String nameInput, String imagePath, boolean isUrl) {
        mNameInput = nameInput;
        mView.showLoadingDialog();
        // Without an image, sign-up runs at once; with one, the upload runs first and its callback
        // starts sign-up, so the loading dialog spans both requests.
        if (StringUtils.isEmpty(imagePath)) {
            if (mTypeFrom == 2) {
                // Unlike the phone branch, this passes nameInput and imagePath through unchanged,
                // including null.
                loginWeChat(nameInput, imagePath);
            } else {
                // imagePath is empty in this branch, so headUrl is always "".
                loginPhone(StringUtils.isEmpty(nameInput) ? "" : nameInput, StringUtils.isEmpty(imagePath) ? "" : imagePath);
            }
        } else {
            headUpload(imagePath, isUrl);
        }
    }

    @Override
    protected void skip() {
        mView.showLoadingDialog();
        // Skip always uses phone mode whatever mTypeFrom is; the nickname is a fixed prefix
        // followed by 13 characters from getRandStr.
        String phoneName = "用户" + CommonStringUtils.getRandStr(13);
        loginPhone(phoneName, "");
    }

    /**
     * 手机注册并登录
     */
    private void loginPhone(String userName, String headUrl) {
        LoginUpRequest loginRequest = new LoginUpRequest();
        loginRequest.appType = "inSightApp";
        // Phone sign-up uses mode 1, while loginWeChat uses mode 3.
        loginRequest.signUpMode = 1;

        LoginRequest.UserBasesBean userBasesBean = new LoginRequest.UserBasesBean();
        userBasesBean.nickName = userName;
        userBasesBean.headImgUrl = headUrl;

        LoginRequest.VerifyCodeBean verifyCodeBean = new LoginRequest.VerifyCodeBean();
        verifyCodeBean.orderNumber = mOrderNumber;
        verifyCodeBean.phoneNumber = mPhoneNum;
        verifyCodeBean.verificationCode = mVerificationCode;
        loginRequest.verifyCode = verifyCodeBean;

        loginRequest.userBases = userBasesBean;
        String deviceId;
        try {
            // The MAC address serves as the device id; if reading it throws SocketException, a
            // fixed fallback string is sent instead.
            deviceId = PhoneUtils.getMacAddress();
        } catch (SocketException e) {
            e.printStackTrace();
            deviceId = "null_Imei_Android";
        }
        loginRequest.deviceId = deviceId;
        // Gson leaves out null fields by default, so verification values missing from the Intent
        // are omitted from the JSON rather than sent as null.
        String postData = new Gson().toJson(loginRequest);
        LogUtils.i(TAG, "loginPhone-request");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);
        login(body);
    }

    private void loginWeChat(String userName, String headUrl) {
        LoginUpRequest loginRequest = new LoginUpRequest();
        loginRequest.appType = "inSightApp";
        // WeChat sign-up sends the WeChat token and open id together with the same phone
        // verification block the phone path uses.
        loginRequest.signUpMode = 3;

        LoginRequest.UserBasesBean userBasesBean = new LoginRequest.UserBasesBean();
        userBasesBean.nickName = userName;
        userBasesBean.headImgUrl = headUrl;

        LoginRequest.VerifyWeChatBean verifyWeChatBean = new LoginRequest.VerifyWeChatBean();
        verifyWeChatBean.clientType = 1;
        verifyWeChatBean.verifyType = 2;
        verifyWeChatBean.accessToken = mAccessToken;
        verifyWeChatBean.openId = mOpenId;

        LoginRequest.VerifyCodeBean verifyCodeBean = new LoginRequest.VerifyCodeBean();
        verifyCodeBean.orderNumber = mOrderNumber;
        verifyCodeBean.phoneNumber = mPhoneNum;
        verifyCodeBean.verificationCode = mVerificationCode;

        loginRequest.verifyWeChat = verifyWeChatBean;
        loginRequest.verifyCode = verifyCodeBean;
        loginRequest.userBases = userBasesBean;
        String deviceId;
        try {
            deviceId = PhoneUtils.getMacAddress();
        } catch (SocketException e) {
            e.printStackTrace();
            deviceId = "null_Imei_Android";
        }
        loginRequest.deviceId = deviceId;

        String postData = new Gson().toJson(loginRequest);
        LogUtils.i(TAG, "loginwechat-request");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);
        login(body);
    }

    private void login(RequestBody requestBody) {
        mModel.loginUp(requestBody, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<UserOutput>() {
            @Override
            public void onSuccess(UserOutput userOutput) {
                mView.dismissLoadingDialog();
                // Only errCode 0 counts as success; the user info is saved before navigation so
                // the main screen can read it.
                if (userOutput != null && userOutput.errCode == 0) {
                    SpAPI.THIS.setUserInfo(userOutput);
                    toMain();
                } else {
                    // A response with a non-zero errCode shows the server's errMsg, and a null
                    // response shows the generic login error text.
                    mView.ToastAsCenter(userOutput != null ? userOutput.errMsg.toString() : StringUtils.getResString(R.string.login_error));
                }
            }

            @Override
            public void onFault(String e) {
                LogUtils.i(TAG, "login -- e : " + e);
                mView.dismissLoadingDialog();
                mView.ToastAsCenter(StringUtils.getResString(R.string.login_error));
            }
        }));
    }

    /**
     * 上传头像图片
     */
    private void headUpload(String headImagePath, boolean isUrl) {
        HeadUploadRequest upLoadPictureRequest = new HeadUploadRequest();
        LoginRequest.VerifyCodeBean verifyCodeBean = new LoginRequest.VerifyCodeBean();
        verifyCodeBean.orderNumber = mOrderNumber;
        verifyCodeBean.phoneNumber = mPhoneNum;
        verifyCodeBean.verificationCode = mVerificationCode;
        upLoadPictureRequest.verifyCode = verifyCodeBean;
        // The extension is always jpg, whatever the source image format.
        upLoadPictureRequest.fileExtension = "jpg";

        // A URL is sent as is for the server to fetch; a local path is read and Base64-encoded
        // into content instead.
        if (isUrl) {
            upLoadPictureRequest.url = headImagePath;
        } else {
            String content = FileUtils.imageToBase64(new File(headImagePath));
            upLoadPictureRequest.content = content;
        }
        String postData = new Gson().toJson(upLoadPictureRequest);
        LogUtils.i(TAG, "headUpload-request");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postData);

        mModel.headUpload(body, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<HeadUploadOutput>() {
            @Override
            public void onSuccess(HeadUploadOutput headUploadOutput) {
                // The loading dialog stays up here, because login() dismisses it once sign-up
                // finishes. On a null response or an empty URL it is dismissed here.
                if (headUploadOutput != null) {
                    if (headUploadOutput.errCode == 0) {
                        // A non-zero errCode leaves the field as it was, and the empty check below
                        // then decides the outcome.
                        mHeadUploadUrl = headUploadOutput.url;
                    }
                    if (StringUtils.isEmpty(mHeadUploadUrl)) {
                        mView.dismissLoadingDialog();
                        mView.ToastAsCenter(R.string.setting_user_error);
                    } else {
                        // Uses the same mode choice as nextClick, now with the uploaded image URL
                        // as headUrl.
                        if (mTypeFrom == 2) {
                            loginWeChat(mNameInput, mHeadUploadUrl);
                        } else {
                            loginPhone(mNameInput, mHeadUploadUrl);
                        }
                    }
                } else {
                    mView.dismissLoadingDialog();
                    mView.ToastAsCenter(R.string.setting_user_error);
                }
            }

            @Override
            public void onFault(String e) {
                mView.dismissLoadingDialog();
                LogUtils.i(TAG, " e: " + e);
                // The fault text is compared with the net_error resource string to decide whether
                // to show the network message or the generic setup error.
                if (e.equals(StringUtils.getResString(R.string.net_error))) {
                    mView.ToastAsCenter(R.string.net_error);
                } else {
                    mView.ToastAsCenter(R.string.setting_user_error);
                }
            }
        }));
    }

    private void toMain() {
        Intent intent = new Intent(mView.getIContext(), MainTabActivity.class);
        // Tells MainTabActivity that it was opened right after a successful login.
        intent.putExtra("loginSuccess", true);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the main screen
        // does not return to the sign-up screens; exit then closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mView.go(intent);
        mView.exit();
    }
}
