/*
 * Shows a device control screen over a blurred snapshot of the previous screen, leaving the real
 * work to the presenter. start packs the device, room, home id and detail type into the Intent,
 * and the presenter reads them back through getIIntent and fills the root and container views.
 * After the layout is bound the presenter adds its pieces through the fragment manager, then
 * fetches data on every onStart; it also receives EventBus messages and key presses.
 */
package com.velnefen.insight.business.control.basecontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.utils.FastBlurUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceControlActivity extends InsightBaseActivity<DeviceControlPresenter, DeviceControlModel> implements DeviceControlContract.View {
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_device_control;
    }

    /**
     * context is cast to Activity to set the enter animation, so callers must pass an Activity;
     * any other Context fails with ClassCastException after the screen has already been launched.
     */
    public static void start(Context context, DevicesBean devicesBean, RoomsBean roomsBean, String homeId, int detailType) {
        Intent starter = new Intent(context, DeviceControlActivity.class);
        starter.putExtra("currentDevice", devicesBean);
        starter.putExtra("currentRoom", roomsBean);
        starter.putExtra("homeId", homeId);
        starter.putExtra("detailType", detailType);
        context.startActivity(starter);
        ((Activity) context).overridePendingTransition(R.anim.activity_show, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // The background stays hidden until a blurred bitmap arrives, so with no stored screenshot
        // or a non-bitmap result it never shows.
        ivBg.setVisibility(View.GONE);
        Bitmap screenBitmap = InsightConfig.screenBitmap;
        if (screenBitmap != null) {
            // Blurred screenshot of the previous screen as background
            FastBlurUtil.doBlur(screenBitmap, 0.1f, 20, o -> {
                if (o != null && (o instanceof Bitmap)) {
                    ivBg.setBackground(new BitmapDrawable((Bitmap) o));
                    ivBg.setVisibility(View.VISIBLE);
                }
            });
        }
        mPresenter.addsome(getSupportFragmentManager());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen returns to the foreground, so data is fetched again after
        // coming back from another screen.
        mPresenter.getData();
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, the latest sticky EventMessage already posted is
     * delivered as soon as the activity registers, not only later posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
        if (mPresenter != null) {
            mPresenter.onReceiveEvent(event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mPresenter.exit();
            return super.dispatchKeyEvent(event);
        }
        // Every key other than back, including a null event, is left to the presenter, whose
        // return value decides whether it counts as handled; the default dispatch is skipped.
        return mPresenter.dispatchKeyEvent(event);
    }

    @Override
    public Intent getIIntent() {
        return getIntent();
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @Override
    public FrameLayout getContain() {
        return container;
    }

    public void updateShadowInfo() {
        mPresenter.getDeviceShadowInfo();
    }
}
