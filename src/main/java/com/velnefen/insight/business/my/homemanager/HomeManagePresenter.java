/*
 * Drives the home list. addsome loads the stored list from SpAPI, sets a vertical layout manager
 * and draws that list at once. It then hooks pull-to-refresh and fetches from the server behind a
 * loading dialog. refreshUI shows the empty view for a null or empty list; otherwise it makes the
 * adapter on the first draw and later passes new lists to its notify. A response with data and
 * errCode 0 replaces both the field and the stored list, and any other outcome redraws what was
 * already held.
 */
package com.velnefen.insight.business.my.homemanager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.HomeManageAdapter;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.List;

/**
 * className：HomeManagePresenter
 * describe：处理家庭管理的控制中心实现
 *
 */
public class HomeManagePresenter extends HomeManageContract.Presenter{
    private static final String TAG = "HomeManagePresenter";
    /**
     * Shared by refreshUI and the server callbacks; may be null when nothing is stored.
     */
    private List<HomesBean> homesList;
    private HomeManageAdapter manageAdapter;
    private LinearLayoutManager manager;

    @Override
    void addsome() {
        homesList = SpAPI.THIS.getHomeList();
        initRv();
        initListener();
        // Runs last, so the cached list is already on screen while the request is pending.
        getAllHome(true);
    }
    @Override
    protected void onStart() {

    }
    private void initListener() {
        mView.getSmartRefreshLayout().setOnRefreshListener(refreshLayout -> {
            // false skips the loading dialog, since the pull indicator already shows progress.
            getAllHome(false);
        });
    }
    private void initRv() {
        manager=new LinearLayoutManager(mView.getIContext() ,RecyclerView.VERTICAL, false);
        mView.getRvHome().setLayoutManager(manager);
        // false reuses the list that addsome has just read instead of reading storage again.
        refreshUI(false);
    }

    /**
     * 更新列表
     * @param isInit 是否重新读取本地保存的家庭列表
     */
    @Override
    protected void refreshUI(boolean isInit) {
        if (isInit){
            this.homesList = SpAPI.THIS.getHomeList();
        }
        if (this.homesList!=null&&this.homesList.size()!=0){
            mView.updaterHomeUI(false);
            // The adapter is made only on the first non-empty draw; later draws keep it and pass
            // in the new list.
            if (manageAdapter==null){
                manageAdapter=new HomeManageAdapter(mView.getIContext(),this.homesList);
                mView.getRvHome().setAdapter(manageAdapter);
            }else {
                manageAdapter.notify(this.homesList);
            }
        }else {
            mView.updaterHomeUI(true);
        }
    }
    @Override
    void getAllHome(boolean isShowLoading) {
        // Without network nothing is requested and the refresh indicator is finished at once.
        if (InsightConfig.hasNet){
            if (isShowLoading){
                mView.showLoadingDialog();
            }
            mModel.getAllInfo(new OnSuccessAndFaultSub<>(new OnSuccessAndFaultListener<BaseRequestBody<HomeOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<HomeOutput> response) {
                    // Called on both paths even when no dialog was shown, as with a
                    // pull-to-refresh.
                    mView.dismissLoadingDialog();
                    // e.g. errCode 3 leaves both the field and the store as they were, so the
                    // redraw shows the cached homes. A valid response whose homes is null clears
                    // them and shows the empty view.
                    if (response!=null&&response.data!=null&&response.errCode==0){
                        homesList=response.data.homes;
                        SpAPI.THIS.setHomeList(homesList);
                    }
                    refreshUI(false);
                    mView.getSmartRefreshLayout().finishRefresh();
                }

                @Override
                public void onFault(String errorMsg) {
                    // On failure the cached list is redrawn and the pull-to-refresh indicator is
                    // finished.
                    mView.dismissLoadingDialog();
                    LogUtils.i(TAG,"onError: "+errorMsg);
                    refreshUI(false);
                    mView.getSmartRefreshLayout().finishRefresh();
                }
            }));
        }else {
            // Without a network connection no request is made; a centred toast tells the user
            // instead.
            mView.ToastAsCenter(StringUtils.getResString(R.string.net_error));
            mView.getSmartRefreshLayout().finishRefresh();
        }
    }
}
