// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's calls.
package com.lxj.xpopup.util;

import android.content.Context;

/** Window sizes in pixels, which the app uses to size its popups. */
public class XPopupUtils {

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
