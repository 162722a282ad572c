package com.zd.www.edu_app.activity.other_business;

import android.view.View;

/**
 * Holds the activity, two views and two strings so a click can pass them on to the activity's
 * static handler.
 */
public final class SelectOARelateTableClickListener implements View.OnClickListener {

    private final SelectOARelateTableActivity activity;
    private final View firstView;
    private final View secondView;
    private final String firstText;
    private final String secondText;

    public SelectOARelateTableClickListener(SelectOARelateTableActivity activity, View view, View view2, String str, String str2) {
        this.activity = activity;
        this.firstView = view;
        this.secondView = view2;
        this.firstText = str;
        this.secondText = str2;
    }

    @Override
    public final void onClick(View view) {
        // Arguments must keep the handler's parameter order, with the clicked view last.
        SelectOARelateTableActivity._lambda$setAllContent$4(activity, this.firstView, this.secondView, this.firstText, this.secondText, view);
    }
}
