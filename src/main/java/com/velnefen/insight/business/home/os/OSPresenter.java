/*
 * Drives one device page of the home screen. init reads the page's device from the fragment
 * arguments and wires the click callbacks and the scroll blur. updateUi then sets the online flag
 * from the shared device summary map, and updateWallpaper uses that flag to choose a fixed
 * drawable, a remote image or a cached image. updateWidget builds the widget list, plus lookup
 * tables that onReceiveEvent uses to skip socket messages for devices not on this page. Device
 * taps either toggle the device or open its detail page, and every failure goes through
 * onSuccessErrorHandling to one reusable confirm dialog.
 */
package com.velnefen.insight.business.home.os;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnefen.base_frame.bean.EventMessage;
import com.velnefen.base_frame.utils.Log;
import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;
import com.velnefen.insight.adapter.WidgetListAdapter;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.AllEnvironmentOutput;
import com.velnefen.insight.bean.BaseRequestBody;
import com.velnefen.insight.bean.DeviceStateBean;
import com.velnefen.insight.bean.DeviceSummaryOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.bean.OSWallpaperOutput;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.bean.SetProposalOutput;
import com.velnefen.insight.bean.SocketMessage;
import com.velnefen.insight.bean.WallpaperOutput;
import com.velnefen.insight.bean.WidgetBean;
import com.velnefen.insight.business.home.addwidget.AddWidgetActivity;
import com.velnefen.insight.customview.dialog.ConfirmDialog;
import com.velnefen.insight.inter.ClickCallBack;
import com.velnefen.insight.inter.ConfirmCallBack;
import com.velnefen.insight.inter.OnDeviceClickCallBack;
import com.velnefen.insight.net.OnFastControlListener;
import com.velnefen.insight.net.OnSuccessAndFaultListener;
import com.velnefen.insight.net.OnSuccessAndFaultSub;
import com.velnefen.insight.utils.ActivityUtils;
import com.velnefen.insight.utils.EnvironmentUtils;
import com.velnefen.insight.utils.GlideUtils;
import com.velnefen.insight.utils.RoomUtils;
import com.velnefen.insight.utils.UIUtils;
import com.velnefen.insight.utils.device.DeviceControlUtils;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Keeps per-page state across view callbacks; mView and mModel come from OSContract.Presenter, and
 * init must run before updateWidget so the adapter receives the callbacks built in initListener.
 */
public class OSPresenter extends OSContract.Presenter{

    private static final String TAG = "OSPresenter";

    private boolean          mIsLast;
    private boolean          mIsFrist;
    private HomesBean        mCurrentHome;
    private DevicesBean      mDevice;
    private float            scaleHeight;
    /**
     * Holds the last blur radius applied (1 to 15), not a percentage, so scaleOSUi can skip
     * redundant redraws.
     */
    private float            oldScrollPercent;
    /**
     * Header height in pixels; its integer half is the scroll distance over which the blur ramps
     * from minimum to maximum.
     */
    private int              totalOsHeight;
    private RoomsBean        locationRoom;
    private String[]         insightProposalList;
    /**
     * At most one error dialog and one offline dialog exist at a time; onDestroy dismisses and
     * clears both.
     */
    private ConfirmDialog    mErrorDialog;
    private ConfirmDialog    mOffLineDialog;
    /**
     * Callback for real device tiles; the two empty-tile callbacks below, whose names differ only
     * in case, both open AddWidgetActivity.
     */
    private OnDeviceClickCallBack mDeviceClickCallBack;
    private ClickCallBack        mEmptyCallback;
    private OnDeviceClickCallBack  mEmptyCallBack;
    /**
     * Written only by updateUi; updateWallpaper picks a background only while this is true, and
     * both wallpaper methods pass it to setInsightOnline.
     */
    private boolean isInsightOnline;
    /**
     * The chosen background variants for the 10 and 10c models; they stay at variant 1 until
     * updateWallpaperIndex sees an index from "1" to "6".
     */
    private int insight10Drawable = R.mipmap.wallpaper_insight_10_1;
    private int insight10cDrawable = R.mipmap.wallpaper_insight_10c_1;
    /**
     * Keyed by deviceId across all widgets; a device that appears in two widgets keeps the last
     * entry put. Rebuilt on every updateWidget call.
     */
    private Map<String, DevicesBean> allWidgetDeviceMap = new HashMap<>();
    /**
     * Room ids taken from every widget element; used when a socket message names a room rather
     * than a known device.
     */
    private HashSet<String> allWidgetRoomIdList = new HashSet<>();
    /**
     * Created lazily on the first updateWidget call and reused afterwards.
     */
    private WidgetListAdapter mWidgetListAdapter;

    @Override
    void init() {
        // Arguments are optional; without them mDevice stays null, and updateUi, updateWallpaper
        // and getInsightId fall back to doing nothing or returning "".
        Bundle arguments = mView.getFragmentBundle();
        if (arguments != null) {
            mIsLast = arguments.getBoolean(
              "ARG_PARAM_ISLAST");
            mIsFrist = arguments.getBoolean(
              "ARG_PARAM_ISFIRST");
            mDevice = arguments.getParcelable(
              "ARG_PARAM_DEVICE");
        }
        totalOsHeight = UIUtils.dip2px(222f);
        // The division is on ints before conversion to float, e.g. 222dp at 3x density is 666 px,
        // giving 333.
        scaleHeight = totalOsHeight / 2;
        // The home's homeId is needed later for fast control and for opening the device control
        // screen.
        mCurrentHome = SpAPI.THIS.getCurrentHome();
        Resources res = mView.getIContext().getResources();
        insightProposalList = res.getStringArray(R.array.window_proposal);

        // Listeners must exist before updateUi, because it may redraw an adapter that holds them.
        initListener();
        initScrollView();
        updateUi();
        updateWallpaper(null);
        // The blur starts hidden; the scroll listener shows it only once scrollY reaches 5.
        mView.getBlurringView().setVisibility(View.GONE);

    }

    /**
     * Recomputes the online flag, then repaints the wallpaper and the widget tiles so both reflect
     * the new state. Called after control succeeds, after an offline error and on several events.
     */
    public void updateUi() {
        if (mDevice == null) {return;}
        if(mDevice.isInSight5) {
            // Left padding is in raw pixels while top padding is converted from dp; the values
            // differ for the InSight5 layout.
            mView.getInsight().setPadding(315, UIUtils.dip2px(58f), 0, 0);
        }else {
            mView.getInsight().setPadding(358, UIUtils.dip2px(62f), 0, 0);
        }
        DeviceSummaryOutput deviceSum =
          DeviceUtils.deviceSummaryHashMap.get(mDevice.deviceId);
        // A missing summary, a missing summary.online or summary.online false all count as
        // offline.
        if (null == deviceSum || null == deviceSum.summary || !deviceSum.summary.online) {
            isInsightOnline = false;
            mView.setInsightOnline(mDevice, isInsightOnline);
        }else{
            isInsightOnline = true;
            mView.setInsightOnline(mDevice, deviceSum.summary.online);
        }
        // No new wallpaper output is available here, so the cached image or the placeholder is
        // used.
        updateWallpaper(null);
        if (mWidgetListAdapter != null) {
            mWidgetListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resolves each widget's devicesList from its elementList and rebuilds both lookup tables from
     * scratch, so devices or rooms removed from widgets stop triggering socket refreshes. Widgets
     * with a null devicesList or elementList are skipped for the matching table.
     */
    @Override void updateWidget(List<WidgetBean> widgetList) {
        allWidgetDeviceMap.clear();
        allWidgetRoomIdList.clear();
        for (WidgetBean widget : widgetList) {
            widget.devicesList = DeviceUtils.getDeviceListByWidget(widget.elementList);
            if (widget.devicesList != null) {
                for (DevicesBean device : widget.devicesList) {
                    allWidgetDeviceMap.put(device.deviceId, device);
                }
            }
            if (widget.elementList != null) {
                for (WidgetBean.ElementWidget element : widget.elementList) {
                    allWidgetRoomIdList.add(element.roomId);
                }
            }
        }
        if (mWidgetListAdapter == null) {
            // The vertical LinearLayoutManager and the adapter are attached only once; later lists
            // go through adapter.notify.
            mWidgetListAdapter = new WidgetListAdapter(mView.getIContext(), widgetList, mDeviceClickCallBack, mEmptyCallback, mEmptyCallBack);
            mView.getWidgetRecyclerView().setLayoutManager(new LinearLayoutManager(mView.getIContext()));
            mView.getWidgetRecyclerView().setAdapter(mWidgetListAdapter);
        } else {
            mWidgetListAdapter.notify(widgetList);
        }
    }

    private void initListener() {
        mEmptyCallBack = new OnDeviceClickCallBack() {
            @Override
            public void onItemClick(int position, DevicesBean mDevice) {
                mView.go(AddWidgetActivity.class);
            }
            @Override
            public void onItemLongClick(int position, DevicesBean mDevice) {
                mView.go(AddWidgetActivity.class);
            }
        };
        // A tap toggles the device directly when DeviceUtils allows it; otherwise it opens the
        // detail page if the cached state is online, and otherwise reports the offline code -127.
        // A long press always tries the detail page.
        mDeviceClickCallBack = new OnDeviceClickCallBack() {
            @Override
            public void onItemClick(int position, DevicesBean deviceBean) {
                if (deviceBean != null && DeviceUtils.canOperateDirectly(deviceBean)) {
                    openOrClose(deviceBean);
                } else {
                    DeviceStateBean deviceStateById =
                      DeviceUtils.getDeviceStateById(deviceBean.deviceId);
                    if (null != deviceStateById && deviceStateById.isOnline) {
                        enterDetailPage(deviceBean);
                    } else {
                        onSuccessErrorHandling(-127, deviceBean,
                          StringUtils.getResString(R.string.error_device_offline));
                    }
                }
            }
            @Override
            public void onItemLongClick(int position, DevicesBean mDevice) {
                enterDetailPage(mDevice);
            }
        };
        mEmptyCallback = view -> mView.go(AddWidgetActivity.class);
    }

    /**
     * Opens the device control screen for a tile. Widget switches are mapped to their real child
     * device, found by switchId in the room given by switchRoomId. It returns silently when canAdd
     * rejects the device, the room id is empty, the room is unknown or no child matches.
     */
    private void enterDetailPage(DevicesBean mDevice) {
        if (!DeviceUtils.canAdd(mDevice)) {
            return;
        }
        //to get roomId to find the details page
        String roomId = mDevice.roomId;
        if(mDevice.isWidgetSwitch) {
            roomId = mDevice.switchRoomId;
        }
        Log.i(TAG,"enterDetailPage -- roomId: " + roomId);
        if (StringUtils.isEmpty(roomId)) {return;}
        RoomsBean roomById = RoomUtils.getRoomById(roomId);
        if(roomById != null){
            Log.i(TAG,"enterDetailPage -- (room != null):  " + (roomById != null));
            // Dummy switch buttons navigate only through the matching child device; a button that
            // is not a widget switch matches its own deviceId.
            if (mDevice.category.equals("switch_dummy_button")) {
                ArrayList<DevicesBean> listSwitchDevice = roomById.devices;
                String deviceId = mDevice.isWidgetSwitch? mDevice.switchId : mDevice.deviceId;
                DevicesBean childDevice = null;
                if (listSwitchDevice != null && listSwitchDevice.size() > 0) {
                    for (int i = 0; i < listSwitchDevice.size(); i++) {
                        if (listSwitchDevice.get(i) != null &&
                          !StringUtils.isEmpty(listSwitchDevice.get(i).deviceId) &&
                          !StringUtils.isEmpty(deviceId) &&
                          listSwitchDevice.get(i).deviceId.equals(deviceId)) {
                            childDevice = listSwitchDevice.get(i);
                            break;
                        }
                    }
                }
                if (null != childDevice) {
                    // The view context is cast to Activity, so the view must supply an Activity
                    // context here.
                    ActivityUtils.goDeviceControlAct((Activity) mView.getIContext(), childDevice,
                                                     roomById, mCurrentHome.homeId);
                }
            } else {
                if(mDevice.isWidgetSwitch) {
                    ArrayList<DevicesBean> listSwitchDevice = roomById.devices;
                    String deviceId = mDevice.isWidgetSwitch? mDevice.switchId : mDevice.deviceId;
                    DevicesBean childDevice = null;
                    if (listSwitchDevice != null && listSwitchDevice.size() > 0) {
                        for (int i = 0; i < listSwitchDevice.size(); i++) {
                            if (listSwitchDevice.get(i) != null &&
                              !StringUtils.isEmpty(listSwitchDevice.get(i).deviceId) &&
                              !StringUtils.isEmpty(deviceId) &&
                              listSwitchDevice.get(i).deviceId.equals(deviceId)) {
                                childDevice = listSwitchDevice.get(i);
                                break;
                            }
                        }
                    }
                    // If no child matched, mDevice becomes null and the null check below skips
                    // navigation.
                    mDevice = childDevice;
                }
                if (null != mDevice) {
                    ActivityUtils.goDeviceControlAct((Activity) mView.getIContext(), mDevice,
                                                     roomById, mCurrentHome.homeId);
                }
            }
        }
    }

    /**
     *  blur radius = 1~15
     */
    private void scaleOSUi(float percent) {
        // Maps scroll progress to a blur radius clamped to 1 to 15, e.g. percent 0.5 gives
        // (int)7.5 = 7 and percent 0.05 gives 0, which is raised to 1.
        int i = percent == 1 ? 15 : (percent == 0 ? 0 : (int) (15 * percent));
        i = Math.min(15, i);
        i = Math.max(1, i);
        // Only a change in whole radius triggers setBlurRadius and invalidate, so a full ramp
        // causes at most about 15 redraws.
        if (oldScrollPercent != i) {
            oldScrollPercent = i;
            mView.getBlurringView().setBlurRadius(i);
            mView.getBlurringView().invalidate();
        }
    }

    private void initScrollView() {
        if (null != mView.getMyScrollView()) {
            mView.getMyScrollView().setOnScrollChangeListener(
              new NestedScrollView.OnScrollChangeListener() {
                float percent;
                @Override
                public void onScrollChange(
                  NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // calculate scroll percent
                    if (scrollY < 5) {
                        mView.getBlurringView().setVisibility(View.GONE);
                    } else {
                        // The anonymous class field is reset to 1 on every event before use, so no
                        // value carries over between scrolls.
                        percent = 1;
                        if (scrollY < totalOsHeight / 2) {
                            percent = scrollY * 1f / (totalOsHeight / 2);
                        }
                        scaleOSUi(percent);
                        mView.getBlurringView().setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override String getInsightId() {
        return mDevice == null? "":mDevice.deviceId;
    }

    @Override
    void updateWallpaper(WallpaperOutput output) {
        // When offline, no background is chosen; only the online indicator is refreshed at the
        // end.
        if (mDevice == null) {return;}
        android.util.Log.i(TAG, "updateWallpaper  -- output:  " + (output == null? "null" : output.toString()) + "  ," +
          "DeviceID:  " + mDevice.deviceId + "  ,isInsightOnline: " + isInsightOnline);
        if (isInsightOnline) {
            WallpaperOutput cacheWpOutput = SpAPI.THIS.getWallpaperMap(mDevice.deviceId);
            int placeHoldImg = mDevice.isInSight5? R.mipmap.wallpaper_insight_5_default :
              R.mipmap.wallpaper_insight_13_default;
            // The 10 and 10c models always use the bundled drawable picked by
            // updateWallpaperIndex, even when output has a URL.
            if (mDevice.isInSight10) {
                mView.getInsight().setBackgroundResource(insight10Drawable);
            } else if (mDevice.isInSight10c) {
                mView.getInsight().setBackgroundResource(insight10cDrawable);
            } else {
                // A new output is compared with the cached one by updateTime. If it is newer,
                // Glide reloads it without its cache and SpAPI stores it; otherwise it loads
                // normally. E.g. output 200 against cache 150 reloads; with no cache, cacheTime is
                // 0, so any positive updateTime counts as newer.
                if (null != output && !StringUtils.isEmpty(output.value)) {
                    long outputTime = output.updateTime;
                    long cacheTime = 0;
                    if (null != cacheWpOutput) {
                        cacheTime = cacheWpOutput.updateTime;
                    }
                    if (outputTime > cacheTime) {
                        GlideUtils.LoadImgSkipCache((Activity) mView.getIContext(), output.value,
                                                    mView.getInsight(), placeHoldImg);
                        Map<String, WallpaperOutput> outputMap = new HashMap<>();
                        outputMap.put(mDevice.deviceId, output);
                        SpAPI.THIS.setWallpaperMap(outputMap);
                    } else {
                        GlideUtils.LoadImgToBackground((Activity) mView.getIContext(), output.value
                          , mView.getInsight(), placeHoldImg);
                    }
                } else {
                    // With no output, the cached URL is used, and failing that the model's default
                    // placeholder: the InSight5 default, or the 13 default for other models.
                    if (null != cacheWpOutput && !StringUtils.isEmpty(cacheWpOutput.value)) {
                        GlideUtils.LoadImgToBackground((Activity) mView.getIContext(),
                                                       cacheWpOutput.value, mView.getInsight(),
                                                       placeHoldImg);
                    } else {
                        mView.getInsight().setBackgroundResource(placeHoldImg);
                    }
                }
            }
        }
        // Runs after the background is set so the online indicator is applied over the new
        // wallpaper.
        mView.setInsightOnline(mDevice, isInsightOnline);

    }

    /**
     * Turns a wallpaper selection into a background. The 10 and 10c models map index "1" to "6" to
     * bundled drawables, and any other index keeps variant 1 because the field is reset before the
     * switch. Other models fetch the wallpaper remotely, and a null valueBean falls back to the
     * cached wallpaper.
     */
    @Override void updateWallpaperIndex(OSWallpaperOutput.ListBean.ValueBean valueBean) {
        if (null != valueBean) {
            if (mDevice.isInSight10) {
                insight10Drawable = R.mipmap.wallpaper_insight_10_1;
                switch (valueBean.index){
                    case "1":
                        insight10Drawable = R.mipmap.wallpaper_insight_10_1;break;
                    case "2":
                        insight10Drawable = R.mipmap.wallpaper_insight_10_2;break;
                    case "3":
                        insight10Drawable = R.mipmap.wallpaper_insight_10_3;break;
                    case "4":
                        insight10Drawable = R.mipmap.wallpaper_insight_10_4;break;
                    case "5":
                        insight10Drawable = R.mipmap.wallpaper_insight_10_5;break;
                    case "6":
                        insight10Drawable = R.mipmap.wallpaper_insight_10_6;break;
                    default:break;
                }
                mView.getInsight().setBackgroundResource(insight10Drawable);
                mView.setInsightOnline(mDevice, isInsightOnline);
            }else if(mDevice.isInSight10c) {
                insight10cDrawable = R.mipmap.wallpaper_insight_10c_1;
                switch (valueBean.index){
                    case "1":
                        insight10cDrawable = R.mipmap.wallpaper_insight_10c_1;break;
                    case "2":
                        insight10cDrawable = R.mipmap.wallpaper_insight_10c_2;break;
                    case "3":
                        insight10cDrawable = R.mipmap.wallpaper_insight_10c_3;break;
                    case "4":
                        insight10cDrawable = R.mipmap.wallpaper_insight_10c_4;break;
                    case "5":
                        insight10cDrawable = R.mipmap.wallpaper_insight_10c_5;break;
                    case "6":
                        insight10cDrawable = R.mipmap.wallpaper_insight_10c_6;break;
                    default:break;
                }
                mView.getInsight().setBackgroundResource(insight10cDrawable);
                mView.setInsightOnline(mDevice, isInsightOnline);
            }else {

                // Without a network no request is sent; the cached image or the placeholder is
                // shown instead.
                if (!InsightConfig.hasNet) {
                    updateWallpaper(null);
                    return;
                }
                int insightType = mDevice.isInSight5? 5 : 13;
                // Key pattern is wallpaper_insight_<5 or 13>_<index>_<version>, e.g. index "3" and
                // version "2" on an InSight5 give wallpaper_insight_5_3_2.
                String key = "wallpaper_insight_" + insightType + "_" + valueBean.index + "_" +valueBean.wallpaper_version;
                mModel.getWallpaperSetting(key, new OnSuccessAndFaultSub<BaseRequestBody<WallpaperOutput>>(
                  new OnSuccessAndFaultListener<BaseRequestBody<WallpaperOutput>>() {
                      @Override
                      public void onSuccess(BaseRequestBody<WallpaperOutput> output) {
                          android.util.Log.i(TAG, "updateWallpaperIndex --  key: " + key + "   , output: " + output);
                          if (null != output) {
                              // The response's data goes to updateWallpaper, whose updateTime
                              // check decides whether to reload and cache it; a null response or a
                              // fault falls back to the cache.
                              updateWallpaper(output.data);
                          }else{
                              updateWallpaper(null);
                          }
                      }

                      @Override
                      public void onFault(String errorMsg) {
                          updateWallpaper(null);
                      }
                  }));
            }
        }else {
            updateWallpaper(null);
        }
    }

    /**
     * Dismisses and clears both dialogs so neither stays on screen after the presenter is
     * destroyed.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (mOffLineDialog != null) {
            mOffLineDialog.dismiss();
            mOffLineDialog = null;
        }
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    /**
     * 打开關閉設備
     **/
    private void openOrClose(DevicesBean selectDevice) {
        // A null device and a device whose cached state is missing or offline are both reported as
        // offline (-127) without sending any command.
        if (selectDevice == null) {
            onSuccessErrorHandling(-127, selectDevice,
                                   StringUtils.getResString(R.string.error_device_offline));
            return;
        }
        DeviceStateBean deviceStateById = DeviceUtils.getDeviceStateById(selectDevice.deviceId);
        if (null == deviceStateById ||
          (deviceStateById != null && !deviceStateById.isOnline)) {
            onSuccessErrorHandling(-127, selectDevice,
                                   StringUtils.getResString(R.string.error_device_offline));
            return;
        }
        // A power of 0 in the result means success and triggers a full refresh; any other power is
        // an error code forwarded with its error text.
        DeviceControlUtils.fastOpenOrClose(mCurrentHome.homeId, selectDevice,
                                           new OnFastControlListener<BaseRequestBody<SetProposalOutput>>() {
                                               @Override
                                               public void onSuccess(BaseRequestBody<SetProposalOutput> output, int power, String error, Object failOutput) {
                                                   if(power == 0){
                                                       updateUi();
                                                   }else{
                                                       onSuccessErrorHandling(power, selectDevice, "" + error);
                                                   }
                                               }
                                               @Override
                                               public void onFault(String err) {
                                                   // A fault whose text equals the offline resource
                                                   // string is reported as -127; every other fault uses
                                                   // -8888 with the raw message.
                                                   if (err.equals(
                                                     StringUtils.getResString(R.string.error_device_offline))) {
                                                       onSuccessErrorHandling(-127, selectDevice,
                                                                              StringUtils.getResString(
                                                                                R.string.error_device_offline));
                                                   } else {
                                                       onSuccessErrorHandling(-8888, selectDevice,
                                                                              err);
                                                   }
                                               }
                                           });
    }

    private void showErrorDialog(String errorMsg) {
        if (mErrorDialog != null && mErrorDialog.isShow()) {
            return;
        }
        mErrorDialog = new ConfirmDialog(mView.getIContext(), dialog -> {
            mErrorDialog.dismiss();
        });
        mErrorDialog.setTitle(errorMsg);
        mErrorDialog.setSigleButtonContent(R.string.ok);
        mErrorDialog.show();
    }

    private void showOffLineDialog(String title, String ok, String cancel, DevicesBean device, int action) {
        // While an offline dialog is showing, new requests are dropped rather than queued, so the
        // first message wins.
        if (mOffLineDialog != null && mOffLineDialog.isShow()) {
            return;
        }
        mOffLineDialog = new ConfirmDialog(mView.getIContext(), new ConfirmCallBack() {
            @Override public void onClickCancel(Dialog dialog) {
                dialog.dismiss();
            }
            @Override public void onClickConfirm(Dialog dialog) {
                // Confirm runs the action: 1 opens the Wi-Fi screen and 2 opens the device's
                // detail page; other values just dismiss.
                switch (action) {
                    case 1:
                        ActivityUtils.goWifiActivity(mView.getIContext());
                        break;
                    case 2:
                        enterDetailPage(device);
                        break;
                }
                dialog.dismiss();
            }
        });
        mOffLineDialog.setTitle(title);
        mOffLineDialog.setButtonContent(ok, cancel);
        mOffLineDialog.show();
    }

    /**
     * Turns a control result code into a dialog. A message mapped to the code is used as is. With
     * no mapping, codes other than -127 whose error is not "device offline" get a lookup with a
     * try_again fallback; otherwise the device is marked offline in the cached state, the page
     * refreshes and the offline dialog is shown.
     */
    private void onSuccessErrorHandling(int power, DevicesBean device, String error) {
        String mTip = DeviceUtils.getErrorMsg("" + power);
        if (StringUtils.isEmpty(mTip)) {
            if (power != -127 && (StringUtils.isEmpty(error) || !error.equals("device offline"))) {
                mTip = DeviceUtils.getErrorMsg("" + power,
                                               StringUtils.getResString(R.string.try_again));
            } else {
                mTip = StringUtils.getResString(R.string.device_offline_tip);
                // Once this dialog is shown, the call at the end of the method returns early while
                // the dialog reports itself shown, e.g. power -127 with no mapped message displays
                // only the offline tip.
                showOffLineDialog(StringUtils.getResString(R.string.device_offline_tip),
                                  StringUtils.getResString(R.string.ok),
                                  StringUtils.getResString(R.string.see_details), device, 2);
                if (null != device) {
                    DeviceStateBean deviceStateById =
                      DeviceUtils.getDeviceStateById(device.deviceId);
                    if (null != deviceStateById) {
                        deviceStateById.isOnline = false;
                    }
                    updateUi();
                }
            }

        }
        // Reached in every path; the confirm action 2 lets the user open the affected device's
        // detail page.
        showOffLineDialog(mTip, StringUtils.getResString(R.string.ok),
                          StringUtils.getResString(R.string.see_details), device, 2);

    }

    /**
     * Nothing happens on start; the page is refreshed by init and by events.
     */
    @Override protected void onStart() {

    }

    /**
     * Refreshes the page for three event codes. 1005 refreshes directly, and 1014 first reloads
     * the home's environments, ignoring failures. 1017 carries a SocketMessage and refreshes only
     * when it concerns a device or room shown in this page's widgets.
     */
    @Override void onReceiveEvent(EventMessage msg) {
        if (msg != null) {
            switch (msg.getCode()) {
                case 1005:
                    updateUi();
                    break;
                case 1014:
                    EnvironmentUtils.getAllEnvironments(mView.getIContext(), mCurrentHome.homeId, new OnSuccessAndFaultListener<AllEnvironmentOutput>() {
                        @Override public void onSuccess(AllEnvironmentOutput allEnvironmentOutput) {
                            updateUi();
                        }
                        @Override public void onFault(String errorMsg) {
                        }
                    });
                    break;
                case 1017:
                    SocketMessage response = (SocketMessage)msg.getData();
                    // Messages without content or subType are ignored, as are device-added and
                    // device-removed, which this handler does not act on.
                    if(null == response || null == response.content || StringUtils.isEmpty(response.content.subType) || response.content.subType.equalsIgnoreCase("device-removed") || response.content.subType.equalsIgnoreCase("device-added")){
                        break;
                    }
                    // The device-id lookup runs first, and the room-id set is checked only when no
                    // listed device matches.
                    boolean containDevice = DeviceUtils.socketcontainDevice(response, allWidgetDeviceMap);
                    if(!containDevice) {
                        containDevice = DeviceUtils.socketcontainDeviceByRoomId(response, allWidgetRoomIdList);
                    }
                    if(containDevice) {
                        updateUi();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
