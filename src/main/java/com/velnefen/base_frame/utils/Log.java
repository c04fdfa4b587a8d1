/*
 * Logging facade matching the android.util.Log methods; only e also builds a LogDataItem and
 * appends its text to the offline log file.
 */
package com.velnefen.base_frame.utils;

import com.velnefen.base_frame.report.LogDataItem;
import com.velnefen.base_frame.report.LogOfflineFile;

/**
 * 日志输出，转到 android.util.Log；错误级的同时写入离线日志上报
 */
public class Log {

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
        LogDataItem item = new LogDataItem();
        // The event text is tag, colon, space and message; for example, tag Net and message
        // timeout give "Net: timeout".
        item.setEvent(tag + ": " + msg);
        LogOfflineFile.writeLog(item.toString());
    }
}
