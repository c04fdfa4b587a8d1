/*
 * Reports whether an active network is present and available, and logs each step of the check for
 * debugging.
 */
package com.velnefen.insight.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class SystemUtils {
    private static final String TAG="SystemUtils";
    public static boolean hasNet(Context context) {
        Log.d(TAG, "hasNet.context=" + context);
        // A null context skips the whole check and returns false.
        if (context != null) {
            // The service is fetched from the application context rather than the caller's own
            // context.
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Log.d(TAG, "hasNet.connectivityManager=" + connectivityManager);
            // If the connectivity service cannot be obtained, the method reports no network.
            if (connectivityManager == null)
                return false;
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            Log.d(TAG, "hasNet.networkInfo=" + networkInfo);
            // A null value means there is no active network, so the method falls through to false.
            if (networkInfo != null) {
                Log.d(TAG, "hasNet.networkInfo.isAvailable()=" + networkInfo.isAvailable());
                return networkInfo.isAvailable();
            }
        }
        Log.d(TAG, "hasNet=false");
        return false;
    }
}
