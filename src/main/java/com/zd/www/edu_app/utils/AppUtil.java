/*
 * Restarts the app at its launch screen after closing every tracked screen.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.content.Intent;

import com.zd.www.edu_app.activity.FirstActivity;

/**
 * 应用级操作
 */
public class AppUtil {
    /**
     * Starts the app again from its launcher screen, which reads the saved settings anew (e.g. a
     * new "base_url"), and closes every open screen.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, FirstActivity.class);
        // NEW_TASK lets a context that is not an activity start the screen. CLEAR_TASK removes the
        // old task's screens, so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Closes the tracked screens before the new launch screen starts.
        ActivityUtils.finishAll();
        context.startActivity(intent);
    }
}
