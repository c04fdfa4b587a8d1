/*
 * Shows the app's version screen and checks for an update on demand. setContentViewAfter fills the
 * version text and reads the device id and version code into fields, then wires three taps: the
 * privacy row opens a web page, the check row runs updateRequest, and the icon counts rapid taps.
 * updateRequest calls getNewest, which sends the token, device id and version name to the server.
 * A newer versionCode leads to showDialog, whose buttons also finish every activity when the
 * update is enforced. The dialog is kept in a field so onDestroy can dismiss it.
 */
package com.velnefen.insight.business.my;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.UpgradeOutput;
import com.velnefen.insight.business.web.CommonWebActivity;
import com.velnefen.insight.customview.dialog.ConfirmHasTitleDialog;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.net.HttpAPI;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.AppUtils;
import com.velnefen.insight.utils.BaseActivityUtils;
import com.velnefen.insight.utils.ChannelUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.PhoneUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.net.SocketException;

public class AboutActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.insight_name)
    TextView insightName;
    @BindView(R.id.insight_version)
    TextView insightVersion;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_privacy_protocol)
    TextView privacyProtocol;
    /**
     * Held so onDestroy can dismiss it; replaced by a new dialog on each showDialog call.
     */
    private ConfirmHasTitleDialog confirmDialog;

    /**
     * Version name sent to the server by getNewest; empty until setContentViewAfter runs.
     */
    private String currentVersion = "";
    /**
     * Set once in setContentViewAfter to the MAC address, or to a fixed fallback string when
     * reading it throws; sent as the device id in getNewest.
     */
    private String deviceId;
    /**
     * Compared with the server's versionCode in updateRequest to choose between the update dialog
     * and the up-to-date toast.
     */
    private int currentVersionCode;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_about;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_HEADER;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        setHeaderBar("关于");

        currentVersion = AppUtils.getVersionName();
        insightVersion.setText("Version " + currentVersion);
        // getMacAddress declares SocketException; on failure the fallback keeps deviceId non-null
        // for the request.
        try {
            deviceId = PhoneUtils.getMacAddress();
        } catch (SocketException e) {
            e.printStackTrace();
            deviceId = "null_Imei_Android";
        }

        currentVersionCode = AppUtils.getVersionCode();
        // Listeners are attached only after deviceId and both version fields are set, so even the
        // first check request sends them.
        initListener();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // Closes the screen after the base class has handled the header's left button.
        finish();
    }

    private void initListener() {
        privacyProtocol.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                CommonWebActivity.start(mContext,
                        InsightConfig.SERVER + "prv_agreement/",
                        "隐私协议",
                        false);
            }
        });

        tvCheck.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                updateRequest();
            }
        });

        // Every tap on the icon goes to continuousClick, which counts it.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continuousClick(COUNTS, DURATION);
            }
        });
    }

    /**
     * Uptimes of the last COUNTS taps, oldest first. COUNTS is a compile-time constant, so using
     * it before its declaration is allowed.
     */
    long[] mHits = new long[COUNTS];
    /**
     * 点击多少次后显示隐藏选项的点击次数
     */
    final static int COUNTS = 5;
    /**
     * 规定时间内完成规定的点击次数，否则无法触发
     */
    final static long DURATION = 1000L;

    /**
     * Shifts the tap history left and stores this tap's uptime at the end. The toast fires when
     * the oldest of the five stored taps is no more than DURATION old. Example: taps at 10000,
     * 10200, 10400, 10600 and 10800 ms give mHits[0] = 10000 >= 10800 - 1000, so the toast shows.
     * If the fifth tap came at 11200, then 10000 < 10200 and nothing shows. Until five taps are
     * stored, mHits[0] is 0, which fails the test once uptime is past one second.
     */
    private void continuousClick(int count, long time) {
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于DURATION，即连续5次点击
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Clearing the history means the next toast needs five fresh taps, rather than firing
            // on every further tap.
            mHits = new long[COUNTS];//重新初始化数组
            Toast("当前环境为： prod\n" + ChannelUtils
                    .getChannelContent(this));
        }
    }

    /**
     * 升级对话框
     *
     * @param valueBean
     */
    private void showDialog(UpgradeOutput.ValueBean valueBean) {
        // No dialog is built without a download URL, since confirm would have nowhere to send the
        // user.
        if (valueBean == null || StringUtils.isEmpty(valueBean.downloadUrl)) {

            return;
        }

        confirmDialog = new ConfirmHasTitleDialog(this, new ConfirmCallBack() {
            @Override
            public void onClickCancel(Dialog dialog) {
                dialog.dismiss();
                // For an enforced update (enforce == 1), declining still finishes all activities
                // through BaseActivityUtils after the dialog closes.
                if (1 == valueBean.enforce) {
                    BaseActivityUtils.getInstance().finishAllActivity(true);
                }
            }

            @Override
            public void onClickConfirm(Dialog dialog) {
                dialog.dismiss();
                // Sends the user to the download URL. For an enforced update it then finishes all
                // activities, just as cancel does.
                ActivityUtils.toMarket(AboutActivity.this, valueBean.downloadUrl);
                if (1 == valueBean.enforce) {
                    BaseActivityUtils.getInstance().finishAllActivity(true);
                }
            }
        });

        confirmDialog.setTitle(R.string.update_title);
        confirmDialog.setContent(valueBean.description);

        // An enforced dialog cannot be dismissed by touching outside it; a non-enforced one can.
        if (1 == valueBean.enforce) {
            confirmDialog.setCanceledOnTouchOutside(false);
        } else {
            confirmDialog.setCanceledOnTouchOutside(true);
        }

        confirmDialog.setButtonContent(R.string.cancel, R.string.confirm);
        confirmDialog.show();
    }

    /**
     * Shows the loading dialog, then either reports no network at once or asks the server for the
     * newest version. Each path dismisses the loading dialog before anything else.
     */
    private void updateRequest() {
        showLoadingDialog();
        if (InsightConfig.hasNet) {
            getNewest(new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<UpgradeOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<UpgradeOutput> body) {
                    dismissLoadingDialog();

                    // An empty body, a non-zero errCode or missing data ends the check silently,
                    // with no toast.
                    if (body == null || body.errCode != 0 || body.data == null) {
                        return;
                    }

                    UpgradeOutput.ValueBean value = body.data.value;
                    if (value == null) {
                        return;
                    }

                    // Example: installed code 12 and server code 13 show the update dialog; a
                    // server code of 12 or lower shows the latest-version toast.
                    if (currentVersionCode < value.versionCode) {
                        showDialog(value);
                    } else {
                        Toast(R.string.current_lastest_version);
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    dismissLoadingDialog();
                }
            }));
        } else {
            dismissLoadingDialog();
            Toast(R.string.net_error);
        }
    }

    /**
     * Builds the update query from the token, device id, client name, version name and platform,
     * and hands it with the observer to RetrofitFactory to subscribe. It relies on
     * setContentViewAfter having filled deviceId and currentVersion.
     */
    private void getNewest(DisposableObserver<BaseRequestBody<UpgradeOutput>> disposableObserver) {
        Observable<BaseRequestBody<UpgradeOutput>> observable = RetrofitFactory.getHttpAPI(HttpAPI.class)
                .getNewest(SpAPI.THIS.getToken(), deviceId, "insight-Android", currentVersion, "Android");
        RetrofitFactory.getInstance(AppContextUtil.getContext()).toSubscribe(observable, disposableObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open update dialog from outliving the activity's window.
        // The null check covers visits where no update was offered.
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }
}
