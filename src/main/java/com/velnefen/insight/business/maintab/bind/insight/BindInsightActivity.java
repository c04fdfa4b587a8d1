/*
 * Handles a scanned Insight QR link. It reads code and inch from the query, checks the network,
 * then either posts a join request for the homeId extra or a code verification. Both go through
 * request, which shows progress and routes errors to fail. A join ends at success once accepted. A
 * verification stores the waiting flag and waits for EventBus event 1015, which onReceiveEvent
 * turns into success. success and fail both clear the flag, open the next page and finish, so the
 * flag stays set only while a wait is pending.
 */
package com.velnefen.insight.business.maintab.bind.insight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.AcquireHomePermissionInput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.ScanBean;
import com.velnefen.insight.bean.UserOutput;
import com.velnefen.insight.business.maintab.bind.BindErrorActivity;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 扫 Insight 屏幕二维码后的绑定：
 * signin（移动终端绑定）提交 code/inch，成功后等待 Insight 的完成消息（1015），等待中记入 SpAPI.waitLoading，
 * 重启后由主页再次打开本页继续等待；join（机构添加用户）申请加入 homeId 对应的家庭。完成后回到主页，失败进入绑定失败页。
 */
public class BindInsightActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {
    /**
     * Intent extra keys written by start and read in setContentViewAfter.
     */
    private static final String QR_RESULT = "qr_result";
    private static final String HOME_ID = "homeId";
    private static final String TYPE = "type";
    private TextView tvBindState;

    public static void start(Activity activity, String qrResult, String homeId, String type) {
        Intent intent = new Intent(activity, BindInsightActivity.class);
        intent.putExtra(QR_RESULT, qrResult);
        intent.putExtra(HOME_ID, homeId);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_bind_insight;
    }

    @Override
    public boolean isRegisteredEventBus() {
        // Registration is needed so onReceiveEvent receives the completion event.
        return true;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        tvBindState = findViewById(R.id.tv_bind_state);
        findViewById(R.id.tv_cancel).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Cancelling clears the waiting flag so a later launch does not resume this wait.
                SpAPI.THIS.setWaitLoading(false);
                finish();
            }
        });
        String result = getIntent().getStringExtra(QR_RESULT);
        // When launched without a scan result, the page sends no request and only waits for
        // onReceiveEvent.
        if (StringUtils.isEmpty(result)) {
            tvBindState.setText(R.string.ui_bind_insight_waiting);
            return;
        }
        String code = null;
        int inch = 0;
        // Integer.parseInt throws on a missing or non-numeric inch after code has already been
        // read, so that case keeps the code and sends inch 0. Example: a link with query code=A7
        // and no inch gives code "A7" and inch 0.
        try {
            Uri uri = Uri.parse(result);
            code = uri.getQueryParameter("code");
            inch = Integer.parseInt(uri.getQueryParameter("inch"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A code is required for both request types, including join, which does not send it.
        if (StringUtils.isEmpty(code)) {
            fail(StringUtils.getResString(R.string.bind_error));
        } else if (!InsightConfig.hasNet) {
            fail(StringUtils.getResString(R.string.net_error));
        } else if ("join".equals(getIntent().getStringExtra(TYPE))) {
            // Join sends the stored nickname, or null when no user info is saved, and does not
            // wait for the Insight event.
            AcquireHomePermissionInput input = new AcquireHomePermissionInput();
            input.homeId = getIntent().getStringExtra(HOME_ID);
            UserOutput user = SpAPI.THIS.getUserInfo();
            input.name = user == null ? null : user.nickName;
            input.allowMultiUserExist = true;
            request(RetrofitFactory.getHttpAPI(HttpAPI.class).acquireHomePermission(DataUtils.getToken(), body(input)), false);
        } else {
            // Any type other than "join", including a missing one, verifies the scanned code and
            // then waits.
            ScanBean scanBean = new ScanBean();
            scanBean.code = code;
            scanBean.inch = inch;
            request(RetrofitFactory.getHttpAPI(HttpAPI.class).qrcodeVerify(DataUtils.getToken(), body(scanBean)), true);
        }
    }

    private RequestBody body(Object bean) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
    }

    /**
     * waitInsight decides what a success means: true keeps the page open awaiting the event, and
     * false finishes at once.
     */
    private void request(Observable<BaseRequestBody<Object>> observable, boolean waitInsight) {
        tvBindState.setText(R.string.ui_bind_insight_binding);
        showLoadingDialog();
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable,
                new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
                    @Override
                    public void onSuccess(BaseRequestBody<Object> result) {
                        dismissLoadingDialog();
                        if (result == null || result.errCode != 0) {
                            // A null response gets the generic text. An error code is looked up as
                            // a string in DeviceUtils.getErrorMsg, with the generic text as the
                            // fallback.
                            fail(result == null ? StringUtils.getResString(R.string.bind_error)
                                    : DeviceUtils.getErrorMsg(String.valueOf(result.errCode), StringUtils.getResString(R.string.bind_error)));
                        } else if (waitInsight) {
                            // The flag is set only after the server accepted the code, and
                            // onReceiveEvent ignores 1015 until then.
                            SpAPI.THIS.setWaitLoading(true);
                            tvBindState.setText(R.string.ui_bind_insight_waiting);
                        } else {
                            success();
                        }
                    }

                    @Override
                    public void onFault(String msg) {
                        dismissLoadingDialog();
                        fail(StringUtils.getResString(R.string.bind_error));
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        // All three conditions must hold, so a 1015 that arrives before verification succeeds,
        // after cancel, or while the page is finishing is dropped.
        if (event.getCode() == 1015 && !isFinishing() && SpAPI.THIS.isWaitLoading()) {
            success();
        }
    }

    private void success() {
        SpAPI.THIS.setWaitLoading(false);
        ActivityUtils.toMain(this);
        finish();
    }

    private void fail(String msg) {
        SpAPI.THIS.setWaitLoading(false);
        BindErrorActivity.start(this, msg);
        finish();
    }
}
