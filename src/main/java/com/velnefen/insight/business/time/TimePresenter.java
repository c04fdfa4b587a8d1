/*
 * Shows a home's timed scenes grouped by room in a two-column grid and lets the user run, edit or
 * create them. A fetch stores the room list, builds a combined whole-house entry from every room's
 * scenes, and then matches the saved room selection against the new data. Every path then ends in
 * updateUi, which reads only mCurSelectRoom and mCurRoomScenes. The order matters:
 * initWholeHouseScene must run before updateSceneList, because the selection may resolve to the
 * freshly built whole-house entry. Sticky events and the room popup change the same selection
 * fields, so all of them share one render path.
 */
package com.velnefen.insight.business.time;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.TimeAdapter;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.AllTimeOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.SceneTriggerInput;
import com.velnefen.insight.customview.pop.BasePopupWindow;
import com.velnefen.insight.customview.pop.RoomSelectPopupWindow;
import com.velnefen.insight.inter.OnItemClickListener;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.SceneUtils;
import com.velnefen.insight.utils.UIUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TimePresenter extends TimeContract.Presenter {

    private static final String TAG = "TimePresenter";

    //数据
    private List<AllTimeOutput.TimeBean> mTimeList;
    /**
     * Scenes currently shown; null or empty makes updateUi show the empty state. After a fetch it
     * is the selected room's own scenes list, while a popup pick copies it into a new list.
     */
    private List<AllTimeOutput.TimeBean.ScenesBean> mCurRoomScenes;
    /**
     * Made-up entry with no roomId, rebuilt on each successful fetch. It holds the scenes of every
     * room in the order the rooms arrive.
     */
    private AllTimeOutput.TimeBean mWholeHouse;//全屋的情景
    /**
     * Maps roomId to room name and is passed to the adapter with the scenes. On duplicate roomIds
     * the later room's name wins.
     */
    private Map<String,String> mRoomNameMap;
    /**
     * The selection survives refreshes and updateSceneList matches it again by roomId; null means
     * no room is selected.
     */
    private AllTimeOutput.TimeBean mCurSelectRoom;
    private TimeAdapter.OnSceneClickListener mItemClickListener;
    private String homeId;

    private TimeAdapter mTimeAdapter;
    private RoomSelectPopupWindow selectPopupWindow;

    @Override
    void addsome() {
        HomesBean homesBean = SpAPI.THIS.getCurrentHome();
        if (homesBean != null){
            homeId = homesBean.homeId;
        }
        // The device list alone decides between the bound and unbound UI. The home count is passed
        // in both cases, with 0 when there is no home list.
        List<DevicesBean> deviceList = DeviceUtils.getInsightList(homesBean);
        List<HomesBean> homeList = SpAPI.THIS.getHomeList();
        // Must run before the first fetch so mItemClickListener exists when updateUi first builds
        // the adapter.
        initListener();

        if (deviceList != null && deviceList.size() > 0){
            mView.updateBindUi(true,(homeList != null?homeList.size():0));
            getTimeList(null,true);
        }else{
            mView.updateBindUi(false,(homeList == null?0:homeList.size()));
        }

    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mItemClickListener = new TimeAdapter.OnSceneClickListener() {
            @Override
            public void onSceneClick(AllTimeOutput.TimeBean.ScenesBean sceneBean, String status, int position) {
                sceneTrigger(sceneBean,status,position);
            }

            @Override
            public void onSceneEdit(String sceneId) {
                // The cast requires the view's context to be an Activity; the edit page gets the
                // current homeId and the scene's id.
                TimerWebActivity.start((Activity) mView.getIContext(),TimerWebActivity.TYPE_EDIT,homeId,sceneId);
            }
        };

        mView.getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no network or no homeId, the refresh indicator is finished at once so it
                // does not keep spinning. Otherwise the layout is handed to getTimeList, whose
                // callbacks finish it.
                if (InsightConfig.hasNet){
                    if (StringUtils.isEmpty(homeId)){
                        refreshLayout.finishRefresh();
                        return;
                    }
                    //刷新
                    getTimeList(refreshLayout,false);
                }else{
                    mView.ToastAsCenter(StringUtils.getResString(R.string.net_error));
                    refreshLayout.finishRefresh();
                }

            }
        });
    }

    /**
     * 获取所有的时间场景
     */
    @Override
    void getTimeList(RefreshLayout refreshLayout, boolean showloadingView) {
        try {
            if (InsightConfig.hasNet){
                // A pull refresh has its own indicator, so the loading dialog is shown only for a
                // non-refresh call that asks for it.
                if (!(refreshLayout != null)) {
                    if (showloadingView){
                        mView.showLoadingDialog();
                    }
                }
                mModel.getAllTimes(homeId,new OnSuccessAndFaultSub<AllTimeOutput>(new OnSuccessAndFaultListener<AllTimeOutput>() {
                    @Override
                    public void onSuccess(AllTimeOutput result) {

                        if (showloadingView){
                            mView.dismissLoadingDialog();
                        }

                        if (result != null){
                            if (result.errCode == 0){
                                // Only errCode 0 replaces the data; on any other code the old list
                                // stays and the server message is toasted.
                                mTimeList = result.data;
                                //初始化全屋情景
                                initWholeHouseScene();
                                updateSceneList();
                            }else{
                                mView.ToastAsCenter(result.errMsg);
                            }
                        }
                        if (refreshLayout != null){
                            refreshLayout.finishRefresh();
                        }
                        // Runs for success, error code and null result alike, so the screen is
                        // redrawn from whatever state is held.
                        updateUi();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        if (showloadingView){
                            mView.dismissLoadingDialog();
                        }
                        mView.ToastAsCenter(errorMsg);
                        if (refreshLayout != null){
                            refreshLayout.finishRefresh();
                        }
                        updateUi();
                    }
                }));
            }else{
                if (refreshLayout != null){
                    refreshLayout.finishRefresh();
                }
                // Offline, nothing is requested and the held data stays on screen.
                mView.ToastAsCenter(R.string.net_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 手动执行情景
     * @param sceneBean
     * @param status
     * @param position
     */
    public void sceneTrigger(AllTimeOutput.TimeBean.ScenesBean sceneBean, String status, int position) {
        if (StringUtils.isEmpty(status) || sceneBean == null){
            return;
        }

        try {
            if (InsightConfig.hasNet){
                SceneTriggerInput body = new SceneTriggerInput();
                body.action = status;
                body.sceneId = sceneBean.sceneId;
                // The trigger is sent as a fixed JSON string nested inside the body, not as an
                // object.
                body.trigger = "{\"handler\":\"IconClickTriggerHandler\"}";

                //parse body
                String data = new Gson().toJson(body);
                LogUtils.i(TAG,"sceneTrigger-request: " + data);
                RequestBody rb = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

                mModel.sceneTrigger(rb,new OnSuccessAndFaultSub<BaseRequestBody<Object>>(new OnSuccessAndFaultListener<BaseRequestBody<Object>>() {
                    @Override
                    public void onSuccess(BaseRequestBody<Object> result) {
                        mView.dismissLoadingDialog();
                        if (result != null){
                            // Only a "start" action changes local status: failure marks the scene
                            // "end", success marks it "begin" and starts its countdown. Other
                            // actions only redraw, and a null result causes no redraw.
                            if (result.errCode != 0){
                                mView.ToastAsCenter(result.errMsg);
                                //最好获取一下正确的状态
                                if (status.equals("start")){
                                    SceneUtils.updateSceneStatus(sceneBean.sceneId,"end");
                                }
                            }else{
                                if (status.equals("start")){
                                    //倒计时
                                    SceneUtils.updateSceneStatus(sceneBean.sceneId,"begin");
                                    SceneUtils.startCountDownTimer(sceneBean);
                                }
                            }
                            updateUi();
                        }
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // The generic network message is shown instead of errorMsg.
                        mView.ToastAsCenter(R.string.net_error);
                        updateUi();
                    }
                }));
            }else{
                mView.ToastAsCenter(R.string.net_error);
                updateUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches the selection against the fresh list in four cases: no selection becomes whole
     * house; the whole-house entry is found by localized name plus empty roomId and swapped for
     * the new object; a real room is found by roomId; and an unmatched room clears the selection.
     * Example: if room "r2" was selected and is gone after refresh, the loop misses, both fields
     * become null, and the empty state shows a blank title.
     */
    private void updateSceneList() {
        if (mTimeList != null && mTimeList.size() > 0){
            if (mCurSelectRoom == null){
                mCurSelectRoom = mWholeHouse;
                mCurRoomScenes = mCurSelectRoom != null?mCurSelectRoom.scenes:null;
            }else{
                if (mCurSelectRoom != null && StringUtils.getResString(R.string.whole_house).equals(mCurSelectRoom.name) && StringUtils.isEmpty(mCurSelectRoom.roomId)){
                    mCurSelectRoom = mWholeHouse;
                    mCurRoomScenes = mCurSelectRoom == null?null:mCurSelectRoom.scenes;
                }else{
                    for (int i = 0;i < mTimeList.size(); i++){
                        AllTimeOutput.TimeBean timeBean = mTimeList.get(i);
                        // A non-null roomId is needed here, since only the whole-house entry has
                        // none and the branch above catches it only while its name matches the
                        // current localized string.
                        if (mCurSelectRoom.roomId.equals(timeBean.roomId)){
                            mCurSelectRoom = mTimeList.get(i);
                            mCurRoomScenes = mCurSelectRoom.scenes;
                            return;
                        }
                    }
                    mCurSelectRoom = null;
                }

                if (mCurSelectRoom == null){
                    mCurRoomScenes = null;
                }
            }
        }else{
            // An empty fetch clears the old selection's scenes list in place, so anything still
            // holding that list sees it empty.
            mCurRoomScenes = null;
            if (mCurSelectRoom != null && mCurSelectRoom.scenes != null){
                mCurSelectRoom.scenes.clear();
            }
        }
    }

    /**
     * 初始化全屋情景
     */
    private void initWholeHouseScene() {
        // Reset first so an empty fetch leaves no old whole-house entry. mRoomNameMap, though, is
        // rebuilt only for a non-empty list and otherwise keeps its previous contents. Example:
        // room A with 2 scenes and room B with 3 give a whole house of 5 scenes, A's first, and a
        // map with both names.
        mWholeHouse = null;
        if (mTimeList != null && mTimeList.size() > 0){
            mWholeHouse = new AllTimeOutput.TimeBean();
            mWholeHouse.name = StringUtils.getResString(R.string.whole_house);
            mWholeHouse.scenes = new ArrayList<>();
            mRoomNameMap = new HashMap<>();
            for (int i = 0;i < mTimeList.size();i++){
                mRoomNameMap.put(mTimeList.get(i).roomId,mTimeList.get(i).name);
                if (mTimeList.get(i).scenes != null && mTimeList.get(i).scenes.size() > 0){
                    mWholeHouse.scenes.addAll(mTimeList.get(i).scenes);
                }
            }
        }
    }

    private void updateUi() {
        // The title falls back to an empty string when nothing is selected.
        mView.isShowTimeEmpty((mCurRoomScenes == null || mCurRoomScenes.size() == 0),(mCurSelectRoom == null?"":mCurSelectRoom.name));
        if (mCurRoomScenes != null && mCurRoomScenes.size() > 0){
            // The adapter is created once, on the first non-empty data, and later data goes
            // through notify. When the scenes are empty the adapter is left as it was and the
            // empty state is shown over it.
            if (mTimeAdapter == null){
                GridLayoutManager layoutManager = new GridLayoutManager(mView.getIContext(),2);
                mView.getRv().setLayoutManager(layoutManager);
                mTimeAdapter = new TimeAdapter(mView.getIContext(),mCurRoomScenes,mRoomNameMap,mItemClickListener);
                mView.getRv().setAdapter(mTimeAdapter);
            }else{
                mTimeAdapter.notify(mCurRoomScenes,mRoomNameMap);
            }
        }
    }

    @Override
    protected void onStart() {
        // Starts with empty containers rather than nulls, which updateUi treats the same as empty.
        mCurRoomScenes = new ArrayList<>();
        mRoomNameMap = new HashMap<>();
    }

    @Override
    protected void onReceiveStickyEvent(EventMessage event) {
        if (event != null){
            switch (event.getCode()){
                case 1013://家庭切换
                    HomesBean homesBean = SpAPI.THIS.getCurrentHome();
                    // With no current home, homeId becomes an empty string and updateHome does
                    // nothing else, so the old data stays on screen.
                    homeId = homesBean == null?"":homesBean.homeId;
                    updateHome(homesBean);
                    break;
                case 1023:
                case 1024://场景创建或修改成功后刷新一下
                    // Refetches without a dialog, keeping the current selection, which
                    // updateSceneList then matches again.
                    getTimeList(null,false);
                    break;
                case 1022://场景详情改变
                    // Redraws from the data in memory without fetching.
                    updateUi();
                    break;
            }
        }
    }

    @Override
    void updateHome(HomesBean homesBean) {
        if (homesBean != null){
            homeId = homesBean.homeId;
            List<DevicesBean> deviceList = DeviceUtils.getInsightList(homesBean);
            List<HomesBean> homeList = SpAPI.THIS.getHomeList();
            if (deviceList != null && deviceList.size() > 0){
                mView.updateBindUi(true,(homeList == null?0:homeList.size()));
                // Clearing the selection makes the next fetch default to the whole-house entry for
                // the new home.
                mCurRoomScenes = null;
                mCurSelectRoom = null;
                getTimeList(null,false);
            }else{
                mView.updateBindUi(false,(homeList == null?0:homeList.size()));
            }
        }
    }

    @Override
    void createScene() {
        // An empty sceneId is passed in create mode.
        TimerWebActivity.start((Activity) mView.getIContext(),TimerWebActivity.TYPE_CREATE,homeId,"");
    }

    @Override
    void onSlectClick() {
        // The popup is built once, anchored to the title view at 212 by 220 dp, and reused
        // afterwards.
        if (selectPopupWindow == null){
            selectPopupWindow = new RoomSelectPopupWindow(mView.getIContext(),
                    mView.getTimeTitle(),
                    UIUtils.dip2px(212),
                    UIUtils.dip2px(220));
        }

        if (mCurSelectRoom == null){
            if (mTimeList != null && mTimeList.size() > 0){
                // With no selection yet, the popup opens on the first room rather than the
                // whole-house entry.
                mCurSelectRoom = mTimeList.get(0);
            }
        }
        if (mCurSelectRoom == null){
            return;
        }

        // The handler treats position 0 as whole house and shifts the rest down by one, so rows
        // are expected to have one leading entry before the rooms. For example, position 3 maps to
        // mTimeList.get(2).
        selectPopupWindow.setListData(mCurSelectRoom.name, mTimeList, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (position == 0){
                    mCurSelectRoom = mWholeHouse;
                }else{
                    mCurSelectRoom = mTimeList.get(position - 1);
                }

                selectPopupWindow.dismiss();

                // The scenes are copied into a new list, so the adapter never holds the room's own
                // list after a manual pick.
                mCurRoomScenes = new ArrayList<>();
                if (mCurSelectRoom != null && mCurSelectRoom.scenes != null){
                    mCurRoomScenes.addAll(mCurSelectRoom.scenes);
                }
                updateUi();

            }
        });

        selectPopupWindow.showPopupWindow(BasePopupWindow.AZIMUTH.BottomAndLeft);
    }
}
