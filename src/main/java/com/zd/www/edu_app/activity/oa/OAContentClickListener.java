/*
 * Forwards a click on one attachment row to the static OAContentActivity._lambda$getAttrView$37.
 * At construction it captures the activity, the OA item, the parallel path and name arrays, the
 * row's index, the attachment list layout and the row view, and it passes all of them on every
 * click.
 */
package com.zd.www.edu_app.activity.oa;

import android.view.View;
import android.widget.LinearLayout;

import com.zd.www.edu_app.bean.OAItem;

public final class OAContentClickListener implements View.OnClickListener {
    private final OAContentActivity activity;
    private final OAItem item;
    private final String[] finalPaths;
    private final int finalI;
    private final String[] finalNames;
    private final LinearLayout layout_attachment_list;
    private final View viewAttItem;

    public OAContentClickListener(
        OAContentActivity activity, OAItem item, String[] finalPaths, int finalI, String[] finalNames, LinearLayout layout_attachment_list, View viewAttItem) {
        this.activity = activity;
        this.item = item;
        this.finalPaths = finalPaths;
        this.finalI = finalI;
        this.finalNames = finalNames;
        this.layout_attachment_list = layout_attachment_list;
        this.viewAttItem = viewAttItem;
    }

    @Override
    public final void onClick(View v) {
        // The arguments go in the order the constructor received them, with the clicked view last;
        // the listener holds no state beyond its final fields.
        OAContentActivity._lambda$getAttrView$37(
            this.activity,
            this.item,
            this.finalPaths,
            this.finalI,
            this.finalNames,
            this.layout_attachment_list,
            this.viewAttItem,
            v);
    }
}
