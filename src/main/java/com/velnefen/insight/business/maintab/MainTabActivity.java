/*
 * Hosts the main tab screen. Without a stored token it opens login and exits. Otherwise it hands
 * the saved state and fragment manager to the presenter, registers a connectivity receiver,
 * requests activation and push binding, and opens the bind screen when a wait flag is set. The
 * presenter drives the tabs through the tab getters and updateTabState, and this class only
 * restyles icons and labels. Back uses a two-press exit that expires after two seconds. Scanning
 * waits for camera permission, and every touch event is passed to registered listeners before
 * normal dispatch.
 */
package com.velnefen.insight.business.maintab;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.base_frame.utils.permission.PermissionHelper;
import com.velnefen.base_frame.utils.permission.PermissionInterface;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.broadcast.NetBroadcastReceiver;
import com.velnefen.insight.business.login.login.LoginActivity;
import com.velnefen.insight.business.maintab.bind.insight.BindInsightActivity;
import com.velnefen.insight.customview.qr.ScanActivity;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabActivity extends InsightBaseActivity<MainTabPresenter, MainTabModel> implements MainTabContract.View, PermissionInterface {
    public static Bitmap screenBitmap;
    /**
     * 是否需要退出
     */
    private static boolean isExit = false;
    @BindView(R.id.main)
    FrameLayout main;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_room)
    ImageView ivRoom;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.iv_market)
    ImageView ivMarket;
    @BindView(R.id.iv_scene)
    ImageView ivScene;
    @BindView(R.id.iv_my)
    ImageView ivMy;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_market)
    TextView tvMarket;
    @BindView(R.id.tv_scene)
    TextView tvScene;
    @BindView(R.id.tv_my)
    TextView tvMy;
    @BindView(R.id.tab_home)
    LinearLayout homeTab;
    @BindView(R.id.tab_room)
    LinearLayout roomTab;
    @BindView(R.id.tab_time)
    LinearLayout timeTab;
    @BindView(R.id.tab_market)
    LinearLayout marketTab;
    @BindView(R.id.tab_scene)
    LinearLayout sceneTab;
    @BindView(R.id.tab_my)
    LinearLayout myTab;
    @BindView(R.id.root)
    RelativeLayout root;
    private Typeface typeface;
    private NetBroadcastReceiver netBroadcastReceiver;
    private static final String TAG = "MainTabActivity";

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_NORMAL;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.ac_main;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {
        // When there is no token, none of the presenter calls, the receiver registration or the
        // bind check below run.
        if (StringUtils.isEmpty(SpAPI.THIS.getToken())) {
            go(LoginActivity.class);
            exit();
        } else {
            mPresenter.onCreate2(savedInstanceState, getSupportFragmentManager());
            mPresenter.addSome();
            mPresenter.setOnClickListener(getSupportFragmentManager());
            // Unregistered in onDestroy. The field stays null when the login branch was taken.
            initBroadcast();
            mPresenter.requestActive();
            mPresenter.pushBind();
            if (SpAPI.THIS.isWaitLoading()) {
                go(BindInsightActivity.class);
            }
        }
    }

    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadcastReceiver = new NetBroadcastReceiver();
        registerReceiver(netBroadcastReceiver, intentFilter);
    }

    @Override
    public boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * here, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyEvent(EventMessage event) {
        mPresenter.onReceiveStickyEvent(event);
    }


    @Override
    public String[] getPermissions() {
        // Camera is the only permission requested, and it is asked for before scanning starts.
        return new String[]{Manifest.permission.CAMERA};

    }

    @Override
    public int getPermissionsRequestCode() {
        return 20000;
    }

    @Override
    public LinearLayout getHomeTab() {
        return homeTab;
    }

    @Override
    public LinearLayout getRoomTab() {
        return roomTab;
    }

    @Override
    public LinearLayout getTimeTab() {
        return timeTab;
    }

    @Override
    public LinearLayout getMarketTab() {
        return marketTab;
    }

    @Override
    public LinearLayout getSceneTab() {
        return sceneTab;
    }

    @Override
    public LinearLayout getMyTab() {
        return myTab;
    }

    @Override
    public ViewGroup getRootTab() {
        return root;
    }

    /**
     * Only positions 0, 1, 2 and 5 get a selected style. For positions 3 or 4, every tab is left
     * unselected after the reset. Position 2 shows the scene icon on the time tab.
     */
    @Override
    public void updateTabState(int position) {
        resetTabState();
        switch (position) {
            case 0:
                ivHome.setImageResource(R.mipmap.ic_tab_home_sel);
                tvHome.setTextAppearance(this, R.style.main_tab_text_select_Style);
                break;
            case 1:
                ivRoom.setImageResource(R.mipmap.ic_tab_room_sel);
                tvRoom.setTextAppearance(this, R.style.main_tab_text_select_Style);
                break;
            case 2:
                ivTime.setImageResource(R.mipmap.ic_tab_scene_sel);
                tvTime.setTextAppearance(this, R.style.main_tab_text_select_Style);
                break;
            case 5:
                ivMy.setImageResource(R.mipmap.ic_tab_my_sel);
                tvMy.setTextAppearance(this, R.style.main_tab_text_select_Style);
                break;
        }
        // The typeface is applied again after the styles, since a text appearance can carry its
        // own typeface.
        updateFont();
    }

    @Override
    public Intent getIIntent() {
        return getIntent();
    }


    /**
     * The time and scene tabs share the same unselected icon.
     */
    private void resetTabState() {
        ivHome.setImageResource(R.mipmap.ic_tab_home);
        ivRoom.setImageResource(R.mipmap.ic_tab_room);
        ivTime.setImageResource(R.mipmap.ic_tab_scene);
        ivMarket.setImageResource(R.mipmap.ic_tab_market);
        ivMy.setImageResource(R.mipmap.ic_tab_my);
        ivScene.setImageResource(R.mipmap.ic_tab_scene);
        tvHome.setTextAppearance(this, R.style.main_tab_text_Style);
        tvRoom.setTextAppearance(this, R.style.main_tab_text_Style);
        tvTime.setTextAppearance(this, R.style.main_tab_text_Style);
        tvMarket.setTextAppearance(this, R.style.main_tab_text_Style);
        tvScene.setTextAppearance(this, R.style.main_tab_text_Style);
        tvMy.setTextAppearance(this, R.style.main_tab_text_Style);
    }

    private void updateFont() {

        tvHome.setTypeface(typeface);
        tvRoom.setTypeface(typeface);
        tvTime.setTypeface(typeface);
        tvMarket.setTypeface(typeface);
        tvScene.setTypeface(typeface);
        tvMy.setTypeface(typeface);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state before super saves the rest.
        mPresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        mPresenter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to exitSys, and super is not called, so the default back handling does
        // not run for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitSys();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For example, a first press at 0 s shows the hint and sets isExit, and a second press at 1 s
     * finishes and ends the process. A press at 3 s is treated as a first press again, because the
     * delayed message has already cleared the flag.
     */
    public void exitSys() {
        if (!isExit) {
            isExit = true;
            // A failing toast is only logged, so the flag and the delayed reset still take effect.
            try {
                ToastAsBottom(R.string.exit_dec);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * The scan screen is opened from requestPermissionsSuccess once the camera permission is
     * granted.
     */
    public void toScan() {
        initPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 扫描二维码/条码回传
        if (requestCode == 1001) {
            // For request 1001, a result with no extras shows a scan error. A result with extras
            // returns without further handling, and only a null Intent reaches super.
            if (data != null) {
                if (data.getExtras() == null) {
                    Toast(R.string.scan_error);
                    return;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void homeEmpty() {

    }

    public void updateHomeData(boolean isLoading) {
        mPresenter.updateHomeData(isLoading);
    }

    public void changeHome(HomesBean homeBean) {
        mPresenter.homeChange(homeBean);
    }

    /**
     * Same value as the literal checked in onActivityResult.
     */
    private static final int REQUEST_CODE = 1001;

    private void initPermission() {
        // A new helper is built on each scan request.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
    }

    private static final int REQUEST_SCAN = 0X10;
    private static final int REQUEST_SCAN_CODE = 1002;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != netBroadcastReceiver)
            unregisterReceiver(netBroadcastReceiver);
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity. It ignores the message content and only clears isExit.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    private PermissionHelper mPermissionHelper;


    @Override
    public void requestPermissionsSuccess() {
        ScanActivity.start(this);
    }

    @Override
    public void requestPermissionsFail() {
        LogUtils.i(TAG, "requestPermissionsFail");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // The helper is created lazily for the case where this instance never started a scan
            // request. When it returns true it has handled the result, and super is skipped.
            if (mPermissionHelper == null) {
                mPermissionHelper = new PermissionHelper(this, this);
            }
            if (this.mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
                return;
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            LogUtils.i(TAG, "e -- " + e.toString());
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners are called in registration order before normal dispatch. Their return values
        // are ignored, so they cannot consume the event.
        for (MyOnTouchListener listener : onTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ten is only the starting capacity, and the list grows past it.
     */
    private ArrayList<MyOnTouchListener> onTouchListeners = new ArrayList<>(10);

    public interface MyOnTouchListener {
        boolean onTouch(MotionEvent ev);
    }

    /**
     * Duplicates are allowed, so a listener added twice is called twice per event. Each remove
     * call drops one occurrence.
     */
    public void registerMyOnTouchListener(MyOnTouchListener onTouchListener) {
        onTouchListeners.add(onTouchListener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener onTouchListener) {
        onTouchListeners.remove(onTouchListener);
    }
}
