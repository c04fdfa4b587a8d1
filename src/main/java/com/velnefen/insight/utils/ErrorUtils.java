/*
 * Maps server error codes and known network-failure messages to localized display strings,
 * returning an empty string for anything not listed.
 */
package com.velnefen.insight.utils;

import com.velnefen.base_frame.utils.StringUtils;
import com.velnefen.insight.R;

public class ErrorUtils {

    public static String getErrorMsg(int errCode){
        String msg = "";
        // Codes 100, 207 and 210 each map to their own string resource; any other code yields an
        // empty string.
        switch (errCode){
            case 100:
                msg = StringUtils.getResString(R.string.get_verificationcode_error);
                break;
            case 207:
                msg = StringUtils.getResString(R.string.qrcode_error_207);
                break;
            case 210:
                msg = StringUtils.getResString(R.string.qrcode_error_210);
                break;
        }
        return msg;
    }

    public static String getErrorMsg(String errorMessage){
        String msg = "";
        // The four listed message texts all map to R.string.net_error; a null message makes the
        // string switch throw.
        switch (errorMessage){
            case "请求超时,请稍后再试":
            case "网络连接超时,请检查网络状态":
            case "网络连接失败，请检查您的网络状态":
            case "网络连接失败，请稍后再试":
                msg = StringUtils.getResString(R.string.net_error);
                break;
        }
        return msg;
    }
}
