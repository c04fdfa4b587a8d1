/*
 * Looks up the device identity in secure settings through the application Context, so
 * AppContextUtil must be initialised first.
 */
package com.velnefen.base_frame.utils;

import android.provider.Settings;

public class MobileInfoUtil {

    /**
     * 设备标识（ANDROID_ID），取不到时为 "unknown"
     */
    public static String getDeviceSN() {
        String id = Settings.Secure.getString(AppContextUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return StringUtils.isEmpty(id) ? "unknown" : id;
    }
}
