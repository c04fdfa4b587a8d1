/*
 * Lists the user's homes as the view half of a presenter/model pair. setContentViewAfter sets the
 * header and calls the presenter's addsome, which then drives the screen through getRvHome,
 * getSmartRefreshLayout and updaterHomeUI. Tapping the scan area asks for the camera permission
 * through PermissionHelper, and ScanActivity opens only once that succeeds. onActivityResult
 * reacts to request code 1002 by checking scan extras and to 1001 by having the presenter reload
 * the stored home list.
 */
package com.velnefen.insight.business.my.homemanager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.velnefen.base_frame.utils.permission.PermissionHelper;
import com.velnefen.base_frame.utils.permission.PermissionInterface;
import com.velnefen.insight.R;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.customview.qr.ScanActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * className：HomeManageActivity
 * describe：家庭管理 Activity
 *
 */
public class HomeManageActivity extends InsightBaseActivity<HomeManagePresenter, HomeManageModel> implements HomeManageContract.View,PermissionInterface {
    private static final String TAG = "HomeManageActivity";
    private static final int REQUEST_CODE=1002;
    private static final int REQUEST_SCAN_CODE=1003;
    //从跳转页面查看家庭
    public static final int TYPE_HOME_MANAGER=0;
    //从跳转页面选择家庭
    public static final int TYPE_SELECT_HOME=1;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root_empty_home)
    LinearLayout rootEmptyHome;
    @BindView(R.id.ll_home_scan)
    LinearLayout llHomeScan;
    /**
     * Built on each scan tap, and also in onRequestPermissionsResult when this instance has none
     * yet.
     */
    private PermissionHelper mPermissionHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_home_manage;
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
        setHeaderBar("家庭管理");
        // Must run after the views are bound, because the presenter reads the list and refresh
        // layout at once.
        mPresenter.addsome();
    }
    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }
    public static void start(Context context,int type) {
        Intent intent = new Intent(context, HomeManageActivity.class);
        intent.putExtra("type_from",type);
        context.startActivity(intent);
    }
    @OnClick(R.id.ll_home_scan)
    public void onViewClicked() {
        // Each tap builds a fresh helper and starts a new permission request.
        initPermission();
    }
    @Override
    public RecyclerView getRvHome() {
        return rvHome;
    }

    @Override
    public void updaterHomeUI(boolean isEmptyUI) {
        // Exactly one of the list and the empty placeholder is visible after each call.
        if (isEmptyUI){
            rvHome.setVisibility(View.GONE);
            rootEmptyHome.setVisibility(View.VISIBLE);
        }else {
            rvHome.setVisibility(View.VISIBLE);
            rootEmptyHome.setVisibility(View.GONE);
        }
    }
    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }
    /**
     * 接收扫描结果
     *
     * @param requestCode 请求识别码
     * @param resultCode  结果码
     * @param data        intent数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 1002: with no data the call goes to super; data without extras shows scan_error;
        // data with extras gets no further handling here.
        if (requestCode==1002){
            if (data != null) {
                //获取扫描解析结果
                Bundle resultQr = data.getExtras();
                if (resultQr==null){
                    Toast(R.string.scan_error);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }else if (requestCode==1001){
            // true makes the presenter read the home list from SpAPI again before redrawing;
            // resultCode is not checked.
            mPresenter.refreshUI(true);
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     *  初始化相机权限
     */
    private void initPermission() {
        mPermissionHelper=new PermissionHelper(this,this);
        mPermissionHelper.requestPermissions();
    }
    /**
     *  权限管理实现
     */
    @Override
    public void requestPermissionsSuccess() {
        // Reached only through PermissionHelper after the requested permissions are granted.
        ScanActivity.start(this);
    }
    @Override
    public void requestPermissionsFail() {
        LogUtils.i(TAG,"requestPermissionsFail");
    }
    @Override
    public int getPermissionsRequestCode() {
        return 20000;
    }
    @Override
    public String[] getPermissions() {
        // Only the camera permission is requested, as the scanner needs it.
        return new String[]{Manifest.permission.CAMERA};
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // With no scan tap in this instance the helper is still null, so one is built before
            // results are handed to it.
            if (mPermissionHelper== null){
                mPermissionHelper=new PermissionHelper(this,this);
            }
            // Results the helper does not handle go to super; any exception is logged and
            // swallowed.
            if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            }else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }catch (Exception e){
            LogUtils.i(TAG,"e -- "+e.toString());
        }
    }
}
