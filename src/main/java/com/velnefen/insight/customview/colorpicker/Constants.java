/*
 * Shared tuning values: minimum touch event interval in milliseconds and selector radius.
 */
package com.velnefen.insight.customview.colorpicker;

class Constants {

    static final int EVENT_MIN_INTERVAL = 16;

    static final int SELECTOR_RADIUS_DP = 15;

}
