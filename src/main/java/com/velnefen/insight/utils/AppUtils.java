/*
 * Reads this app's version name and code from the PackageManager, using the global context from
 * AppContextUtil. If the lookup fails, the name is empty and the code is 0.
 */
package com.velnefen.insight.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velnefen.base_frame.utils.AppContextUtil;

/**
 * 应用版本信息
 */
public class AppUtils {

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppContextUtil.getContext();
        try {
            // Flags 0 request only the basic package info, which already holds the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
