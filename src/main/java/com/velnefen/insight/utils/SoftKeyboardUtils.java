/*
 * Focuses an EditText and asks the activity window to show the soft keyboard for it.
 */
package com.velnefen.insight.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.EditText;

public class SoftKeyboardUtils {

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Focusability is set first because requestFocus does nothing on a view that cannot take
        // focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
