/*
 * Binds MyProfileTableActivity's layoutContainer to the table_schedule view and clears it again on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.zd.www.edu_app.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.www.edu_app.R;

public class MyProfileTableActivity_ViewBinding implements Unbinder {
    private MyProfileTableActivity target;

    @UiThread
    public MyProfileTableActivity_ViewBinding(MyProfileTableActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyProfileTableActivity_ViewBinding(MyProfileTableActivity target, View source) {
        this.target = target;
        // ButterKnife throws if table_schedule is missing from the layout or is not a
        // LinearLayout.
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.table_schedule, "field 'layoutContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileTableActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContainer = null;
    }
}
