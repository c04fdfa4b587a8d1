/*
 * Application entry point that sets up the shared Context, the network root, activity lifecycle
 * tracking and log reporting, and makes sure a device push token exists. It also builds the JSON
 * login and heartbeat frames for the WebSocket from the saved token and the current home.
 */
package com.velnefen.insight.base;

import android.app.Application;

import com.google.gson.JsonObject;
import com.velnefen.base_frame.net.RetrofitFactory;
import com.velnefen.base_frame.report.LogDataItem;
import com.velnefen.base_frame.report.LogSender;
import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.bean.HomesBean;
import com.velnefen.insight.utils.ActivityLifecycleUtils;
import com.velnefen.insight.utils.sp.SpAPI;

public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Must come first: the next line touches InsightConfig, whose static setup reads
        // AppContextUtil's Context.
        AppContextUtil.init(this);
        RetrofitFactory.setBaseUrl(InsightConfig.SERVER);
        ActivityLifecycleUtils.getInstance().register(this);
        LogDataItem.init("insight-Android");
        LogSender.initLogServer(InsightConfig.SERVER);
        // 推送注册（推送服务的替身）：本机推送令牌，MainTab 启动时绑定到用户
        if (SpAPI.THIS.getUMDeviceToken().isEmpty()) SpAPI.THIS.setUMDeviceToken(java.util.UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * WebSocket 连接成功后发送的登录帧：{"code":1,"content":{"token":..,"homeId":..}}
     */
    public String getWSLogin() {
        JsonObject content = new JsonObject();
        content.addProperty("token", SpAPI.THIS.getToken());
        HomesBean home = SpAPI.THIS.getCurrentHome();
        // With no current home, homeId is an empty string; token abc and home h1 give
        // {"code":1,"content":{"token":"abc","homeId":"h1"}}.
        content.addProperty("homeId", home == null ? "" : home.homeId);
        JsonObject login = new JsonObject();
        login.addProperty("code", 1);
        login.add("content", content);
        return login.toString();
    }

    /**
     * 心跳帧
     */
    public String getWSHeart() {
        // Fixed frame with code 9 and no content.
        return "{\"code\":9}";
    }
}
