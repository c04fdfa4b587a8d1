package com.velnefen.insight.appconfig;

import android.graphics.Bitmap;

import com.velnefen.base_frame.utils.AppContextUtil;
import com.velnefen.insight.utils.SystemUtils;

/**
 * 全局运行状态与服务器设置
 */
public class InsightConfig {
    /** 服务器根地址（以 "/" 结尾），系统属性 insight.server */
    public static String SERVER = System.getProperty("insight.server", "http://127.0.0.1:8080/");
    /** 是否有网络，由 NetBroadcastReceiver 更新 */
    public static boolean hasNet = SystemUtils.hasNet(AppContextUtil.getContext());
    /** 切换了家庭，房间页需刷新 */
    public static boolean hasHomeChange = false;
    /** 下一个页面模糊背景用的截图 */
    public static Bitmap screenBitmap;
}
