/*
 * Null-or-zero-length check, plus resource lookup through the application Context.
 */
package com.velnefen.base_frame.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String getResString(int resId) {
        return AppContextUtil.getContext().getString(resId);
    }
}
