/*
 * Static SharedPreferences helpers that reopen the named private file on each call. Writes pick
 * the typed editor method from the value's runtime class and finish with apply, which updates
 * memory at once and saves to disk in the background. Reads choose their getter from the class of
 * the default value.
 */
package com.velnefen.base_frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，按值的类型存取
 */
public class SpUtils {

    private static SharedPreferences sp(String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void setParam(String fileName, Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(fileName, context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is saved as its text; a Double 1.5, for example, becomes "1.5" and
            // must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object getParam(String fileName, Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(fileName, context);
        // The default's class must match how the key was written; reading an Integer-written key
        // with a Long default throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Reached for String or null defaults; a default of any other type fails this cast.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(String fileName, Context context, String key) {
        sp(fileName, context).edit().remove(key).apply();
    }

    /**
     * 清空整个文件
     */
    public static void removeAll(String fileName, Context context) {
        sp(fileName, context).edit().clear().apply();
    }
}
