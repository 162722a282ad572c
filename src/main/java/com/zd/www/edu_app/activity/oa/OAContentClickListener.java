package com.zd.www.edu_app.activity.oa;

import android.view.View;
import android.widget.LinearLayout;

import com.zd.www.edu_app.bean.OAItem;

/**
 * Holds the values captured when the view was built and passes them on each click, together with
 * the clicked view.
 */
public final class OAContentClickListener implements View.OnClickListener {
    private final OAContentActivity activity;
    private final OAItem item;
    private final String[] names;
    private final int position;
    private final String[] names2;
    private final LinearLayout layout;
    private final View targetView;

    public OAContentClickListener(
        OAContentActivity activity, OAItem item, String[] names, int position, String[] names2, LinearLayout layout, View targetView) {
        this.activity = activity;
        this.item = item;
        this.names = names;
        this.position = position;
        this.names2 = names2;
        this.layout = layout;
        this.targetView = targetView;
    }

    @Override
    public final void onClick(View v) {
        // Arguments must keep this order to match the static method's parameters, with the clicked
        // view last.
        OAContentActivity._lambda$getAttrView$37(
            this.activity,
            this.item,
            this.names,
            this.position,
            this.names2,
            this.layout,
            this.targetView,
            v);
    }
}
