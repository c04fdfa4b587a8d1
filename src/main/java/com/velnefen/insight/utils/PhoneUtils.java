/*
 * Device helpers: read a hardware network address from the network interfaces, check whether the
 * app may show notifications, and validate mainland mobile numbers with a regex.
 */
package com.velnefen.insight.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PhoneUtils {

    /**
     * 设备 MAC 地址（优先 wlan0，否则第一个有硬件地址的网卡），取不到时为空串
     */
    public static String getMacAddress() throws SocketException {
        String mac = "";
        // A SocketException from listing interfaces or reading an address is passed to the caller.
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces != null && interfaces.hasMoreElements()) {
            NetworkInterface ni = interfaces.nextElement();
            byte[] address = ni.getHardwareAddress();
            if (address == null || address.length == 0) {
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                // %02X on a byte prints two uppercase hex digits, with negative bytes shown as
                // their unsigned value (e.g. -1 as FF), and the digits are joined by colons.
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            if ("wlan0".equals(ni.getName())) {
                return sb.toString();
            }
            if (mac.isEmpty()) {
                mac = sb.toString();
            }
        }
        return mac;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 大陆手机号：1 开头的 11 位数字
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // The second digit must be 3 to 9: 13912345678 passes, 12012345678 fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
