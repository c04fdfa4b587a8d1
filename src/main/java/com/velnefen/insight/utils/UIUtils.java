/*
 * Converts dp to pixels and reads screen and status-bar sizes, taking display metrics from the
 * application context or a given context.
 */
package com.velnefen.insight.utils;

import android.app.Activity;
import android.content.Context;

import com.velnefen.base_frame.utils.AppContextUtil;

public class UIUtils {

    /**
     * dp 转 px，使用应用上下文的屏幕密度
     */
    public static int dip2px(float dpValue) {
        float density = AppContextUtil.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dpValue * density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowWidth() {
        return getScreenWidth(AppContextUtil.getContext());
    }

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Activity activity) {
        // The height is looked up by name among the framework's dimen resources; an id of 0 means
        // none was found.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
