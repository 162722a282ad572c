/*
 * Changes a WebView's settings: turns off file access and turns JavaScript on or off as the caller
 * asks.
 */
package com.zd.www.edu_app.utils;

import android.webkit.WebView;

public class WebUtil {
    //Android WebView严重安全漏洞修复方案
    public static void solveFileDanger(WebView wvShowH5Url, boolean isSetThisTrue) {
        wvShowH5Url.getSettings().setAllowFileAccess(false);
        wvShowH5Url.getSettings().setJavaScriptEnabled(isSetThisTrue);
    }
}
