/*
 * Coordinates the main tab screen: it owns six tab fragments and swaps which one is visible, and
 * it runs a few network calls at startup. onCreate2 must run first, to restore or create every
 * fragment. setOnClickListener then stores the FragmentManager, wires the tab views and shows the
 * home tab; every later tab switch uses these fragment and manager fields. addSome starts the
 * socket manager, checks for an app upgrade and fetches error codes. The other callbacks send
 * QR-code verification, activation and push-token requests as JSON bodies, pass the current home
 * to the fragments, and save fragment references under the same tags used when adding them.
 */
package com.velnefen.insight.business.maintab;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.bean.ActiveRequest;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.PushBindInInput;
import com.velnefen.insight.bean.ScanBean;
import com.velnefen.insight.bean.UpgradeOutput;
import com.velnefen.insight.business.home.HomeFragment;
import com.velnefen.insight.business.market.MarketFragment;
import com.velnefen.insight.business.my.MyFragment;
import com.velnefen.insight.business.room.RoomFragment;
import com.velnefen.insight.business.scene.SceneFragment;
import com.velnefen.insight.business.time.TimeFragment;
import com.velnefen.insight.customview.dialog.ConfirmHasTitleDialog;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.net.SocketManager;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.AppUtils;
import com.velnefen.insight.utils.BaseActivityUtils;
import com.velnefen.insight.utils.MobclickAgentUtils;
import com.velnefen.insight.utils.PhoneUtils;
import com.velnefen.insight.utils.device.DeviceRequestUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.net.SocketException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainTabPresenter extends MainTabContract.Presenter implements View.OnClickListener {
    private static final String TAG = "MainTabPresenter";
    private FragmentManager mFragmentManager;
    /**
     * The fragment that a tab click last made visible, compared by reference so a repeated click
     * on the same tab does nothing; it starts null and is only set by the click handlers.
     */
    private Fragment currentFragment;
    private boolean loginSuccess;
    /**
     * Holds the upgrade prompt most recently built by showDialog; a new prompt replaces the
     * reference each time one is shown.
     */
    private ConfirmHasTitleDialog confirmDialog;

    /**
     * The six tab fragments are filled by onCreate2 from the saved bundle, from the manager by
     * tag, or as new instances, and they must all be non-null before any tab transaction runs,
     * because each transaction hides the other five.
     */
    private HomeFragment mHomeFragment;
    private RoomFragment mRoomFragment;
    private TimeFragment mTimeFragment;
    private MarketFragment mMarketFragment;
    private SceneFragment mSceneFragment;
    private MyFragment mMyFragment;

    /**
     * Depends on onCreate2 having run, since addOrShowHomeFragment calls isAdded on mHomeFragment
     * and hides the other five fragments; the stored fragmentManager is the one every later tab
     * switch commits to.
     */
    @Override
    protected void setOnClickListener(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        mView.getHomeTab().setOnClickListener(this);
        mView.getRoomTab().setOnClickListener(this);
        mView.getTimeTab().setOnClickListener(this);
        mView.getMarketTab().setOnClickListener(this);
        mView.getSceneTab().setOnClickListener(this);
        mView.getMyTab().setOnClickListener(this);

        // Home is the default tab, so it is shown as soon as the listeners are in place.
        addOrShowHomeFragment();
    }

    /**
     * Shows the home fragment and hides the rest, selecting tab index 0 in the view. Unlike
     * clickHomeTab it does not set currentFragment.
     */
    private void addOrShowHomeFragment(){
        int selected = 0;
        mView.updateTabState(selected);
        // After a restore the home fragment may already be attached, and adding it a second time
        // would fail, so it is only shown in that case.
        if (mHomeFragment.isAdded()) {
            mFragmentManager.beginTransaction()
                    .show(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mTimeFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        } else{
            // The "M_HOME" tag given here is the one that initHomeFragment and onSaveInstanceState
            // look up later.
            mFragmentManager.beginTransaction()
                    .add(R.id.main, mHomeFragment, "M_HOME")
                    .show(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mTimeFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Startup work: socket setup, the upgrade check, then the error-code request, in that order.
     */
    @Override
    protected void addSome() {
        SocketManager.getInstance().init();

        updateRequest();

        //错误码
        DeviceRequestUtils.getErrorCode();
    }

    /**
     * Asks the server for the newest build for this device and version and prompts the user when
     * the server's versionCode is higher than the installed one.
     */
    private void updateRequest(){
        /*检测网络状态*/
        if (!InsightConfig.hasNet) {
            return;
        }
        /*检测升级信息*/
        final String curVersionName = AppUtils.getVersionName();
        // The MAC address serves as the device id; if reading it throws SocketException, a fixed
        // placeholder string is sent instead so the request still goes out.
        String deviceId;
        try{
            deviceId= PhoneUtils.getMacAddress();
        }catch(SocketException e){
            e.printStackTrace();
            deviceId="null_Imei_Android";
        }
        // Kept final so the anonymous listener can compare it after the response arrives.
        final int currentVersionCode = AppUtils.getVersionCode();
        mModel.getNewest(deviceId, curVersionName, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<BaseRequestBody<UpgradeOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<UpgradeOutput> result) {
                // Only a response with errCode 0 and a data payload is considered, and failures
                // are silently dropped in onFault.
                if (result != null && result.errCode == 0 &&
                        result.data != null) {
                    final UpgradeOutput.ValueBean valueBean = result.data.value;
                    // Strictly greater only: with an installed code of 12, a server code of 13
                    // shows the dialog, while 12 or 11 does nothing.
                    if (valueBean != null && currentVersionCode < valueBean.versionCode) {
                        showDialog(valueBean);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }
    /**
     * Builds and shows the upgrade prompt. The enforce flag decides whether the user can back out:
     * for enforce 1 both buttons end by finishing all activities, and the dialog cannot be
     * dismissed by touching outside it.
     */
    private void showDialog(final UpgradeOutput.ValueBean valueBean) {
        // Without a download URL there is nothing to open, so no dialog is shown at all.
        if (valueBean != null && !StringUtils.isEmpty(valueBean.downloadUrl)) {
            confirmDialog = new ConfirmHasTitleDialog(mView.getIContext(), new ConfirmCallBack() {
                @Override
                public void onClickCancel(Dialog dialog) {
                    dialog.dismiss();
                    // On a forced upgrade, cancelling closes the app through
                    // finishAllActivity(true); any exception from that is printed and ignored.
                    if (valueBean.enforce == 1) {
                        try {
                            BaseActivityUtils.getInstance().finishAllActivity(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onClickConfirm(Dialog dialog) {
                    dialog.dismiss();
                    // The store or download page is opened first, and only then are activities
                    // finished for a forced upgrade, so the launched screen is not closed with the
                    // app.
                    ActivityUtils.toMarket(mView.getIContext(), valueBean.downloadUrl);
                    if (valueBean.enforce == 1) {
                        try {
                            BaseActivityUtils.getInstance().finishAllActivity(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            confirmDialog.setTitle(R.string.update_title);
            confirmDialog.setContent(valueBean.description);
            // enforce 1 blocks closing by an outside touch; any other value, for example 0, allows
            // it.
            if (valueBean.enforce == 1) {
                confirmDialog.setCanceledOnTouchOutside(false);
            } else {
                confirmDialog.setCanceledOnTouchOutside(true);
            }
            confirmDialog.setButtonContent(R.string.cancel, R.string.confirm);
            confirmDialog.show();
        }
    }


    @Override
    protected void onStart() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Stores the fragment references in the bundle under the same tags used by add(), so
     * getFragmentForFragmentManager can read them back after recreation. Home is written whenever
     * it exists; the others are written only when attached.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        if (mHomeFragment != null) {
            mFragmentManager.putFragment(savedInstanceState, "M_HOME", mHomeFragment);
        }
        if (mRoomFragment != null && mRoomFragment.isAdded()) {
            mFragmentManager.putFragment(savedInstanceState, "M_ROOM", mRoomFragment);
        }
        if (mTimeFragment != null && mTimeFragment.isAdded()) {
            mFragmentManager.putFragment(savedInstanceState, "M_TIME", mTimeFragment);
        }
        if (mMarketFragment != null && mMarketFragment.isAdded()) {
            mFragmentManager.putFragment(savedInstanceState, "M_MARKET", mMarketFragment);
        }
        if (mSceneFragment != null && mSceneFragment.isAdded()) {
            mFragmentManager.putFragment(savedInstanceState, "M_SCENE", mSceneFragment);
        }
        if (mMyFragment != null && mMyFragment.isAdded()) {
            mFragmentManager.putFragment(savedInstanceState, "M_MY", mMyFragment);
        }
    }

    /**
     * Must run before setOnClickListener. Restored references take priority, tag lookup comes
     * next, and a new instance is the last resort, so a recreated activity reuses the fragments
     * the manager already holds instead of creating duplicates.
     */
    @Override
    protected void onCreate2(Bundle savedInstanceState, FragmentManager fragmentManager) {
        // Runs first so the init methods below see non-null fields for restored fragments and
        // leave them alone.
        getFragmentForFragmentManager(savedInstanceState, fragmentManager);
        initHomeFragment(fragmentManager);
        initRoomFragment(fragmentManager);
        initTimeFragment(fragmentManager);
        initMarketFragment(fragmentManager);
        initSceneFragment(fragmentManager);
        initMyFragment(fragmentManager);
    }

    /**
     * On a fresh start the bundle is null and all fields stay null; otherwise each field is read
     * from its tag key and may still be null if that tab was never saved.
     */
    private void getFragmentForFragmentManager(Bundle savedInstanceState, FragmentManager fragmentManager) {
        if (savedInstanceState != null) {
            mHomeFragment = (HomeFragment) fragmentManager.getFragment(savedInstanceState, "M_HOME");
            mRoomFragment = (RoomFragment) fragmentManager.getFragment(savedInstanceState, "M_ROOM");
            mTimeFragment = (TimeFragment) fragmentManager.getFragment(savedInstanceState, "M_TIME");
            mMarketFragment = (MarketFragment) fragmentManager.getFragment(savedInstanceState, "M_MARKET");
            mSceneFragment = (SceneFragment) fragmentManager.getFragment(savedInstanceState, "M_SCENE");
            mMyFragment = (MyFragment) fragmentManager.getFragment(savedInstanceState, "M_MY");
        }
    }

    /**
     * Each init method follows the same pattern: keep an existing reference, otherwise reuse a
     * fragment the manager holds under the tag, otherwise construct a new one that is not yet
     * added.
     */
    private void initHomeFragment(FragmentManager fragmentManager) {
        if (mHomeFragment == null) {
            Fragment fragmentNew = fragmentManager.findFragmentByTag("M_HOME");
            if (fragmentNew != null) {
                mHomeFragment = (HomeFragment) fragmentNew;
            } else {
                mHomeFragment = new HomeFragment();
            }
        }
    }

    private void initRoomFragment(FragmentManager fragmentManager) {
        if (mRoomFragment == null) {
            Fragment fragmentNew = fragmentManager.findFragmentByTag("M_ROOM");
            if (fragmentNew != null) {
                mRoomFragment = (RoomFragment) fragmentNew;
            } else {
                mRoomFragment = new RoomFragment();
            }
        }
    }

    private void initTimeFragment(FragmentManager fragmentManager) {
        if (mTimeFragment == null) {
            Fragment fragmentNew = fragmentManager.findFragmentByTag("M_TIME");
            if (fragmentNew != null) {
                mTimeFragment = (TimeFragment) fragmentNew;
            } else {
                mTimeFragment = new TimeFragment();
            }
        }
    }

    private void initMyFragment(FragmentManager fragmentManager) {
        if (mMyFragment == null) {
            Fragment fragmentNew = fragmentManager.findFragmentByTag("M_MY");
            if (fragmentNew != null) {
                mMyFragment = (MyFragment) fragmentNew;
            } else {
                mMyFragment = new MyFragment();
            }
        }
    }

    private void initSceneFragment(FragmentManager fragmentManager) {
        if (mSceneFragment == null) {
            Fragment fragmentNew = fragmentManager.findFragmentByTag("M_SCENE");
            if (fragmentNew != null) {
                mSceneFragment = (SceneFragment) fragmentNew;
            } else {
                mSceneFragment = new SceneFragment();
            }
        }
    }

    private void initMarketFragment(FragmentManager fragmentManager) {
        if (mMarketFragment == null) {
            Fragment fragmentNew = fragmentManager.findFragmentByTag("M_MARKET");
            if (fragmentNew != null) {
                mMarketFragment = (MarketFragment) fragmentNew;
            } else {
                mMarketFragment = new MarketFragment();
            }
        }
    }

    /**
     * Handles sticky events by their code; only 1001 is acted on and every other code is ignored.
     */
    @Override
    protected void onReceiveStickyEvent(EventMessage eventMessage) {
        switch (eventMessage.getCode()) {
            case 1001: //肤色改变
                if (mHomeFragment != null) {
                    mHomeFragment.skinChange();
                }
                // The view context is cast to InsightBaseActivity so the saved skin state can be
                // applied; a failed cast or update is printed instead of crashing.
                try {
                    ((InsightBaseActivity) mView.getIContext()).updateSkin(SpAPI.THIS.getSkinState());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the scanned QR data as a JSON body. A null scanBean does nothing, and no loading
     * dialog is shown.
     */
    @Override
    protected void qrcodeVerify(ScanBean scanBean) {
        if (scanBean != null) {
            // The loading dialog opened here is dismissed in both onSuccess and onFault, so every
            // completed request closes it.
            mView.showLoadingDialog();
            // Gson serializes the ScanBean fields to JSON, which is sent with the UTF-8 JSON media
            // type built below.
            String strBody = new Gson().toJson(scanBean);
            LogUtils.i(TAG, "login-request: " + strBody);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strBody);
            mModel.qrcodeVerify(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
                @Override
                public void onSuccess(BaseRequestBody<Object> result) {
                    mView.dismissLoadingDialog();
                    LogUtils.i(TAG, "login - onSuccess: " + result);
                    if (result != null && result.errCode == 0) {
                        Log.i(TAG,"授权成功");
                    }else{
                        Log.i(TAG,"授权失败");
                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    mView.dismissLoadingDialog();
                    Log.i(TAG,"授权失败： " +  errorMsg);
                }
            }));
        }
    }

    /**
     * 更新家数据
     */
    @Override
    protected void updateHomeData(boolean on) {
        // Reads the current home from storage and pushes it to the fragments that exist.
        HomesBean homesBean = SpAPI.THIS.getCurrentHome();
        // The home fragment is only refreshed when on is false; the room and time fragments are
        // refreshed in both cases.
        if (!on && mHomeFragment != null) {
            mHomeFragment.updateHomeData(homesBean);
        }

        if (mRoomFragment != null) {
            mRoomFragment.updateHome(homesBean);
        }
        if (mTimeFragment != null) {
            mTimeFragment.updateHome(homesBean);
        }

    }

    /**
     * Maps a tab view id to its switch method; ids without a case fall into default and do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        // Only the home, room, time and my ids have cases here.
        switch (v.getId()) {
            case R.id.tab_home:
                clickHomeTab();
                break;
            case R.id.tab_room:
                clickRoomTab();
                break;
            case R.id.tab_time:
                clickTimeTab();
                break;
            case R.id.tab_my:
                clickMyTab();
                break;
            default:
                break;
        }
    }

    /**
     * Each clickXTab method follows the same pattern: return if the tab is already current, record
     * it, update the tab state index, then show it and hide the others.
     */
    private void clickHomeTab() {
        // Reference equality with currentFragment stops a repeat click from committing another
        // identical transaction.
        if (currentFragment == mHomeFragment) {
            return;
        }
        currentFragment = mHomeFragment;

        mView.updateTabState(0);
        if (mHomeFragment.isAdded()) {
            mFragmentManager.beginTransaction()
                    .show(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mTimeFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        } else {
            // When the fragment is not attached, a remove transaction is committed first; commits
            // are queued and run in order, so this runs before the add that follows. Both use
            // commitAllowingStateLoss, so they do not throw if state was already saved, but the
            // change may be lost on restore.
            mFragmentManager.beginTransaction().remove(mHomeFragment).commitAllowingStateLoss();
            mFragmentManager.beginTransaction()
                    .add(R.id.main, mHomeFragment, "M_HOME")
                    .show(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mTimeFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        }
        MobclickAgentUtils.clickTabHome(mView.getIContext());
    }

    /**
     * Selects tab index 1 and shows the room fragment under the "M_ROOM" tag.
     */
    private void clickRoomTab() {
        if (currentFragment == mRoomFragment) {
            return;
        }
        currentFragment = mRoomFragment;

        mView.updateTabState(1);
        if (mRoomFragment.isAdded()) {
            mFragmentManager.beginTransaction()
                    .show(mRoomFragment)
                    .hide(mHomeFragment)
                    .hide(mTimeFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().remove(mRoomFragment).commitAllowingStateLoss();
            mFragmentManager.beginTransaction()
                    .add(R.id.main, mRoomFragment, "M_ROOM")
                    .show(mRoomFragment)
                    .hide(mHomeFragment)
                    .hide(mTimeFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        }
    }
    
    /**
     * Selects tab index 2 and shows the time fragment under the "M_TIME" tag.
     */
    private void clickTimeTab() {
        if (currentFragment == mTimeFragment) {
            return;
        }
        currentFragment = mTimeFragment;

        mView.updateTabState(2);
        if (mTimeFragment.isAdded()) {
            mFragmentManager.beginTransaction()
                    .show(mTimeFragment)
                    .hide(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().remove(mTimeFragment).commitAllowingStateLoss();
            mFragmentManager.beginTransaction()
                    .add(R.id.main, mTimeFragment, "M_TIME")
                    .show(mTimeFragment)
                    .hide(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        }
    }
    
    /**
     * Selects tab index 3 and shows the market fragment under the "M_MARKET" tag.
     */
    private void clickMarketTab() {
        if (currentFragment == mMarketFragment) {
            return;
        }
        currentFragment = mMarketFragment;

        mView.updateTabState(3);
        if (mMarketFragment.isAdded()) {
            mFragmentManager.beginTransaction()
                    .show(mMarketFragment)
                    .hide(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mTimeFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().remove(mMarketFragment).commitAllowingStateLoss();
            mFragmentManager.beginTransaction()
                    .add(R.id.main, mMarketFragment, "M_MARKET")
                    .show(mMarketFragment)
                    .hide(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mSceneFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        }
    }
    
    /**
     * Selects tab index 4 and shows the scene fragment under the "M_SCENE" tag.
     */
    private void clickSceneTab() {
        if (currentFragment == mSceneFragment) {
            return;
        }
        currentFragment = mSceneFragment;

        mView.updateTabState(4);
        if (mSceneFragment.isAdded()) {
            mFragmentManager.beginTransaction()
                    .show(mSceneFragment)
                    .hide(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mTimeFragment)
                    .hide(mMarketFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().remove(mSceneFragment).commitAllowingStateLoss();
            mFragmentManager.beginTransaction()
                    .add(R.id.main, mSceneFragment, "M_SCENE")
                    .show(mSceneFragment)
                    .hide(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mMarketFragment)
                    .hide(mMyFragment)
                    .commitAllowingStateLoss();
        }
    }
    
    /**
     * Selects tab index 5 and shows the my fragment under the "M_MY" tag.
     */
    private void clickMyTab() {
        if (currentFragment == mMyFragment) {
            return;
        }
        currentFragment = mMyFragment;

        mView.updateTabState(5);
        if (mMyFragment.isAdded()) {
            mFragmentManager.beginTransaction()
                    .show(mMyFragment)
                    .hide(mHomeFragment)
                    .hide(mRoomFragment)
                    .hide(mTimeFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().remove(mMyFragment).commitAllowingStateLoss();
            mFragmentManager.beginTransaction()
                    .add(R.id.main, mMyFragment, "M_MY")
                    .show(mMyFragment)
                    .hide(mHomeFragment)
                    .hide(mTimeFragment)
                    .hide(mRoomFragment)
                    .hide(mMarketFragment)
                    .hide(mSceneFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Reports app activation with the device id, a fixed app code and the version name; the
     * response is ignored in both callbacks.
     */
    @Override
    public void requestActive() {
        // The outer catch prints any failure in building or sending the request, so a problem here
        // never reaches the caller.
        try {
            final String curVersionName = AppUtils.getVersionName();
            String deviceId;
            try{
                deviceId= PhoneUtils.getMacAddress();
            }catch(SocketException e){
                e.printStackTrace();
                deviceId="null_Imei_Android";
            }
            ActiveRequest activeRequest =new ActiveRequest();
            activeRequest.deviceId = deviceId;
            activeRequest.appCode = "insight-Android";
            activeRequest.appVersion = curVersionName;
            String strBody = new Gson().toJson(activeRequest);
            LogUtils.i(TAG, "requestActive-request: " + strBody);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strBody);
            // Both listener methods are empty, so neither success nor failure changes any state.
            mModel.requestActive(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
                @Override
                public void onSuccess(BaseRequestBody<Object> result) {
                }
                @Override
                public void onFault(String errorMsg) {
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the newly chosen home to the time and room fragments only; the home fragment is not
     * updated here.
     */
    @Override
    protected void homeChange(HomesBean homesBean) {
        if (mTimeFragment != null) {
            mTimeFragment.updateHome(homesBean);
        }
        if (mRoomFragment != null) {
            mRoomFragment.updateHome(homesBean);
        }
    }

    /**
     * Registers the stored push device token with the server under a fixed app type.
     */
    public void pushBind() {
        String deviceToken = SpAPI.THIS.getUMDeviceToken();
        LogUtils.i(TAG, "pushBind-deviceToken: " + deviceToken);
        // With an empty or missing token no request is sent.
        if (!StringUtils.isEmpty(deviceToken)) {
            PushBindInInput pushBindInInput = new PushBindInInput();
            pushBindInInput.appType = "inSightApp";
            pushBindInInput.pushToken = deviceToken;
            String strBody = new Gson().toJson(pushBindInInput);
            LogUtils.i(TAG, "pushBind-request: " + strBody);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),strBody);
            mModel.pushBind(body, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
                @Override
                public void onSuccess(BaseRequestBody<Object> result) {
                }
                @Override
                public void onFault(String errorMsg) {
                }
            }));
        }
    }


    /**
     * Unregisters the home fragment from the event bus before the base cleanup runs.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG,"onDestroy");
        if (mHomeFragment != null) {
            Log.i(TAG,"onDestroy -- mHomeFragment: " + mHomeFragment.toString());
            try {
                // Any exception from unregistering is printed, so that super.onDestroy below still
                // runs.
                EventBusUtils.unregister(mHomeFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Called last, so the base presenter cleanup runs after the fragment has been
        // unregistered.
        super.onDestroy();
    }

}
