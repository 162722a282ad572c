/*
 * Binds SubjectProcessMaterialActivity's tableSchedule field to the R.id.table_schedule view,
 * found in the window's decor view by default, and clears it again in unbind.
 */
package com.zd.www.edu_app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.www.edu_app.R;

public class SubjectProcessMaterialActivity_ViewBinding implements Unbinder {

    private SubjectProcessMaterialActivity target;

    @UiThread
    public SubjectProcessMaterialActivity_ViewBinding(SubjectProcessMaterialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubjectProcessMaterialActivity_ViewBinding(SubjectProcessMaterialActivity target, View source) {
        this.target = target;
        target.tableSchedule = Utils.findRequiredViewAsType(source, R.id.table_schedule, "field 'tableSchedule'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectProcessMaterialActivity target = this.target;
        // A second unbind throws because the first call sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tableSchedule = null;
    }
}
