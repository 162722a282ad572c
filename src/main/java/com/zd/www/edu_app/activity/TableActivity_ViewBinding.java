/*
 * Connects TableActivity's tableSchedule field to the R.id.table_schedule view and clears it again
 * on unbind. ButterKnife.bind(this) in TableActivity relies on this class. The one-argument
 * constructor searches from the window's decor view.
 */
package com.zd.www.edu_app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.www.edu_app.R;

public class TableActivity_ViewBinding implements Unbinder {
    private TableActivity target;

    @UiThread
    public TableActivity_ViewBinding(TableActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TableActivity_ViewBinding(TableActivity target, View source) {
        this.target = target;

        // Fails if the view is missing or is not a LinearLayout, so the layout must contain one
        // with this id.
        target.tableSchedule = Utils.findRequiredViewAsType(source, R.id.table_schedule, "field 'tableSchedule'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TableActivity target = this.target;
        // A second unbind throws. The target is cleared first, so the binding no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tableSchedule = null;
    }
}
