/*
 * Security check page shown from the verification-code flow. It fetches a question for the phone
 * number passed in the extras, shows it, and posts the typed answer together with the question id.
 * Both calls share the subscribe helper, which closes the loading dialog and reports network
 * faults. The current question id lives in mCaptchaId and is replaced on each successful load. On
 * a verified answer the page forwards all of its own extras plus the returned rid to
 * VerificationCodeActivity and closes itself; on a rejected answer it loads a fresh question.
 */
package com.velnefen.insight.business.login.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.business.login.verficationcode.VerificationCodeActivity;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 验证码多次失败后的安全验证：显示服务端给出的题目，提交答案，通过后带着票据 rid 回到验证码页。
 */
public class CaptchaViewActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    /** 安全验证接口 */
    public interface CaptchaAPI {
        @GET("usermanagement/external/api/v1/captcha")
        Observable<CaptchaOutput> getCaptcha(@Header("token") String token, @Query("phone") String phone);

        @POST("usermanagement/external/api/v1/captcha/verify")
        Observable<CaptchaOutput> verifyCaptcha(@Header("token") String token, @Body RequestBody body);
    }

    /**
     * Shared response for both endpoints: errCode 0 means success, captchaId and question come
     * from the fetch, and rid comes from the verify call.
     */
    public static class CaptchaOutput {
        public int errCode;
        public String errMsg;
        public String captchaId;
        public String question;
        public String rid;
    }

    private EditText etAnswer;
    private TextView tvQuestion;
    /**
     * Id of the question on screen; it stays empty until the first load succeeds, and submit
     * checks it before posting.
     */
    private String mCaptchaId;

    /**
     * 从验证码页打开时带上它的全部 extras（含微信登录数据），通过后原样转回。
     */
    public static void start(Context context, String areaCode, String phone, int typeFrom) {
        Intent intent = new Intent(context, CaptchaViewActivity.class);
        // Only an Activity has an intent to copy. The three phone extras are set afterwards, so
        // they override any copied values that use the same keys.
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            intent.putExtras(((Activity) context).getIntent());
        }
        intent.putExtra(VerificationCodeActivity.PHONE_AREA_CODE, areaCode);
        intent.putExtra(VerificationCodeActivity.PHONE_NUM, phone);
        intent.putExtra(VerificationCodeActivity.TYPE_FROM, typeFrom);
        context.startActivity(intent);
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_captcha;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        etAnswer = findViewById(R.id.et_answer);
        tvQuestion = findViewById(R.id.tv_question);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_refresh).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                loadCaptcha();
            }
        });
        findViewById(R.id.tv_next).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                submit(etAnswer.getText().toString().trim());
            }
        });
        // The first question loads as soon as the page is built.
        loadCaptcha();
    }

    private void loadCaptcha() {
        showLoadingDialog();
        String phone = getIntent().getStringExtra(VerificationCodeActivity.PHONE_NUM);
        subscribe(RetrofitFactory.getHttpAPI(CaptchaAPI.class).getCaptcha(DataUtils.getToken(), phone), result -> {
            // On success the old answer is cleared along with the new question; on an error code
            // the previous id and question stay.
            if (result != null && result.errCode == 0) {
                mCaptchaId = result.captchaId;
                tvQuestion.setText(result.question);
                etAnswer.setText("");
            } else {
                ToastAsCenter(R.string.get_data_error);
            }
        });
    }

    private void submit(String answer) {
        if (StringUtils.isEmpty(answer)) {
            ToastAsCenter(R.string.ui_captcha_empty);
            return;
        }
        // With no question id yet, for example after a failed first load, a new question is
        // fetched instead of posting an answer without one.
        if (StringUtils.isEmpty(mCaptchaId)) {
            loadCaptcha();
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("captchaId", mCaptchaId);
        json.addProperty("answer", answer);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        showLoadingDialog();
        subscribe(RetrofitFactory.getHttpAPI(CaptchaAPI.class).verifyCaptcha(DataUtils.getToken(), body), result -> {
            // A success code without a rid counts as a failure. Finishing right after the start
            // keeps this page off the back stack, so pressing back on the code page does not
            // return here.
            if (result != null && result.errCode == 0 && !StringUtils.isEmpty(result.rid)) {
                Intent intent = new Intent(this, VerificationCodeActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra(VerificationCodeActivity.PHONE_RID, result.rid);
                startActivity(intent);
                finish();
            } else {
                ToastAsCenter(R.string.ui_captcha_error);
                // A rejected answer always brings a new question and an empty answer field.
                loadCaptcha();
            }
        });
    }

    /**
     * Both outcomes close the loading dialog. On a network fault done is not called, so a failed
     * verify keeps the current question and answer.
     */
    private void subscribe(Observable<CaptchaOutput> observable, Done done) {
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable,
                new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<CaptchaOutput>() {
                    @Override
                    public void onSuccess(CaptchaOutput result) {
                        dismissLoadingDialog();
                        done.on(result);
                    }

                    @Override
                    public void onFault(String msg) {
                        dismissLoadingDialog();
                        ToastAsCenter(R.string.net_error);
                    }
                }));
    }

    private interface Done {
        void on(CaptchaOutput result);
    }
}
