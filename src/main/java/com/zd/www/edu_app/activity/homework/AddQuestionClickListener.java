package com.zd.www.edu_app.activity.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Click listener that forwards its stored views and the clicked view to
 * HomeworkTemplateSettingActivity._lambda$addQuestion$2.
 */
public final class AddQuestionClickListener implements View.OnClickListener {
    private final HomeworkTemplateSettingActivity activity;
    private final LinearLayout layout;
    private final LinearLayout layout2;
    private final LinearLayout layout3;
    private final LinearLayout layout4;
    private final TextView textView;
    private final TextView textView2;

    /**
     * Parameters are forwarded in this same order, so callers must pass each view in the position
     * the target expects.
     */
    public AddQuestionClickListener(HomeworkTemplateSettingActivity homeworkTemplateSettingActivity, TextView textView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView2, LinearLayout linearLayout4) {
        this.activity = homeworkTemplateSettingActivity;
        this.textView = textView;
        this.layout = linearLayout;
        this.layout2 = linearLayout2;
        this.layout3 = linearLayout3;
        this.textView2 = textView2;
        this.layout4 = linearLayout4;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is appended as the last argument.
        HomeworkTemplateSettingActivity._lambda$addQuestion$2(this.activity, this.textView, this.layout, this.layout2, this.layout3, this.textView2, this.layout4, view);
    }
}
