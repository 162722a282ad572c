/*
 * Links each @BindView field of AddTimeReservationActivity to its view by resource id, then clears
 * those fields again on unbind. The two constructors differ only in the root used for lookup.
 */
package com.zd.www.edu_app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.www.edu_app.R;

public class AddTimeReservationActivity_ViewBinding implements Unbinder {
  private AddTimeReservationActivity target;

  @UiThread
  public AddTimeReservationActivity_ViewBinding(AddTimeReservationActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTimeReservationActivity_ViewBinding(AddTimeReservationActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when a required view is missing or
    // of the wrong type.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvPlaceType = Utils.findRequiredViewAsType(source, R.id.tv_place_type, "field 'tvPlaceType'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.etPlaceState = Utils.findRequiredViewAsType(source, R.id.et_place_state, "field 'etPlaceState'", EditText.class);
    target.llPlaceType = Utils.findRequiredViewAsType(source, R.id.ll_place_type, "field 'llPlaceType'", LinearLayout.class);
    target.tvPlaceTitleName = Utils.findRequiredViewAsType(source, R.id.tv_place_title_name, "field 'tvPlaceTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTimeReservationActivity target = this.target;
    // A second unbind call fails here, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvPlaceType = null;
    target.tvPlace = null;
    target.etPlaceState = null;
    target.llPlaceType = null;
    target.tvPlaceTitleName = null;
  }
}
