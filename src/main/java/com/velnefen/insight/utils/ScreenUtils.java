/*
 * Reads the pixel height of the screen from the context's display metrics.
 */
package com.velnefen.insight.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
