/*
 * Confirms which scanned device is about to be bound. It reads the QRStateOutput passed to start
 * and shows the device name in the title along with its icon. On confirm it checks the home list
 * held in SpAPI: with no homes it opens CreateHomeActivity, otherwise SelectHomeBindActivity, and
 * in both cases it passes the same qrState along. The close area only finishes the screen, while
 * confirm leaves this screen open beneath the next one.
 */
package com.velnefen.insight.business.maintab.bind.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.QRStateOutput;
import com.velnefen.insight.business.maintab.bind.door.home.CreateHomeActivity;
import com.velnefen.insight.business.maintab.bind.door.home.SelectHomeBindActivity;
import com.velnefen.insight.utils.GlideUtils;
import com.velnefen.insight.utils.NoDoubleClickListener;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.List;

public class BindDeviceActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_confirm)
    LinearLayout llConfirm;
    /**
     * deviceName and deviceIconUrl stay null unless qrState and its deviceQRCodeInfo are both
     * present.
     */
    private String deviceName;
    private String deviceIconUrl;
    private QRStateOutput qrState;

    /**
     * qrState travels as a Serializable extra under the "qrState" key and is read back with
     * getSerializableExtra under the same key.
     */
    public static void start(Context context, QRStateOutput qrState) {
        Intent it = new Intent(context, BindDeviceActivity.class);
        it.putExtra("qrState", qrState);
        context.startActivity(it);
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NOHEADER_STATUSBAR;
    }


    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            qrState = (QRStateOutput) intent.getSerializableExtra("qrState");
        }
        if (qrState != null && qrState.deviceQRCodeInfo != null) {
            deviceName = qrState.deviceQRCodeInfo.name;
            deviceIconUrl = qrState.deviceQRCodeInfo.iconUrl;
        }
        // An empty or missing name falls back to a fixed default name, which is formatted into the
        // bind_door_title string.
        title.setText(mContext.getResources().getString(R.string.bind_door_title,StringUtils.isEmpty(deviceName) ? "云岚智慧门" : deviceName));
        // deviceIconUrl may still be null here; the ic_home_arrive_home mipmap is passed as the
        // alternative image.
        GlideUtils.LoadImgToBackground(this, deviceIconUrl, ivDeviceIcon, R.mipmap.ic_home_arrive_home);
        initListener();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_bind_device;
    }

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    private void initListener() {
        rlClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A null list and an empty list are treated alike, both meaning the user has no
                // home yet. qrState may itself be null and is forwarded as is; CreateHomeActivity
                // answers a null qrState by opening the error screen.
                List<HomesBean> homeList = SpAPI.THIS.getHomeList();
                if (homeList == null || homeList.size() == 0) {
                    CreateHomeActivity.start(BindDeviceActivity.this,qrState);
                } else {
                    SelectHomeBindActivity.start(BindDeviceActivity.this,qrState);
                }
            }
        });
    }

}
