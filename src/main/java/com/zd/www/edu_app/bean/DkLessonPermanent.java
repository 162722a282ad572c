/*
 * Carries only a resultId, an int that reads 0 until set.
 */
package com.zd.www.edu_app.bean;

public class DkLessonPermanent {
    private int resultId;

    public int getResultId() {
        return resultId;
    }

    public void setResultId(int resultId) {
        this.resultId = resultId;
    }
}
