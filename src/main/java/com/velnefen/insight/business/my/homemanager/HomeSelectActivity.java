/*
 * Shows the locally stored list of homes and lets the user pick which one is current. When the
 * screen is created, it reads the list and the current home from SpAPI, wires the listeners, and
 * calls refreshUI, which either builds the RecyclerView adapter or passes it a new list.
 * Pull-to-refresh fetches homes from the server only when InsightConfig.hasNet is set, saves a
 * good result back through SpAPI and redraws. A tapped row goes through mClickCallBack, which
 * stores a different home as current, sets InsightConfig.hasHomeChange, posts a sticky event and
 * closes the screen.
 */
package com.velnefen.insight.business.my.homemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.EventBusUtils;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.HomeSelectAdapter;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.InsightBaseActivity;
import com.velnefen.insight.base.empty.EmptyModel;
import com.velnefen.insight.base.empty.EmptyPresenter;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HomeSelectActivity extends InsightBaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.root_empty_home)
    LinearLayout rootEmptyHome;
    @BindView(R.id.ll_home_scan)
    LinearLayout llHomeScan;

    /**
     * Id of the home that was current when the screen opened, or an empty string if no current
     * home is stored; compared with the tapped row and handed to the adapter when it is first
     * built.
     */
    private String mCurrentHomeId;
    private HomesBean currentHome;
    private HomeSelectAdapter selectAdapter;
    /**
     * Backing list for the adapter; replaced by the server list after a successful refresh.
     */
    private List<HomesBean> homeList;
    private LinearLayoutManager layoutManager;
    private ClickCallBack mClickCallBack;

    @Override
    public boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void setContentViewAfter(Bundle savedInstanceState) {

        setMiddleTtitle("家庭选择");
        SpAPI.THIS.getSkinState();

        // Must run before refreshUI, because the adapter is built with mClickCallBack and would
        // otherwise receive a null callback.
        initListener();
        homeList = SpAPI.THIS.getHomeList();
        currentHome = SpAPI.THIS.getCurrentHome();
        // The empty-string fallback keeps mCurrentHomeId non-null when no current home is stored.
        mCurrentHomeId = currentHome == null? "" : currentHome.homeId;
        refreshUI();
    }

    private void initListener() {
        // The position indexes homeList; tapping the home that is already current only closes the
        // screen, so nothing is stored and no event is posted.
        mClickCallBack = position -> {
            HomesBean homeSelect = homeList.get(position);
            if (homeSelect != null) {
                if (mCurrentHomeId.equals(homeSelect.homeId)) {
                    finish();
                } else {
                    SpAPI.THIS.setCurrentHome(homeSelect);
                    InsightConfig.hasHomeChange = true;
                    // A sticky post is kept by EventBus and also delivered to subscribers that
                    // register after this screen has finished.
                    EventBusUtils.postSticky(new EventMessage<>(1004, ""));
                    finish();
                }
            }
        };
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (InsightConfig.hasNet) {
                    HomeUtils.getAllInfoByHomeId("", new OnSuccessAndFaultListener<BaseRequestBody<HomeOutput>>() {
                        @Override
                        public void onSuccess(BaseRequestBody<HomeOutput> result) {
                            if (result != null) {
                                if (result.data != null) {
                                    if (result.errCode == 0) {
                                        // The list is replaced only when the result is non-null,
                                        // has data and errCode is 0; otherwise the old list stays,
                                        // but refreshUI still runs.
                                        homeList = result.data.homes;
                                        SpAPI.THIS.setHomeList(homeList);
                                    }
                                }
                            }
                            refreshUI();
                            // The spinner is stopped on both success and fault, or it would keep
                            // spinning.
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            refreshLayout.finishRefresh();
                        }
                    });


                } else {
                    // Without network no request is made, and the spinner is stopped at once.
                    ToastAsCenter(StringUtils.getResString(R.string.net_error));
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Exactly one of the list and the empty view is visible at a time.
     */
    public void homeIsEmpty(boolean isEmpty) {
        if (isEmpty) {
            rvHome.setVisibility(View.GONE);
            rootEmptyHome.setVisibility(View.VISIBLE);
        } else {
            rvHome.setVisibility(View.VISIBLE);
            rootEmptyHome.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list shows the empty view. The adapter is created on the first non-empty
     * list, so a screen that opens empty builds it after a refresh brings homes in. Later calls
     * hand the new list to the existing adapter instead of replacing it.
     */
    public void refreshUI() {
        if (homeList == null || homeList.size() == 0) {
            homeIsEmpty(true);
        } else {
            homeIsEmpty(false);
            if (selectAdapter == null) {
                layoutManager = new LinearLayoutManager(this);
                rvHome.setLayoutManager(layoutManager);
                selectAdapter = new HomeSelectAdapter(this, homeList, mCurrentHomeId, mClickCallBack);
                rvHome.setAdapter(selectAdapter);
            } else {
                selectAdapter.notify(homeList);
            }
        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // The header's back button closes the screen after the base handling runs.
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_home_select;
    }

    @Override
    public HEADER_TYPE getHeaderType() {
        return HEADER_TYPE.TYPE_HEADER;
    }
}
