/*
 * Forwards a touch event to an Updatable only when more than the minimum interval has passed since
 * the last forwarded one. Events that arrive too soon are dropped, not queued.
 */
package com.velnefen.insight.customview.colorpicker;

import android.view.MotionEvent;

class ThrottledTouchEventHandler {

    private int        minInterval         = Constants.EVENT_MIN_INTERVAL;
    private long       lastPassedEventTime = 0;
    private Updatable  updatable;

    private ThrottledTouchEventHandler(int minInterval, Updatable updatable) {
        this.minInterval = minInterval;
        this.updatable = updatable;
    }

    ThrottledTouchEventHandler(Updatable updatable) {
        this(Constants.EVENT_MIN_INTERVAL, updatable);
    }

    void onTouchEvent(MotionEvent event) {
        if (null == updatable) {
            return;
        }
        long now = System.currentTimeMillis();
        // The gap must exceed the interval. With a last pass at 1000 ms, an event at 1016 is
        // dropped (16 <= 16) and one at 1017 passes.
        if (now - lastPassedEventTime <= minInterval) {
            return;
        }
        lastPassedEventTime = now;
        updatable.update(event);
    }

}
