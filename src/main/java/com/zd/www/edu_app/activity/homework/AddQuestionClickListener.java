/*
 * Click handler that holds the question-editing views of a HomeworkTemplateSettingActivity from
 * construction and, on each click, passes them with the clicked view to the activity's static
 * _lambda$addQuestion$2, which does the handling.
 */
package com.zd.www.edu_app.activity.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AddQuestionClickListener implements View.OnClickListener {
    private final HomeworkTemplateSettingActivity activity;
    private final LinearLayout llBlankRule;
    private final LinearLayout llBlankNum;
    private final LinearLayout llStandardAnswer;
    private final LinearLayout llTeacher;
    private final TextView tvType;
    private final TextView tvStandardAnswer;

    /**
     * Nothing is checked here; whatever is passed is handed on unchanged at click time.
     */
    public AddQuestionClickListener(HomeworkTemplateSettingActivity homeworkTemplateSettingActivity, TextView tvType, LinearLayout llBlankRule, LinearLayout llBlankNum, LinearLayout llStandardAnswer, TextView tvStandardAnswer, LinearLayout llTeacher) {
        this.activity = homeworkTemplateSettingActivity;
        this.tvType = tvType;
        this.llBlankRule = llBlankRule;
        this.llBlankNum = llBlankNum;
        this.llStandardAnswer = llStandardAnswer;
        this.tvStandardAnswer = tvStandardAnswer;
        this.llTeacher = llTeacher;
    }

    @Override
    public final void onClick(View view) {
        // Arguments follow the constructor's order with the clicked view appended last, so this
        // list must stay matched to the parameter order of _lambda$addQuestion$2.
        HomeworkTemplateSettingActivity._lambda$addQuestion$2(this.activity, this.tvType, this.llBlankRule, this.llBlankNum, this.llStandardAnswer, this.tvStandardAnswer, this.llTeacher, view);
    }
}
