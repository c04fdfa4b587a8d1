package com.velnefen.insight.utils;

import android.content.Context;

// Stand-in for the analytics (Umeng MobclickAgent) events: no analytics service here, so events are dropped.
public class MobclickAgentUtils {

    /**
     * The body is empty, so calling this records nothing and has no effect.
     */
    public static void clickTabHome(Context context) {
    }
}
