/*
 * Connects the activity's five view fields to their layout views by id and clears them on unbind.
 * The two-argument constructor does the lookups; the one-argument form searches the activity's
 * whole window decor view.
 */
package com.zd.www.edu_app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.www.edu_app.R;

public class SelectTeacherActivity_ViewBinding implements Unbinder {
  private SelectTeacherActivity target;

  @UiThread
  public SelectTeacherActivity_ViewBinding(SelectTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTeacherActivity_ViewBinding(SelectTeacherActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.tvGradeType = Utils.findRequiredViewAsType(source, R.id.tv_grade_type, "field 'tvGradeType'", TextView.class);
    target.tvSelectTeacherType = Utils.findRequiredViewAsType(source, R.id.tv_select_teacher_type, "field 'tvSelectTeacherType'", TextView.class);
    target.tvSelectTeacherTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_teacher_title, "field 'tvSelectTeacherTitle'", TextView.class);
    target.tvSelectTeacherValue = Utils.findRequiredViewAsType(source, R.id.tv_select_teacher_value, "field 'tvSelectTeacherValue'", TextView.class);
    target.elvSelectMulti = Utils.findRequiredViewAsType(source, R.id.elv_select_multi, "field 'elvSelectMulti'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeacherActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGradeType = null;
    target.tvSelectTeacherType = null;
    target.tvSelectTeacherTitle = null;
    target.tvSelectTeacherValue = null;
    target.elvSelectMulti = null;
  }
}
