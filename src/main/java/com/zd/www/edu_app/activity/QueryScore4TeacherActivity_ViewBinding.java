/*
 * Binds QueryScore4TeacherActivity's layoutContainer to the R.id.layout_container view, which must
 * exist and be a LinearLayout. unbind clears the field and may run only once.
 */
package com.zd.www.edu_app.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.www.edu_app.R;

public class QueryScore4TeacherActivity_ViewBinding implements Unbinder {
  private QueryScore4TeacherActivity target;

  @UiThread
  public QueryScore4TeacherActivity_ViewBinding(QueryScore4TeacherActivity target) {
    // With no root given, the view is looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryScore4TeacherActivity_ViewBinding(QueryScore4TeacherActivity target, View source) {
    this.target = target;

    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryScore4TeacherActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
  }
}
