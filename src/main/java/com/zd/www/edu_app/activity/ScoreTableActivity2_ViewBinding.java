/*
 * Connects ScoreTableActivity2's tableSchedule field to the layout view with id table_schedule,
 * and releases it on unbind. The one-argument constructor looks the view up from the activity
 * window's decor view.
 */
package com.zd.www.edu_app.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.www.edu_app.R;

public class ScoreTableActivity2_ViewBinding implements Unbinder {
  private ScoreTableActivity2 target;

  @UiThread
  public ScoreTableActivity2_ViewBinding(ScoreTableActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreTableActivity2_ViewBinding(ScoreTableActivity2 target, View source) {
    this.target = target;

    // Throws if the view is missing or not a LinearLayout, so the layout must contain
    // table_schedule.
    target.tableSchedule = Utils.findRequiredViewAsType(source, R.id.table_schedule, "field 'tableSchedule'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreTableActivity2 target = this.target;
    // Clearing target here makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableSchedule = null;
  }
}
