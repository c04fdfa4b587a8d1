/*
 * Central place for screen navigation: it builds Intents for the login, main tab, room detail and
 * device control screens and for system settings pages (Wi-Fi, notification permission, app
 * market). startLoginAct and toMain always set FLAG_ACTIVITY_NEW_TASK, and toRoomDetailActivity
 * sets it only when asked, because starts from the application context need a new task.
 * goDeviceControlAct snapshots the current screen into InsightConfig.screenBitmap before opening
 * the control page, and startLoginAct wipes the stored session first.
 */
package com.velnefen.insight.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.base.BaseApplication;
import com.velnefen.insight.bean.DeviceSettingOutput;
import com.velnefen.insight.bean.DevicesBean;
import com.velnefen.insight.bean.RoomsBean;
import com.velnefen.insight.business.control.basecontrol.DeviceControlActivity;
import com.velnefen.insight.business.login.login.LoginActivity;
import com.velnefen.insight.business.maintab.MainTabActivity;
import com.velnefen.insight.business.room.roomdetails.RoomDetailsActivity;
import com.velnefen.insight.utils.device.DeviceUtils;
import com.velnefen.insight.utils.sp.SpAPI;

public class ActivityUtils {

    public static void startLoginAct() {
        //启动到登录页
        Intent intent = new Intent(BaseApplication.getInstance(), LoginActivity.class);
        // Clears the stored user info and token before launching, so the login screen starts with
        // no session. The token_expired extra is set to true for that screen to read.
        SpAPI.THIS.setUserInfo(null);
        SpAPI.THIS.setToken("");
        intent.putExtra("token_expired", true);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    /**
     * 跳转到WiFi设置界面
     */
    public static void goWifiActivity(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void goDeviceControlAct(Activity activity, DevicesBean devicesBean, RoomsBean roomsBean, String categroy) {

        if (devicesBean != null) {
            // Dummy switch buttons are swapped for the device found in the room by the same
            // deviceId. If that lookup yields null, the later null check skips the launch.
            if (devicesBean != null && devicesBean.category.equals("switch_dummy_button")) {
                devicesBean = RoomUtils.getDeviceById(roomsBean, devicesBean.deviceId);
            }
        } else {
            devicesBean = null;
        }
        // The screenshot is taken before the new activity starts, so it shows the current screen.
        // On failure the exception is printed, navigation continues, and screenBitmap keeps
        // whatever value it held before.
        try {
            // 设置背景图
            InsightConfig.screenBitmap = BlurBitmap.activityShot(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // detailType from the device setting matched by urn is passed on as type. It stays 0 when
        // no setting exists for that urn.
        int type = 0;
        if (devicesBean != null) {
            final DeviceSettingOutput.DeviceSettingBean deviceSetting = DeviceUtils.getDeviceSetting(devicesBean.urn);
            if (deviceSetting != null) {
                type = deviceSetting.detailType;
            }
            DeviceControlActivity.start(activity, devicesBean, roomsBean, categroy, type);
        }
    }

    public static void gotoNotificationSetting(Context context) {
        Intent intent = new Intent();
        // Each branch supplies the extras that Android version reads. API 26 and up takes the
        // package under the app-package extra key. API 21 to 25 takes app_package and app_uid.
        // Older versions fall back to the app's details settings page.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (android.os.Build.VERSION.SDK_INT >= 21) {
            //android 5.0-7.1
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            //其他
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets this be called with a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param ctx       app的上下文
     * @param MarketUrl 跳转地址
     */
    public static void toMarket(Context ctx, String MarketUrl) {
        // Any parse or launch failure, such as a null URL or no app handling the URI, is caught
        // and only printed, so the caller gets no signal.
        Uri marketUri = null;
        try {
            marketUri = Uri.parse(MarketUrl);
            //使用应用市场跳转
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            ctx.startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toRoomDetailActivity(String roomId, boolean isAddFlag){
        // A null or empty id, or an id with no matching room, ends without navigating.
        if(StringUtils.isEmpty(roomId)){
            return;
        }
        //房间详情页
        RoomsBean roomsBean = RoomUtils.getRoomById(roomId);
        if(roomsBean != null){
            Intent intent2 = new Intent(BaseApplication.getInstance(), RoomDetailsActivity.class);
            intent2.putExtra("room", roomsBean);
            // The intent is started from the application context, where Android expects
            // FLAG_ACTIVITY_NEW_TASK. isAddFlag decides whether it is added.
            if(isAddFlag) intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getInstance().startActivity(intent2);
        }
    }

    public static void toMain(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("loginSuccess", true);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so the main tab
        // becomes the root and back does not return to login.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
