/*
 * Builds one JSON log record. The constructor fills the common fields: a sequential id, the app
 * code set by init, a timestamp, fixed group and platform values, and device and build details.
 * setEvent then adds the event name and optional nested objects, and toString serializes the
 * result. Call init before creating items, because each item takes the app code current at
 * construction.
 */
package com.velnefen.base_frame.report;

import android.os.Build;

import com.google.gson.JsonObject;
import com.velnefen.base_frame.utils.MobileInfoUtil;

public class LogDataItem {

    private final static String LOG_VERSION = "0";

    private static Long currentLogId = 0L;
    private static String deviceId = null;
    public static String appCode = null;

    public static void init(String appCode) {
        LogDataItem.appCode = appCode;
    }

    /**
     * The first call seeds the counter with the current time in milliseconds. Each later call adds
     * one, so ids run T, T+1, T+2 from that seed.
     */
    static long getCurrentLogId() {
        synchronized (currentLogId) {
            if (currentLogId < 1)
                currentLogId = System.currentTimeMillis();
            else
                currentLogId += 1;
            return currentLogId;
        }
    }

    protected JsonObject json = new JsonObject();

    public LogDataItem() {
        initData();
    }


    private void initData() {
        json.addProperty("logId", getCurrentLogId());
        json.addProperty("appCode", appCode);
        json.addProperty("group", "log");
        json.addProperty("timestamp", System.currentTimeMillis());
        json.addProperty("platform", "1");
        json.addProperty("model", Build.MODEL);
        json.addProperty("device", Build.DEVICE);
        json.addProperty("deviceSn", MobileInfoUtil.getDeviceSN());
        json.addProperty("brand", Build.BRAND ); //Get manufacture name. Ex: Huawei
        json.addProperty("systemVersion", Build.VERSION.CODENAME); //Android version codename
    }

    /**
     * Each overload overwrites any earlier "event" value, and the wider overloads also replace
     * "appInfo" and "extra".
     */
    public void setEvent(String event) {
        json.addProperty("event", event);
    }

    public void setEvent(String event, JsonObject appEvent) {
        json.addProperty("event", event);
        json.add("appInfo", appEvent);
    }

    public void setEvent(String event, JsonObject appEvent, JsonObject extra) {
        json.addProperty("event", event);
        json.add("appInfo", appEvent);
        json.add("extra", extra);
    }

    @Override
    public String toString() {
        if (json != null) {
            return json.toString();
        } else
            return null;
    }
}
