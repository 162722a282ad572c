/*
 * Callback reporting whether an answer was judged right, with a remark.
 */
package com.zd.www.edu_app.callback;

/**
 * @describe：题
 */

public interface SubjectReviewCallback {
    void fun(boolean isRight, String remark);
}
