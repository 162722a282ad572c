/*
 * Reads Wi-Fi state from Android system services. isWifiConnected decides whether getWifiName and
 * getWifiBSSID read the current connection info or return a fixed fallback, and isWifiEnable only
 * reports whether the Wi-Fi radio is on.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import static com.zd.www.edu_app.utils.ValidateUtil.isStringValid;

public class WifiUtil {
    /**
     * 获取连接的WiFi名称
     * 判断wifi连接状态
     */
    public static String getWifiName(Context context) {
        if (isWifiConnected(context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            String wifiName = wifiInfo.getSSID();
            if (isStringValid(wifiName)) {
                // The system reports "<unknown ssid>" when the name cannot be read, and the method
                // returns a message telling the user to turn on location services.
                if (!wifiName.equals("<unknown ssid>")) {
                    // The SSID comes wrapped in double quotes, so "\"Lab\"" becomes Lab.
                    wifiName = wifiName.replace("\"", "");
                    wifiName = wifiName.replace("\"", "");
                } else {
                    wifiName = "获取失败,请先开启定位服务";
                }
            } else {
                // An SSID that fails isStringValid comes back as an empty string, not as a
                // message.
                wifiName = "";
            }
            return wifiName;
        } else {
            return "未连接WiFi";
        }
    }

    /**
     * 获取连接的WiFi的BSSID
     * 判断wifi连接状态
     */
    public static String getWifiBSSID(Context context) {
        if (isWifiConnected(context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            return wifiInfo.getBSSID();
        } else {
            // An empty string, not null, signals no Wi-Fi connection.
            return "";
        }
    }

    public static boolean isWifiConnected(Context context) {
        boolean wifiConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.
                getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Checks only the Wi-Fi network type, so a mobile data connection counts as not connected.
        if (networkInfo.isConnected()) {
            wifiConnected = true;
        }
        return wifiConnected;
    }

    public static boolean isWifiEnable(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // A missing Wi-Fi service counts as disabled and returns false.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
