/*
 * Builds distribution info strings. getChannelContent returns a fixed channel label and version
 * number plus the device MAC address from PhoneUtils. getChannel reads the channel name from the
 * app's manifest meta-data.
 */
package com.velnefen.insight.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.net.SocketException;

/**
 * 版本信息
 */
public class ChannelUtils {
    public static String getChannelContent(Context context) {
        String id = "null_Imei_Android";
        try {
            // If the MAC lookup throws SocketException, id keeps its default text and the string
            // is still built.
            id = PhoneUtils.getMacAddress();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "渠道: "+"xiaomi"+"\n 版本："+13+"\n 设备类型："+id;
    }

    public static String getChannel(Context mContext) {
        if (mContext == null) {
            return null;
        }
        String channel = null;// 获取渠道
        try {
            PackageManager pm = mContext.getPackageManager();
            if (pm != null) {
                // Returns null when the context is null, the meta-data block is absent or the key
                // is missing. GET_META_DATA is required, or metaData is not filled in.
                ApplicationInfo appInfo = pm.getApplicationInfo(mContext.getPackageName(),
                        PackageManager.GET_META_DATA);
                if ((appInfo != null) && (appInfo.metaData != null)) {
                    channel = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}
