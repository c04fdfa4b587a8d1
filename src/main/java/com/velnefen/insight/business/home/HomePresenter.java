/*
 * Drives the home screen: it loads the user's homes, picks the current one, builds one OSFragment
 * page per insight device in a ViewPager, and then fills those pages through a fixed chain of
 * requests. The chain runs getAllDeviceUrn, getIotDevice, getAllDeviceSummary, getIotShadow,
 * getDeviceSetting, getSwitchKeyList, getAllEnvironment and getWidget, and each step starts the
 * next from both its success and failure callbacks, so a failed request does not stop the load.
 * Results go into the static maps of DeviceUtils and into SpAPI, which the pages read when
 * updateUi is called. Pull-to-refresh, some EventBus messages and switching homes restart the
 * whole sequence through getAllHome.
 */
package com.velnefen.insight.business.home;

import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.AllDeviceSummaryOutput;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceInfoInput;
import com.velnefen.insight.bean.DeviceInfoOutput;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DeviceSpecOutput;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.GetSwitchKeyOutput;
import com.velnefen.insight.bean.HomeOutput;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.IotSpecInput;
import com.velnefen.insight.bean.OSWallpaperOutput;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.ShadowDevicesOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.bean.SwitchSpecBean;
import com.velnefen.insight.bean.WidgetListBean;
import com.velnefen.insight.bean.WidgetOutput;
import com.velnefen.insight.business.home.os.OSFragment;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.business.my.homemanager.HomeSelectActivity;
import com.velnefen.insight.business.my.notification.NotificationListActivity;
import com.velnefen.insight.customview.pop.BasePopupWindow;
import com.velnefen.insight.customview.pop.HomeMorePopupWindow;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.CommonSettingUtils;
import com.velnefen.insight.utils.HomeUtils;
import com.velnefen.insight.utils.RoomUtils;
import com.velnefen.insight.utils.UIUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomePresenter extends HomeContract.Presenter {

    private static final String TAG = "HomePresenter";


    /**
     * Every device of the current home, rebuilt from HomeUtils in initHome and again on the worker
     * thread in updateDeviceStateMap.
     */
    private ArrayList<DevicesBean> allDevices;

    private ArrayList<String> allDeviceIdList;

    /**
     * Urns of the home's devices, used by getAllDeviceUrn to choose which specs to request.
     */
    private ArrayList<String> allUrnList;

    /**
     * Insight devices of the current home; index i here is page i of the ViewPager and fragment i
     * of mFragmentList.
     */
    private List<DevicesBean> mDeviceList = new ArrayList<>();

    private FragmentManager mFragmentManager;


    /**
     * Filled only with OSFragment instances, which is why the loops below cast each element
     * without a check.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    private HomeFragmentAdapter mHomeFragmentAdapter;

    private HomeMorePopupWindow morePopupWindow;

    private HomesBean mCurrentHome;

    //获取所有设备的详细信息
    private Map<String, DeviceInfoOutput> deviceInfoMap;

    /**
     * Property names read from the switch_property string array in init and passed to
     * DeviceUtils.updateDeviceState.
     */
    private List<String> switchPropertyList;

    /**
     * Keyed by switch deviceId; rebuilt in getSwitchKeyList only when the home has switches, so a
     * home without switches keeps the previous map, or null before the first build.
     */
    private HashMap<String, DeviceStateBean> switchSpecMap;

    private List<GetSwitchKeyOutput.Switch> switchKeyList;
    /**
     * Maps a switch deviceId to its buttons keyed by buttonKey. An entry is replaced each time
     * that switch's keys are fetched, and entries are never removed here.
     */
    private HashMap<String, Map<String, GetSwitchKeyOutput.Switch.Key>> mBindKeyMap = new HashMap<>();
    /**
     * Number of homes from the last successful getAllHome, passed to updateHomeUi.
     */
    private int homeSize;
    /**
     * Devices whose category is "switch", built in initHome; an empty list lets getSwitchKeyList
     * skip its request.
     */
    private ArrayList<DevicesBean> switchList;
    /**
     * Last non-empty wallpaper list from the server, applied to pages by updateOSWallpaper.
     */
    private List<OSWallpaperOutput.ListBean> wallpaperList;


    @Override
    protected void onStart() {
        // Starts empty so updateOSWallpaper does nothing until a wallpaper response arrives.
        wallpaperList = new ArrayList<>();
    }

    @Override
    void init(HomesBean mCurrentHome, FragmentManager mFragmentManager) {
        this.mFragmentManager = mFragmentManager;
        this.mCurrentHome = SpAPI.THIS.getCurrentHome();
        switchPropertyList = Arrays.asList(mView.getIContext().getResources().getStringArray(R.array.switch_property));
        initListener();
        // The first load shows the loading dialog; refreshes triggered by the user pass false,
        // because the refresh header already shows progress.
        getAllHome(true);
    }

    private void initListener() {
        mView.getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getAllHome(false);
            }
        });
    }

    public void initHome() {
        // The page list must be built before initHomeAndFragmentViewPager, which creates one
        // fragment per entry.
        mDeviceList = DeviceUtils.getInsightList(mCurrentHome);
        initHomeAndFragmentViewPager(mFragmentManager);
        allDevices = HomeUtils.getAllDevices(mCurrentHome);
        allDeviceIdList = new ArrayList<>();
        allUrnList = new ArrayList<>();
        switchList = new ArrayList<>();
        for (DevicesBean device : allDevices) {
            if (device != null) {
                allDeviceIdList.add(device.deviceId);
                allUrnList.add(device.urn);
                // Switches are collected here so that getSwitchKeyList can fetch their button keys
                // later in the chain.
                if (device.category.equals("switch")) {
                    switchList.add(device);
                }
            }
        }
        // Starts the request chain; the screen only shows device content once it reaches
        // getWidget.
        getAllDeviceUrn();
    }

    private void getIotDevice(List<String> listTemp) {
        // With no urns to ask for, nothing is sent; getAllDeviceUrn only calls this with a
        // non-empty list.
        if (listTemp == null || listTemp.size() <= 0) {
            return;
        }

        IotSpecInput iotSpecInput = new IotSpecInput();
        iotSpecInput.homeId = mCurrentHome.homeId;
        iotSpecInput.types = listTemp;
        String iotSpecGson = new Gson().toJson(iotSpecInput);
        Log.i(TAG, "getIotDevice-request: " + iotSpecGson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), iotSpecGson);
        mModel.getIotSpec(requestBody,
                new OnSuccessAndFaultSub<BaseRequestBody<DeviceSpecOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<DeviceSpecOutput>>() {
                    @Override
                    public void onSuccess(BaseRequestBody<DeviceSpecOutput> object) {
                        if (object != null && object.data != null && object.data.specs != null) {
                            List<DeviceInfoOutput> resultList = object.data.specs;
                            if (resultList != null && resultList.size() > 0) {
                                Map<String, DeviceInfoOutput> tempMap = new HashMap<>();
                                for (int i = 0; i < resultList.size(); i++) {
                                    DeviceInfoOutput deviceInfo = resultList.get(i);
                                    // Entries without a type are dropped; the rest are keyed by
                                    // urn, so two specs with the same urn leave only the later
                                    // one.
                                    if (deviceInfo != null && deviceInfo.type != null) {
                                        tempMap.put(deviceInfo.urn, deviceInfo);
                                    }
                                }
                                // The specs are stored in SpAPI for later launches, and also
                                // merged into the shared map that the pages read now.
                                SpAPI.THIS.setDeviceSpecMap(tempMap);
                                DeviceUtils.deviceInfoHashMap.putAll(tempMap);
                            }
                        }
                        // Both callbacks go on to the summaries, so a failed spec request still
                        // lets the chain finish.
                        getAllDeviceSummary();
                    }

                    @Override
                    public void onFault(String msg) {
                        Log.i(TAG, "onError: " + msg);
                        getAllDeviceSummary();
                    }
                }));
    }

    private void initHomeAndFragmentViewPager(FragmentManager fm) {
        // With no insight devices the fragment list keeps its old contents, and the pager is still
        // rebuilt from it.
        if (mDeviceList != null && mDeviceList.size() > 0) {
            createFragment();
        }
        initViewPager(fm);
    }

    private void createFragment() {
        if (mDeviceList != null && mDeviceList.size() > 0) {
            mFragmentList.clear();
            int size = mDeviceList.size();
            for (int i = 0; i < size; i++) {
                DevicesBean deviceBean = mDeviceList.get(i);
                // Each page is told whether it is at either end; for 3 devices, index 0 gets
                // isFirst and index 2 gets isLast, and a single device gets both.
                boolean isFirst = false, isLast = false;
                if (i == 0) {
                    isFirst = true;
                }
                if (i == size - 1) {
                    isLast = true;
                }
                mFragmentList.add(OSFragment.newInstance(deviceBean, isFirst, isLast));
            }
        }
    }

    private void initViewPager(FragmentManager fm) {
        mHomeFragmentAdapter = new HomeFragmentAdapter(fm, mFragmentList);
        mView.getViewPager().setAdapter(mHomeFragmentAdapter);
        // Keeping as many off-screen pages as there are devices keeps every OSFragment alive, so
        // updateUi and the widget and wallpaper updates reach all of them; for 4 devices the limit
        // is 4. ViewPager raises values below 1 to 1.
        mView.getViewPager().setOffscreenPageLimit(mDeviceList == null ? 0 : mDeviceList.size());//缓存
        mView.getPageIndicator().setViewPager(mView.getViewPager());
        // Restores the page the user last viewed, saved by onPageSelected below.
        initViewPagerCurItem();
        mView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mDeviceList != null) {
                    // Relies on pages and mDeviceList sharing the same index.
                    DevicesBean deviceBean = mDeviceList.get(position);
                    if (deviceBean != null) {
                        RoomsBean room = RoomUtils.getRoomById(deviceBean.roomId);
                        if (room != null) {
                            mView.updateRoomName(room.name);
                        }
                    }
                }
                // The index is saved so the next pager rebuild opens on the same page.
                SpAPI.THIS.setCurInsightIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initViewPagerCurItem() {
        int position = SpAPI.THIS.getCurInsightIndex();
        refreshViewPagerCurItem(position);
    }

    private void refreshViewPagerCurItem(int position) {
        // A saved index is only applied while it fits the current list; for example, a saved index
        // of 3 with 2 devices leaves the pager on its default page and the room name unchanged.
        if (mDeviceList != null && mDeviceList.size() > position) {
            mView.getViewPager().setCurrentItem(position);

            if (mDeviceList != null) {
                DevicesBean deviceBean = mDeviceList.get(position);
                if (deviceBean != null && deviceBean != null) {
                    RoomsBean room = RoomUtils.getRoomById(deviceBean.roomId);
                    if (room != null) {
                        mView.updateRoomName(room.name);
                    }
                }
            }
        }
    }

    public void goSelectHome() {
        mView.go(HomeSelectActivity.class);
    }

    @Override
    void getAllHome(boolean isNeedLoading) {
        try {
            // Without a network, the refresh is ended at once and a toast is shown; no request is
            // sent.
            if (InsightConfig.hasNet) {
                Log.i(TAG, "getAllHome：  mView == null：  " + (mView == null) + " , showLoading: " + isNeedLoading);
                if (mView != null && isNeedLoading) {
                    mView.showLoadingDialog();
                }
                mModel.getAllInfo(new OnSuccessAndFaultSub<BaseRequestBody<HomeOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<HomeOutput>>() {
                    @Override
                    public void onSuccess(BaseRequestBody<HomeOutput> object) {
                        // A missing body or a non-zero errCode is treated like a home list with no
                        // homes: the empty panel is shown with a count of 0.
                        if (object != null && object.data != null && object.errCode == 0) {
                            List<HomesBean> homeList = object.data.homes;
                            SpAPI.THIS.setHomeList(homeList);
                            boolean isExist = false;
                            HomesBean currentHome = SpAPI.THIS.getCurrentHome();
                            if (homeList != null && homeList.size() > 0) {
                                homeSize = homeList.size();
                                if (currentHome != null) {
                                    for (HomesBean bean : homeList) {
                                        // The stored current home is matched by homeId, and the
                                        // server's copy replaces it so that its devices and rooms
                                        // are current.
                                        if (currentHome != null && bean.homeId.equals(currentHome.homeId)) {
                                            mCurrentHome = bean;
                                            isExist = true;
                                        }
                                    }
                                }
                                if (!isExist) {
                                    // If the stored home is gone, or none was stored, the first
                                    // home in the list becomes current.
                                    mCurrentHome = homeList.get(0);
                                }
                                if (mCurrentHome != null) {
                                    SpAPI.THIS.setCurrentHome(mCurrentHome);
                                    // Saving the current home before initHome matters, because
                                    // code further down the chain reads devices and rooms of the
                                    // current home.
                                    initHome();
                                } else {
                                    // Reached only when the first home in the list is null.
                                    mView.dismissLoadingDialog();
                                    mView.getSmartRefreshLayout().finishRefresh();
                                    mView.updateHomeUi(true, 0);
                                }
                            } else {
                                // No homes at all: the stored current home is cleared so later
                                // screens do not show a home that no longer exists.
                                SpAPI.THIS.setCurrentHome(null);
                                mView.dismissLoadingDialog();
                                mView.getSmartRefreshLayout().finishRefresh();
                                mView.updateHomeUi(true, 0);
                            }
                        } else {
                            mView.dismissLoadingDialog();
                            mView.getSmartRefreshLayout().finishRefresh();
                            mView.updateHomeUi(true, 0);
                        }
                    }

                    @Override
                    public void onFault(String msg) {
                        mView.dismissLoadingDialog();
                        // On failure the pull-to-refresh is ended here. On success it is ended
                        // later, in updateDeviceStateMap, or where the empty panel is shown.
                        mView.getSmartRefreshLayout().finishRefresh();
                    }
                }));
            } else {
                mView.getSmartRefreshLayout().finishRefresh();
                mView.ToastAsCenter(R.string.net_error);
            }
        } catch (Exception e) {
            // Any exception thrown while the request is being set up is only printed, so the
            // loading dialog may stay up in that case.
            e.printStackTrace();
        }

    }



    public void getWidget() {
        // Builds comma-separated keys for the settings requests; devices "a" and "b" give
        // "a_widget,b_widget" and "wallpaper_a,wallpaper_b".
        StringBuilder widgetId = new StringBuilder();
        StringBuilder wallpaperId = new StringBuilder();
        if (mDeviceList != null) {

            for (int i = 0; i < mDeviceList.size(); i++) {
                DevicesBean deviceBean = mDeviceList.get(i);
                if (deviceBean != null && !StringUtils.isEmpty(deviceBean.deviceId)) {
                    // No trailing comma is added after the last device.
                    if (i == mDeviceList.size() - 1) {
                        widgetId.append(deviceBean.deviceId).append("_widget");
                        wallpaperId.append("wallpaper_").append(deviceBean.deviceId);
                    } else {
                        widgetId.append(deviceBean.deviceId).append("_widget,");
                        wallpaperId.append("wallpaper_").append(deviceBean.deviceId).append(",");
                    }
                }
            }
        }
        // No device had an id, so the empty panel is shown and the refresh is ended here, because
        // updateDeviceStateMap will not run.
        if (StringUtils.isEmpty(widgetId.toString())) {
            mView.dismissLoadingDialog();
            mView.getSmartRefreshLayout().finishRefresh();
            mView.updateHomeUi(true, homeSize);
            return;
        }
        mView.dismissLoadingDialog();
        mView.updateHomeUi(false, homeSize);
        // Pages are refreshed with the state gathered so far; the widget and wallpaper responses
        // arrive later and update the same pages again.
        updateFragment();
        getOSWallpaperSetting(wallpaperId.toString());
        getWidgetSetting(widgetId.toString());
    }

    private void getWidgetSetting(String widgetId) {
        mModel.getSetting(mCurrentHome.homeId, widgetId, new OnSuccessAndFaultSub<BaseRequestBody<WidgetOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<WidgetOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<WidgetOutput> object) {
                if (object != null && object.data != null && object.data.list != null) {
                    for (WidgetListBean widgetListBean : object.data.list) {
                        for (Fragment fragment : mFragmentList) {
                            OSFragment osFragment = (OSFragment) fragment;
                            // Each returned entry is matched to a page by comparing its key2 with
                            // the page's insight id plus "_widget"; entries with a null value are
                            // skipped.
                            if ((osFragment.getInsightId() + "_widget").equals(widgetListBean.key2) && widgetListBean.value != null) {
                                osFragment.updateWidget(widgetListBean.value);
                            }
                        }
                    }
                }
            }

            // A failed widget request leaves each page's current widgets in place.
            @Override
            public void onFault(String msg) {
            }
        }));
    }

    private void getOSWallpaperSetting(String wallpaperId) {
        // Both settings requests are sent only when getWidget produced a non-empty id string.
        if (!StringUtils.isEmpty(wallpaperId)) {
            mModel.getOSWallpaperSetting(mCurrentHome.homeId, wallpaperId, new OnSuccessAndFaultSub<BaseRequestBody<OSWallpaperOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<OSWallpaperOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<OSWallpaperOutput> object) {
                    if (object != null && object.data != null) {
                        List<OSWallpaperOutput.ListBean> satusList = object.data.list;
                        // An empty or missing list keeps the previous wallpapers, and they are
                        // reapplied below.
                        if (satusList != null && satusList.size() > 0) {
                            wallpaperList = satusList;
                        }
                    }
                    updateOSWallpaper();
                }

                @Override
                public void onFault(String msg) {
                    updateOSWallpaper();
                }
            }));
        }
    }


    private void updateFragment() {
        Log.i(TAG, "OSPresenter  --- updateFragment");
        // The state map is rebuilt on a worker thread and the pages are updated again when it
        // finishes; the call after it refreshes the pages at once with the state already in the
        // maps.
        updateDeviceStateMap();
        updateOSFragement();
    }

    @Override
    void updateHome(HomesBean home) {
        // The given home becomes current and the whole chain reruns for it, with no call to
        // getAllHome.
        mCurrentHome = home;
        initHome();
    }

    @Override
    void onReceiveStickyEvent(EventMessage msg) {
        if (msg != null) {
            switch (msg.getCode()) {
                case 1017:
                    SocketMessage socketMessagesChange = (SocketMessage) msg.getData();
                    if (socketMessagesChange != null && socketMessagesChange.content != null && !StringUtils.isEmpty(socketMessagesChange.content.subType)) {
                        // Device removal and device addition are ignored on this code; removal is
                        // handled by code 1014 below.
                        if (socketMessagesChange.content.subType.equalsIgnoreCase("device-removed"))//类型为设备移除
                        {

                        } else if (socketMessagesChange.content.subType.equalsIgnoreCase("device-added")) {

                        } else {
                            // For any other change to a device shown on a page, only a log line is
                            // written; the pages are not updated here.
                            if (DeviceUtils.socketcontainDevice(socketMessagesChange, mDeviceList)) {//设备刚好存在于首页中
                                Log.i(TAG, "收到 EventMessageConstants.EVENT_SOCKET_CODE_DEVICE_CHANGE 事件");
                            }
                        }
                    }
                    break;
                case 1013:
                    // Reloads the homes without the loading dialog.
                    getAllHome(false);
                    break;
                case 1004://切换当前家庭
                    // The newly chosen home is read from SpAPI, where the home picker stored it.
                    mCurrentHome = SpAPI.THIS.getCurrentHome();
                    // The latest sticky EventMessage is removed so that EventBus does not deliver
                    // it again to a subscriber that registers later.
                    EventMessage mEvent = EventBus.getDefault().getStickyEvent(EventMessage.class);
                    if (mEvent != null) {
                        EventBus.getDefault().removeStickyEvent(mEvent);
                    }
                    // The reload is posted on a Handler of the current thread after 100 ms, so
                    // changeHome on the activity runs before it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getAllHome(true);
                        }
                    }, 100);
                    ((MainTabActivity) mView.getIContext()).changeHome(mCurrentHome);
                    break;
                case 1014://设备移除
                    SocketMessage deviceRemoverMessage = (SocketMessage) msg.getData();
                    if (deviceRemoverMessage != null && deviceRemoverMessage.content != null && !StringUtils.isEmpty(deviceRemoverMessage.content.subType)) {
                        // Only a device-removed message triggers a silent reload of the homes.
                        if (deviceRemoverMessage.content.subType.equalsIgnoreCase("device-removed"))//类型为设备移除
                        {
                            getAllHome(false);
                        }
                    }
                    break;
            }
        }
    }


    //获取所有设备摘要
    private void getAllDeviceSummary() {
        Log.i(TAG, "OSPresenter ---  getAllDeviceSummary ");
        mModel.getAllDeviceSummary(mCurrentHome.homeId, new OnSuccessAndFaultSub<BaseRequestBody<AllDeviceSummaryOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<AllDeviceSummaryOutput>>() {
            @Override
            public void onSuccess(BaseRequestBody<AllDeviceSummaryOutput> object) {
                try {
                    if (object != null && object.data != null) {
                        AllDeviceSummaryOutput data = object.data;
                        List<DeviceSummaryOutput> tmpList = data.devices;
                        if (tmpList != null) {
                            for (DeviceSummaryOutput output : tmpList) {
                                // Only summaries with status 0 are stored, keyed by did; the map
                                // is not cleared, so older entries stay until they are
                                // overwritten.
                                if (output.status == 0) {
                                    com.velnefen.base_frame.utils.Log.d(TAG, "getAllDeviceSummary.did=" + output.did + ";online=" + output.summary.online);
                                    DeviceUtils.deviceSummaryHashMap.put(output.did, output);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getIotShadow();
            }

            @Override
            public void onFault(String msg) {
                getIotShadow();
            }
        }));
    }

    private void getIotShadow() {
        final DeviceInfoInput mIotDeviceInput = new DeviceInfoInput();
        mIotDeviceInput.homeId = mCurrentHome.homeId;
        ArrayList<String> allDeviceID = HomeUtils.getAllDeviceID(mCurrentHome);
        // With no devices there is nothing to request, so the chain jumps to getDeviceSetting.
        if (allDeviceID != null && allDeviceID.size() > 0) {
            mIotDeviceInput.devices = allDeviceID;
        } else {
            getDeviceSetting();
            return;
        }

        String deviceGson = new Gson().toJson(mIotDeviceInput);
        Log.i(TAG, "headUpload-request: " + deviceGson);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), deviceGson);
        mModel.getIotShadow(requestBody, new OnSuccessAndFaultSub<BaseRequestBody<ShadowDevicesOutput>>(new OnSuccessAndFaultListener<BaseRequestBody<ShadowDevicesOutput>>() {

            @Override
            public void onSuccess(BaseRequestBody<ShadowDevicesOutput> object) {
                if (object != null && object.data != null && object.data.devices != null) {
                    List<ShadowDevicesOutput.DevicesBean> list = object.data.devices;
                    // The shadow map is emptied only when a device list comes back, so devices
                    // missing from the response lose their old shadow; after a failed request the
                    // old shadows stay.
                    DeviceUtils.deviceShadowHashMap.clear();
                    Map<String, ShadowDevicesOutput.DevicesBean> tempMap = new HashMap<>();
                    for (ShadowDevicesOutput.DevicesBean devicesBean : list) {
                        DeviceUtils.deviceShadowHashMap.put(devicesBean.did, devicesBean);
                        tempMap.put(devicesBean.did, devicesBean);
                    }
                }
                getDeviceSetting();
            }

            @Override
            public void onFault(String msg) {
                getDeviceSetting();
            }
        }));
    }

    //获取设备设置
    private void getDeviceSetting() {
        ArrayList<String> allDeviceUrn = HomeUtils.getAllDeviceUrn(mCurrentHome);
        if (allDeviceUrn != null && allDeviceUrn.size() > 0) {
            // The setting response is not read here; this step only waits for the request to end
            // before going on.
            CommonSettingUtils.getDeviceSettingRequest(allDeviceUrn, new OnSuccessAndFaultListener<BaseRequestBody<DeviceSettingOutput>>() {
                @Override
                public void onSuccess(BaseRequestBody<DeviceSettingOutput> object) {
                    getSwitchKeyList();
                }

                @Override
                public void onFault(String msg) {
                    getSwitchKeyList();
                }
            });
        } else {
            getSwitchKeyList();
        }
    }


    public void getAllDeviceUrn() {
        if (allUrnList != null && allUrnList.size() > 0) {
            // Specs already stored locally for these urns are pushed into the shared map
            // immediately. Only those urns are sent on to getIotDevice to be refreshed. If nothing
            // is cached, every urn of the home is requested.
            deviceInfoMap = DeviceUtils.getDeviceSpecMap(mView.getIContext(), allUrnList);
        }
        List<String> listTemp = new ArrayList<>();
        // If no cached specs were found, every urn is requested.
        if (deviceInfoMap == null || deviceInfoMap.size() == 0) {
            listTemp = new ArrayList<>(allUrnList);
        } else {
            DeviceUtils.deviceInfoHashMap.putAll(deviceInfoMap);
            for (String urn : deviceInfoMap.keySet()) {
                DeviceInfoOutput deviceInfo = deviceInfoMap.get(urn);
                listTemp.add(urn);
            }
        }
        // If listTemp is empty, the spec request is skipped and the chain goes straight to the
        // summaries.
        if (listTemp.size() > 0) {
            getIotDevice(listTemp);
        } else {
            getAllDeviceSummary();
        }
    }


    private void updateDeviceStateMap() {
        // DeviceUtils.updateDeviceState runs off the main thread; finishing the refresh and
        // updating the pages must run back on the UI thread.
        mView.runOnWorkThread(() -> {
            allDevices = HomeUtils.getAllDevices(mCurrentHome);
            DeviceUtils.updateDeviceState(mView.getIContext(), allDevices, mBindKeyMap, switchSpecMap, switchPropertyList);
            mView.runOnUIThread(() -> {
                // On the normal path the pull-to-refresh ends here, once the device state has been
                // rebuilt.
                mView.getSmartRefreshLayout().finishRefresh();
                updateOSFragement();
                // Wallpapers are reapplied after updateUi so that the pages keep the last
                // wallpapers received.
                updateOSWallpaper();
            });
        });
    }

    public void updateOSFragement() {
        if (mFragmentList != null && mFragmentList.size() > 0) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                OSFragment osFragment = (OSFragment) mFragmentList.get(i);
                if (osFragment != null) {
                    Log.i(TAG, "updateUi ==========updateOSFragement  88888888 -- fragment:  " + i);
                    // Each page redraws from the shared maps of DeviceUtils filled by the chain.
                    osFragment.updateUi();
                }
            }
        }
    }

    public void updateOSWallpaper() {
        // An empty list leaves every page's wallpaper as it is.
        if (wallpaperList != null && wallpaperList.size() > 0) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                OSFragment osFragment = (OSFragment) mFragmentList.get(i);
                String insightId = osFragment.getInsightId();
                for (int j = 0; j < wallpaperList.size(); j++) {
                    String totalInsightID = wallpaperList.get(j).key2;
                    // A page takes the value of the entry whose key2 is "wallpaper_" plus its
                    // insight id; for insight id "x" that is key2 "wallpaper_x". If several
                    // entries match, the last one wins.
                    if (("wallpaper_" + insightId).equals(totalInsightID)) {
                        LogUtils.i(TAG, "当前屏幕id: " + "wallpaper_" + insightId + "  ,insightID: " + totalInsightID);
                        osFragment.updateWallpapgerIndex(wallpaperList.get(j).value);
                    }
                }
            }
        }
    }


    public void getSwitchKeyList() {
        // With no switches in the home, the key request is skipped.
        if (switchList == null || switchList.size() == 0) {
            getAllEnvironment();
            return;
        }

        List<String> deviceList = new ArrayList<String>();
        // A new state entry is made for each switch, holding the device and its category and urn,
        // keyed by deviceId.
        switchSpecMap = new HashMap<>();
        for (DevicesBean devicesBean : switchList) {
            if (devicesBean != null) {
                DeviceStateBean deviceState = new DeviceStateBean();
                deviceList.add(devicesBean.deviceId);
                SwitchSpecBean switchState = new SwitchSpecBean();
                switchState.devices = devicesBean;
                deviceState.switchState = switchState;
                deviceState.category = devicesBean.category;
                deviceState.urn = devicesBean.urn;
                switchSpecMap.put(devicesBean.deviceId, deviceState);
            }
        }
        if (deviceList.size() == 0) {
            getAllEnvironment();
            return;
        }
        if (InsightConfig.hasNet) {
            // The request body is a JSON array of the switch device ids.
            String deviceGson = new Gson().toJson(deviceList);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), deviceGson);
            final HashMap<String, String> addWardrobeRequest = new HashMap<String, String>();
            addWardrobeRequest.put(deviceGson, deviceGson);
            mModel.getSwitchKeyList(requestBody, new OnSuccessAndFaultSub<GetSwitchKeyOutput>(new OnSuccessAndFaultListener<GetSwitchKeyOutput>() {
                @Override
                public void onSuccess(GetSwitchKeyOutput object) {
                    // Only a response with errCode 0 and at least one result updates the key maps;
                    // in every case the chain goes on to getAllEnvironment.
                    if (object != null && object.errCode == 0 && object.results != null && object.results.size() > 0) {
                        switchKeyList = object.results;
                        if (switchKeyList != null) {
                            for (int i = 0; i < switchKeyList.size(); i++) {
                                GetSwitchKeyOutput.Switch key = switchKeyList.get(i);
                                if (key != null) {
                                    List<GetSwitchKeyOutput.Switch.Key> keyList = key.buttons;
                                    if (keyList != null && keyList.size() > 0) {
                                        HashMap<String, GetSwitchKeyOutput.Switch.Key> keyMap = new HashMap<String, GetSwitchKeyOutput.Switch.Key>();
                                        for (GetSwitchKeyOutput.Switch.Key keyValue : keyList) {
                                            // Each button is stored in DeviceUtils under deviceId
                                            // plus "." plus buttonKey; device "d1" with button
                                            // "k2" gives "d1.k2".
                                            String switchKeyMapKey = key.deviceId + "." + keyValue.buttonKey;
                                            DeviceUtils.updateButtonkeyMap(switchKeyMapKey, keyValue);
                                            keyMap.put(keyValue.buttonKey, keyValue);
                                        }
                                        // The switch's button map replaces any earlier one for the
                                        // same deviceId.
                                        mBindKeyMap.put(key.deviceId, keyMap);
                                    }
                                }
                            }
                        }
                    }
                    getAllEnvironment();
                }

                @Override
                public void onFault(String msg) {
                    getAllEnvironment();
                }
            }));
        } else {
            getAllEnvironment();
        }
    }

    private void getAllEnvironment() {
        if (InsightConfig.hasNet) {
            mModel.getAllEnvironments(mCurrentHome.homeId, new OnSuccessAndFaultSub<AllEnvironmentOutput>(new OnSuccessAndFaultListener<AllEnvironmentOutput>() {
                @Override
                public void onSuccess(AllEnvironmentOutput object) {
                    // Environments are stored in SpAPI only when errCode is 0; getWidget runs on
                    // success, on failure and when offline.
                    if (object != null && object.errCode == 0) {
                        SpAPI.THIS.setAllEnvironments(object);
                    }
                    getWidget();
                }

                @Override
                public void onFault(String msg) {
                    getWidget();
                }
            }));
        } else {
            getWidget();
        }
    }

    @Override
    void onResume() {

    }

    @Override
    void skinChange() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and released so it does not outlive the view.
        if (morePopupWindow != null) {
            morePopupWindow.dismiss();
            morePopupWindow = null;
        }

    }


    @Override
    void onMoreClick() {
        // The popup is built on the first click, 144 by 160 dp and anchored to the more icon, and
        // is reused on later clicks.
        if (morePopupWindow == null) {
            morePopupWindow = new HomeMorePopupWindow(mView.getIContext(), mView.getMoreIcon(), UIUtils.dip2px(144), UIUtils.dip2px(160));
            morePopupWindow.setMenuListener(new HomeMorePopupWindow.OnClickMenuListener() {
                @Override
                public void scanClick(HomeMorePopupWindow popupWindow) {
                    ((MainTabActivity) mView.getIContext()).toScan();
                    popupWindow.dismiss();
                }

                @Override
                public void selectHomeClicke(HomeMorePopupWindow popupWindow) {
                    popupWindow.dismiss();
                    mView.go(HomeSelectActivity.class);
                }

                @Override
                public void noticeClick(HomeMorePopupWindow popupWindow) {
                    popupWindow.dismiss();
                    mView.go(NotificationListActivity.class);
                }

            });
        }
        // Margins are set before each show, then the popup opens below and to the right of the
        // more icon.
        morePopupWindow.setMarginSize(5);
        morePopupWindow.setMarginRightSize(30);
        morePopupWindow.showPopupWindow(BasePopupWindow.AZIMUTH.BottomAndRight);
    }
}
