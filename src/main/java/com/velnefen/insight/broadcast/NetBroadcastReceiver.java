/*
 * Recomputes the shared InsightConfig.hasNet flag through SystemUtils on every broadcast, whatever
 * its action; the login and binding pages read that flag before sending requests.
 */
package com.velnefen.insight.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnefen.insight.appconfig.InsightConfig;
import com.velnefen.insight.utils.SystemUtils;

/**
 * 网络变化时更新 InsightConfig.hasNet
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        InsightConfig.hasNet = SystemUtils.hasNet(context);
    }
}
