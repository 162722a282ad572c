// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary), which no registry here serves: the 2.x calls
// the app makes, handed on to the served ImmersionBar 3.2.2 (com.gyf.immersionbar), which does the work.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** Nothing reaches 3.x until titleBar or init, so with(this).destroy() adds nothing to the activity. */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    private com.gyf.immersionbar.ImmersionBar bar() {
        if (bar == null) bar = com.gyf.immersionbar.ImmersionBar.with(activity);
        return bar;
    }

    public ImmersionBar titleBar(int viewId) {
        bar().titleBar(viewId);
        return this;
    }

    public void init() {
        bar().init();
    }

    /**
     * 2.x had each activity release its bar here. 3.x keeps the bar in a hidden fragment of the
     * activity and releases it itself when the activity is destroyed, so nothing is left to do.
     */
    public void destroy() {
    }

    public static void setTitleBar(Activity activity, View... views) {
        com.gyf.immersionbar.ImmersionBar.setTitleBar(activity, views);
    }
}
