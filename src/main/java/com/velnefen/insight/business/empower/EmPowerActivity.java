/*
 * Confirms a scanned login QR code: start passes the code as the "code" extra, setContentViewAfter
 * stores it and shows the confirm panel (rootEmpower), and the login button posts it to the
 * server. The String overload of qrcodeVerify checks the code and the network flag, builds a JSON
 * body and a subscriber, then hands both to the RequestBody overload, which sends the request with
 * the stored token. Both callbacks close the loading dialog and call showResultUi, which swaps the
 * confirm panel for the result panel (rootResult). The cancel, confirm and close controls each
 * only finish the activity.
 */
package com.velnefen.insight.business.empower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EmPowerActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.root_empower)
    RelativeLayout rootEmpower;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.root_result)
    RelativeLayout rootResult;

    /**
     * 扫码结果 code
     */
    private String mCode;

    /**
     * 方便第三方跳转 Activity
     *
     * @param context Context
     * @param code    code
     */
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, EmPowerActivity.class);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout; every listener and visibility call
        // below dereferences these fields.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_empower;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            // mCode stays null when there is no intent or no "code" extra; qrcodeVerify then goes
            // straight to the failure result.
            mCode = intent.getStringExtra("code");
        }

        // Starts on the confirm panel with the result panel hidden; showResultUi later reverses
        // this.
        rootEmpower.setVisibility(View.VISIBLE);
        rootResult.setVisibility(View.GONE);

        initListener();
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }


    /**
     * Each listener extends NoDoubleClickListener, so repeated taps go through its onNoDoubleClick
     * rather than onClick.
     */
    private void initListener() {
        cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        rlClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        login.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //提交二维码扫码获取信息
                qrcodeVerify(mCode);
            }
        });

    }

    protected void qrcodeVerify(String code) {
        // An empty or null code never reaches the network and shows the failure panel at once.
        if (StringUtils.isEmpty(code)) {
            showResultUi(false);
            return;
        }
        // With InsightConfig.hasNet false, a toast is shown and the failure panel follows without
        // a request; only the online path opens the loading dialog that the callbacks later
        // dismiss.
        if (InsightConfig.hasNet) {
            showLoadingDialog();
        } else {
            ToastAsCenter(R.string.net_error);
            showResultUi(false);
            return;
        }

        JsonObject jsonObject = new JsonObject();
        // Body is a one-field JSON object; for code "abc" it serializes to {"code":"abc"}.
        jsonObject.addProperty("code", code);
        String json = new Gson().toJson(jsonObject);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , json);

        OnSuccessAndFaultSub<BaseRequestBody<Object>> sub =
                new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
                    @Override
                    public void onSuccess(BaseRequestBody<Object> result) {
                        dismissLoadingDialog();

                        // Only a non-null response with errCode 0 counts as success; errCode 1, or
                        // no response at all, shows the failure panel.
                        if (null != result && result.errCode == 0) {
                            showResultUi(true);
                        } else {
                            showResultUi(false);
                        }

                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // Transport or parse failures land here and are treated the same as a
                        // rejected code.
                        dismissLoadingDialog();
                        showResultUi(false);
                    }
                });
        qrcodeVerify(requestBody, sub);
    }

    /**
     * 登录结果页面  yes or no
     *
     * @param yes true : 成功
     */
    private void showResultUi(boolean yes) {
        //展示结果页面(点击重新提交的情况)
        if (rootResult.getVisibility() != View.VISIBLE) {
            rootResult.setVisibility(View.VISIBLE);
        }
        //隐藏提交页面
        if (rootEmpower.getVisibility() != View.GONE) {
            rootEmpower.setVisibility(View.GONE);
        }

        ivResult.setImageResource(yes ? R.mipmap.ic_empower_success : R.mipmap.ic_empower_fail);
        tvResult.setText(yes ? R.string.login_success : R.string.empower_fail);
        // The try-again label appears only on failure.
        tvTryAgain.setVisibility(yes ? View.GONE : View.VISIBLE);
    }


    /**
     * 提交二维码 验证码
     *
     * @param body     RequestBody
     * @param observer OnSuccessAndFaultSub<BaseRequestBody<Object>>
     */
    public void qrcodeVerify(RequestBody body, OnSuccessAndFaultSub<BaseRequestBody<Object>> observer) {
        Observable observable = RetrofitFactory.getHttpAPI(HttpAPI.class)
                .qrcodeVerify(DataUtils.getToken(), body);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, observer);
    }
}
