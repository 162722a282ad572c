/*
 * Click handler that keeps an activity, two views and two strings from construction and, on every
 * click, passes them with the clicked view to the static
 * SelectOARelateTableActivity._lambda$setAllContent$4.
 */
package com.zd.www.edu_app.activity.other_business;

import android.view.View;

public final class SelectOARelateTableClickListener implements View.OnClickListener {

    private final SelectOARelateTableActivity activity;
    private final View btn;
    private final View btnCancel;
    private final String hiddenValue;
    private final String nameValue;

    public SelectOARelateTableClickListener(SelectOARelateTableActivity activity, View btn, View btnCancel, String hiddenValue, String nameValue) {
        this.activity = activity;
        this.btn = btn;
        this.btnCancel = btnCancel;
        this.hiddenValue = hiddenValue;
        this.nameValue = nameValue;
    }

    @Override
    public final void onClick(View view) {
        // All handling is done by the activity's static method; this class only holds the
        // arguments until the click.
        SelectOARelateTableActivity._lambda$setAllContent$4(activity, this.btn, this.btnCancel, this.hiddenValue, this.nameValue, view);
    }
}
