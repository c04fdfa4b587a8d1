package com.velnefen.insight.base;

import android.app.Application;

import com.google.gson.JsonObject;
import com.velnefen.base_frame.net.RetrofitFactory;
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
        AppContextUtil.init(this);
        RetrofitFactory.setBaseUrl(InsightConfig.SERVER);
        ActivityLifecycleUtils.getInstance().register(this);
    }

    /**
     * WebSocket 连接成功后发送的登录帧：{"code":1,"content":{"token":..,"homeId":..}}
     */
    public String getWSLogin() {
        JsonObject content = new JsonObject();
        content.addProperty("token", SpAPI.THIS.getToken());
        HomesBean home = SpAPI.THIS.getCurrentHome();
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
        return "{\"code\":9}";
    }
}
