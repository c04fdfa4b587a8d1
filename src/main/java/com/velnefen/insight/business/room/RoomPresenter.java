/*
 * Drives the room list screen: it reads the current home and the home list from SpAPI, decides
 * between an empty state and a room list, and fills the RecyclerView through a RoomAdapter.
 * addsome sets up the list and pull-to-refresh, loads data, then attaches the click listener.
 * Pull-to-refresh and sticky event 1013 fetch the home from the server with HomeUtils and then
 * rebuild from stored data via updateRoomsList. Event 1020 rebuilds straight from storage via
 * refreshUI. mCurrentHome, homeList and mRoomsList are shared by all these paths, and refreshUI
 * reads homeList as updateRoomsList last set it.
 */
package com.velnefen.insight.business.room;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.RoomAdapter;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.business.room.roomdetails.RoomDetailsActivity;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.RoomUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RoomPresenter extends RoomContract.Presenter {
    private static final String TAG = "RoomPresenter";
    /**
     * Created by refreshUI on the first non-empty room list and reused afterwards, so later loads
     * only hand the new list to it.
     */
    private RoomAdapter roomAdapter;
    private LinearLayoutManager manager;
    /**
     * Sorted rooms currently shown; the click callback indexes into it, so it must stay in the
     * same order as the list given to the adapter.
     */
    private List<RoomsBean> mRoomsList;
    /**
     * Home whose rooms are shown; reread from SpAPI by updateRoomsList and event 1020, and by
     * refresh or updateHome when it is missing or has no homeId.
     */
    private HomesBean mCurrentHome;
    /**
     * Set only by updateRoomsList; refreshUI derives its single-home and no-home flags from it.
     */
    private List<HomesBean> homeList;

    @Override
    protected void onStart() {
        // Starts as an empty list so the field is non-null before any load replaces it.
        mRoomsList = new ArrayList<>();
    }

    /**
     * Order matters: initView installs the layout manager before initData may set an adapter.
     * initListener here has an effect only if an adapter already exists; otherwise refreshUI calls
     * it when it creates one.
     */
    @Override
    void addsome() {
        initView();
        initData();
        initListener();
    }

    private void initData() {
        updateRoomsList();
    }

    private void initView() {
        // The cast throws if the item animator is null or not a DefaultItemAnimator; catching it
        // keeps the refresh listener below from being skipped.
        try {
            manager = new LinearLayoutManager(mView.getIContext(), LinearLayoutManager.VERTICAL, false);
            mView.getmRecyclerView().setLayoutManager(manager);
            //取消表项刷新动画
            DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) (mView.getmRecyclerView().getItemAnimator());
            defaultItemAnimator.setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each exit path, including the offline branch, the early return and the fault callback,
        // ends with finishRefresh so the indicator stops.
        mView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (InsightConfig.hasNet) {
                    // Falls back to the stored current home; with no usable homeId there is
                    // nothing to fetch.
                    if (mCurrentHome == null || StringUtils.isEmpty(mCurrentHome.homeId)) {
                        mCurrentHome = SpAPI.THIS.getCurrentHome();
                        if (mCurrentHome == null || StringUtils.isEmpty(mCurrentHome.homeId)) {
                            refreshLayout.finishRefresh();
                            return;
                        }
                    }
                    HomeUtils.getAllInfoByHomeId(mCurrentHome.homeId, new OnSuccessAndFaultListener<BaseRequestBody<HomeOutput>>() {
                        @Override
                        public void onSuccess(BaseRequestBody<HomeOutput> result) {
                            // Rebuilds from SpAPI rather than from result, so the list shows what
                            // updateRoomsList reads back from storage.
                            updateRoomsList();
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onFault(String errorMsg) {
                            refreshLayout.finishRefresh();
                        }
                    });
                } else {
                    mView.ToastAsCenter(StringUtils.getResString(R.string.net_error));
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void updateRoomsList() {
        mCurrentHome = SpAPI.THIS.getCurrentHome();
        homeList = SpAPI.THIS.getHomeList();
        // Example: a null or empty homeList gives isEmptyHome true and isOneHome true; one home
        // gives false and true; three homes give false and false.
        boolean isEmptyHome = true;
        if (homeList == null || homeList.size() == 0) {
            isEmptyHome = true;
        } else {
            isEmptyHome = false;
        }
        if (mCurrentHome == null) {
            boolean isOneHome = true;
            if (homeList == null || homeList.size() == 0) {
                isOneHome = true;
            } else if (homeList.size() > 1) {
                isOneHome = false;
            } else {
                isOneHome = true;
            }
            // The view can be null, so the view call is guarded; mCurrentHome and homeList are
            // already updated before this return.
            if (mView == null) {
                return;
            }
            mView.isRoomEmpty(false, isOneHome, false, isEmptyHome);
            return;
        }

        // A home whose rooms hold no devices in this list still takes the empty branch and never
        // reaches refreshUI.
        List<DevicesBean> devicesList = DeviceUtils.getInsightList(mCurrentHome);
        if (devicesList != null && devicesList.size() != 0) {
            refreshUI();
        } else {
            boolean isOneHome = true;
            if (homeList == null || homeList.size() == 0) {
                isOneHome = true;
            } else if (homeList.size() > 1) {
                isOneHome = false;
            } else {
                isOneHome = true;
            }
            if (mView == null) {
                return;
            }
            mView.isRoomEmpty(false, isOneHome, false, isEmptyHome);
        }
    }

    @Override
    protected void onReceiveStickyEvent(EventMessage event) {
        // Only codes 1013 and 1020 are handled; other codes and a null event are ignored. 1020 is
        // the code RoomDetailsActivity posts from its left header button.
        if (event != null) {
            int type = event.getCode();
            switch (type) {
                case 1013:
                    updateHome();
                    break;
                case 1020:
                    // Rebuilds without a network call; homeList keeps whatever updateRoomsList
                    // last loaded, and if that never ran both flags in refreshUI come out true.
                    mCurrentHome = SpAPI.THIS.getCurrentHome();
                    refreshUI();
                    break;
            }
        }

    }

    private void updateHome() {
        // Same fetch as pull-to-refresh but without an indicator: offline it does nothing, and a
        // fault leaves the list as it was.
        if (InsightConfig.hasNet) {
            if (mCurrentHome == null || StringUtils.isEmpty(mCurrentHome.homeId)) {
                mCurrentHome = SpAPI.THIS.getCurrentHome();
                if (mCurrentHome == null || StringUtils.isEmpty(mCurrentHome.homeId)) {
                    return;
                }
            }
            HomeUtils.getAllInfoByHomeId(mCurrentHome.homeId, new OnSuccessAndFaultListener<BaseRequestBody<HomeOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<HomeOutput> result) {
                    updateRoomsList();
                }

                @Override
                public void onFault(String errorMsg) {
                }
            });
        }
    }

    /**
     * Loads the rooms of mCurrentHome, sorts them, then shows either the empty-room state (third
     * isRoomEmpty flag true) or the list. The first non-empty load creates the adapter and its
     * click listener; later loads pass the sorted list to the existing adapter.
     */
    public void refreshUI() {
        //房间列表
        mRoomsList = new ArrayList<>();
        mRoomsList = HomeUtils.getRoomList(mCurrentHome);
        sortRoomList();
        boolean isEmptyHome = true;
        if (homeList == null || homeList.size() == 0) {
            isEmptyHome = true;
        } else {
            isEmptyHome = false;
        }
        boolean isOneHome = true;
        if (homeList == null || homeList.size() == 0) {
            isOneHome = true;
        } else if (homeList.size() > 1) {
            isOneHome = false;
        } else {
            isOneHome = true;
        }
        if (mView == null) {
            return;
        }
        if (mRoomsList == null || mRoomsList.size() == 0) {
            mView.isRoomEmpty(true, isOneHome, true, isEmptyHome);
            return;
        }
        mView.isRoomEmpty(true, isOneHome, false, isEmptyHome);
        // Without a context no adapter is created or updated, although isRoomEmpty has already
        // been called.
        if (mView.getIContext() != null) {
            if (roomAdapter == null) {
                roomAdapter = new RoomAdapter(mView.getIContext(), mRoomsList);
                initListener();
                mView.getmRecyclerView().setAdapter(roomAdapter);
            } else {
                roomAdapter.notify(mRoomsList);
            }
        }
    }

    /*
     * @method:默认房间有设备时放到最后，没有设备时不显示
     * */
    private void sortRoomList() {
        // Example: [Default with 2 devices, Kitchen, Bedroom] becomes [Kitchen, Bedroom, Default];
        // if Default had no devices the result is [Kitchen, Bedroom]. If several default rooms
        // have devices, only the last one seen is kept.
        List<RoomsBean> roomsBeans = new ArrayList<>();
        RoomsBean defultroom = null;
        for (RoomsBean roomsBean : mRoomsList) {
            if (roomsBean.isDefault) {
                List<DevicesBean> deviceList = RoomUtils.getDevicesList(roomsBean);
                if (deviceList != null && deviceList.size() > 0) {
                    defultroom = roomsBean;
                }
                continue;
            }
            roomsBeans.add(roomsBean);
        }
        if (defultroom != null) {
            roomsBeans.add(defultroom);
        }
        // The sorted copy replaces mRoomsList, so refreshUI and the click callback both see the
        // new order.
        mRoomsList=new ArrayList<>();
        mRoomsList.addAll(roomsBeans);
    }

    private void initListener() {
        if (roomAdapter != null) {
            // The lambda reads mRoomsList on each click, so a position maps to a room in the
            // latest sorted list.
            roomAdapter.setClickCallback(position -> {
                RoomDetailsActivity.start(((RoomContract.View) mView).getIContext(), mRoomsList.get(position));
            });
        }
    }
}
