/*
 * Binds the activity's tableSchedule field to the table_schedule view and clears it again on
 * unbind, which may run only once per binding.
 */
package com.zd.www.edu_app.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.www.edu_app.R;

public class AssociationMemberListActivity_ViewBinding implements Unbinder {
  private AssociationMemberListActivity target;

  @UiThread
  public AssociationMemberListActivity_ViewBinding(AssociationMemberListActivity target) {
    // With no explicit source view, searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssociationMemberListActivity_ViewBinding(AssociationMemberListActivity target,
      View source) {
    this.target = target;

    // A missing or wrongly typed table_schedule view fails here, with the field name in the error.
    target.tableSchedule = Utils.findRequiredViewAsType(source, R.id.table_schedule, "field 'tableSchedule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssociationMemberListActivity target = this.target;
    // Clearing target makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableSchedule = null;
  }
}
