// Stand-in for the Umeng share SDK (com.umeng.socialize), which hands content to other apps through
// its maker's service and is not served here: the application context, which the SDK's set-up would
// keep; here it is asked of the running process.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
