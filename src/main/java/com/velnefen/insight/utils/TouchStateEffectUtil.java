/*
 * Dims views to 0.6 alpha while they are pressed and restores full opacity when the touch ends or
 * is cancelled.
 */
package com.velnefen.insight.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸按钮时状态改变脚手架
 */

public class TouchStateEffectUtil {
    /**
     * Empty varargs do nothing, and a null element throws when its listener is set.
     */
    public static void setTouchAlphaEffect(View... views) {
        for (View view : views) {
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            view.setOnTouchListener((v, event) -> {
                // Other actions, such as MOVE, leave the current alpha unchanged.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);
                        break;
                }
                return false;
            });
        }
    }

    /**
     * Sets full opacity directly, outside the touch listener.
     */
    public static void resetViewAlpha(View view) {
        view.setAlpha(1f);
    }
}
