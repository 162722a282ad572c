/*
 * Pairs a list of Homework items with an unCommitNum count. The count is a boxed Integer, so it is
 * null rather than 0 when never set, and unboxing it into an int would then throw.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class GroupHomeworkListResult {
    private List<Homework> homeworkList;
    private Integer unCommitNum;

    public List<Homework> getHomeworkList() {
        return homeworkList;
    }

    public void setHomeworkList(List<Homework> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public Integer getUnCommitNum() {
        return unCommitNum;
    }

    public void setUnCommitNum(Integer unCommitNum) {
        this.unCommitNum = unCommitNum;
    }
}
