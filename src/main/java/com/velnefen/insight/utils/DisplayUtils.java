/*
 * Returns the display metrics of the given context's resources, such as density and screen size in
 * pixels.
 */
package com.velnefen.insight.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
