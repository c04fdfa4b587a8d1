/*
 * Returns false when there is no ConnectivityManager or no active network; otherwise returns
 * whether the active network is connected. AppContextUtil must be initialised first.
 */
package com.velnefen.base_frame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
