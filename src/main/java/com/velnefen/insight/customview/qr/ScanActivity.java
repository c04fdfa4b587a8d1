/*
 * A camera QR scanner screen that opens the next screen based on the scanned code. The scan view
 * is wired up in setContentViewAfter, started in onStart and stopped and released in onStop and
 * onDestroy. Each decoded text is parsed as a URI, and its "code" query parameter is sent to a
 * server state query through getQRState. The returned type decides which screen opens next. Every
 * failure path shows a centered toast and closes the activity.
 */
package com.velnefen.insight.customview.qr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.velnefen.base_frame.base.BaseActivity;
import com.velnefen.base_frame.base.EmptyModel;
import com.velnefen.base_frame.base.EmptyPresenter;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.business.empower.EmPowerActivity;
import com.velnefen.insight.business.maintab.bind.door.BindDeviceActivity;
import com.velnefen.insight.business.maintab.bind.insight.BindInsightActivity;
import com.velnefen.insight.customview.CommonHeadLayout;
import com.velnefen.insight.inter.OnHeaderClickListener;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.DataUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * Acts as its own QRCodeView.Delegate, so decode results, camera errors and brightness changes
 * arrive as callbacks on this activity.
 */
public class ScanActivity extends BaseActivity<EmptyPresenter, EmptyModel> implements QRCodeView.Delegate {
    private static final String TAG = "ScanActivity";
    private ZXingView mZXingView;
    private CommonHeadLayout header;

    @Override
    protected void onStart() {
        super.onStart();
        // Depends on mZXingView already being assigned in setContentViewAfter; if onStart ran
        // first, this would throw a NullPointerException.
        mZXingView.startCamera(); // 打开摄像头开始预览
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }


    @Override
    protected void onStop() {
        // Stops the preview before the superclass stops, so the camera is released while the
        // activity is still in a known state.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }


    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 处理扫描结果
     *
     * @param result 扫描得到的内容
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // Each decoded text goes straight to server validation; the result picks the next screen
        // or ends this one.
        getRrState(result);
    }

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ScanActivity.class));
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 通过修改提示文案来展示环境是否过暗的状态
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The warning is kept as a suffix of the tip text so it can be added and removed again.
        // With tip "Scan", a dark callback gives "Scan\n…" once, because the contains check blocks
        // a second copy. A later bright callback cuts at indexOf and restores "Scan".
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public BaseActivity.HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_scan;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        mZXingView = (ZXingView) findViewById(R.id.mzxingView);
        mZXingView.setDelegate(this);
        // Codes outside the drawn box are ignored, so only what the user aims at is decoded.
        mZXingView.getScanBoxView().setOnlyDecodeScanBoxArea(true); // 设置只识别扫描框区域的二维码

        // Clears the stored waiting flag each time the screen is set up.
        SpAPI.THIS.setWaitLoading(false);//设置扫描 未进入等待

        header = (CommonHeadLayout) findViewById(R.id.header);
        header.setClickListener(new OnHeaderClickListener() {
            @Override
            public void onClickLeftButton() {
                finish();
            }

            @Override
            public void onClickRightText() {

            }
        });
    }

    /**
     * Only closes the screen and does not restart scanning; every error branch in getRrState ends
     * here.
     */
    private void startSpot() {
        finish();
    }

    private void getRrState(String result) {
        Log.i(TAG, "扫描获取到的二维码： " + result);
        // Empty scans are rejected before any parsing or network work.
        if (StringUtils.isEmpty(result)) {
            ToastAsCenter(R.string.bind_error);
            return;
        }
        String mCode = "";
        try {
            Uri uri = Uri.parse(result);
            if (uri != null) {
                mCode = uri.getQueryParameter("code");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(mCode)) {
            ToastAsCenter(R.string.bind_error);
            return;
        }

        // Without a network, no request is sent and the screen closes with a network error toast.
        if (InsightConfig.hasNet) {
            showLoadingDialog();
            // A copy is needed because mCode is reassigned above, so it is not effectively final
            // and the anonymous listener cannot capture it.
            String finalMCode = mCode;
            getQRState(mCode, new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<QRStateOutput>() {
                @Override
                public void onSuccess(QRStateOutput qrStateOutput) {
                    dismissLoadingDialog();
                    // A null body or any nonzero errCode counts as failure. DeviceUtils maps the
                    // code to a message, with bind_error as the fallback text.
                    if (null == qrStateOutput || qrStateOutput.errCode != 0) {
                        String errorMsg = null == qrStateOutput
                                ? StringUtils.getResString(R.string.bind_error)
                                : DeviceUtils.getErrorMsg(String.valueOf(qrStateOutput.errCode), StringUtils.getResString(R.string.bind_error));
                        ToastAsCenter(errorMsg);
                        startSpot();
                    } else {
                        String type = qrStateOutput.type;
                        if (StringUtils.isEmpty(type)) {
                            ToastAsCenter(R.string.bind_error);
                            startSpot();
                        } else {
                            // The server type picks the target screen. Each success branch
                            // finishes this activity so that Back does not return to the scanner.
                            switch (type) {
                                case "oauth": // 密钥门禁授权
                                    // The authorization screen receives only the extracted code,
                                    // not the full scanned text.
                                    EmPowerActivity.start(ScanActivity.this, finalMCode);
                                    finish();
                                    break;
                                case "device": //门禁绑定
                                    BindDeviceActivity.start(ScanActivity.this, qrStateOutput);
                                    finish();
                                    break;
                                case "signin": //移动终端绑定
                                // Both types open the same bind screen with the whole raw result
                                // and the type. homeId stays "" when joinQRCodeInfo is absent.
                                case "join": //机构添加用户
                                    String homeId = "";
                                    if (qrStateOutput.joinQRCodeInfo != null) {
                                        homeId = qrStateOutput.joinQRCodeInfo.homeId;
                                    }
                                    BindInsightActivity.start(ScanActivity.this, result, homeId, type);
                                    finish();
                                    break;
                                // Unknown types are handled as a bind error.
                                default:
                                    ToastAsCenter(R.string.bind_error);
                                    startSpot();
                            }
                        }

                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    // The transport error message is discarded, and the generic bind error is
                    // shown instead.
                    dismissLoadingDialog();
                    ToastAsCenter(StringUtils.getResString(R.string.bind_error));
                    startSpot();
                }
            }));
        } else {
            // No dialog was shown on this path, so the dismiss call only covers one left open
            // earlier.
            dismissLoadingDialog();
            ToastAsCenter(R.string.net_error);
            startSpot();
        }
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * 获取二维码状态
     */
    public void getQRState(String qrCode, DisposableObserver<QRStateOutput> observer) {
        // The request sends the stored user token with the scanned code. toSubscribe then delivers
        // the response or failure to the given observer.
        Observable qrState = RetrofitFactory.getHttpAPI(HttpAPI.class).qrcodeState(DataUtils.getToken(), qrCode);
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(qrState, observer);
    }
}
