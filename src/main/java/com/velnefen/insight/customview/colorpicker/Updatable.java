/*
 * Receives each touch event that the throttled handler lets through.
 */
package com.velnefen.insight.customview.colorpicker;

import android.view.MotionEvent;

public interface Updatable {

    void update(MotionEvent event);

}
