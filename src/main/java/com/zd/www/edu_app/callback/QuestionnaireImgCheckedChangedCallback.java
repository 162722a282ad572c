/*
 * Callback receiving an item position, an answer position and the new checked state.
 */
package com.zd.www.edu_app.callback;

public interface QuestionnaireImgCheckedChangedCallback {
    void fun(int position, int answerPosition, boolean isChecked);
}
