/*
 * Stores the application Context taken from whatever Context init receives; getContext returns
 * null until init runs.
 */
package com.velnefen.base_frame.utils;

import android.content.Context;

/**
 * 全局 Application Context，需在 Application.onCreate 中最先 init
 */
public class AppContextUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
