/*
 * Carries a homework summary: three tallies (checked, committed and homework) alongside lists of
 * student names and homework entries, plus a relationName label. Every field is set and read only
 * through plain accessors, so the object does no counting or checking of its own. The nested
 * student beans return their name from toString, so a list of them can be shown by anything that
 * renders items through toString. The homework entries have no such override.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class HomeworkStat {
    /**
     * The int counts read 0 when never set. Nothing here keeps checkedCount, commitCount or
     * homeworkCount equal to the size of the matching list, so a caller that shows both must
     * decide which one to trust.
     */
    private int checkedCount;
    /**
     * The list fields stay null until a setter runs. The getters return that same stored
     * reference, so callers must check for null, and any change made to a returned list changes
     * this object's state.
     */
    private List<CheckedStuListBean> checkedStuList;
    private int commitCount;
    private List<CommitStuListBean> commitStuList;
    private int homeworkCount;
    private List<HomeworkVoListBean> homeworkVoList;
    private String relationName;

    public int getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public List<CheckedStuListBean> getCheckedStuList() {
        return checkedStuList;
    }

    public void setCheckedStuList(List<CheckedStuListBean> checkedStuList) {
        this.checkedStuList = checkedStuList;
    }

    public int getCommitCount() {
        return commitCount;
    }

    public void setCommitCount(int commitCount) {
        this.commitCount = commitCount;
    }

    public List<CommitStuListBean> getCommitStuList() {
        return commitStuList;
    }

    public void setCommitStuList(List<CommitStuListBean> commitStuList) {
        this.commitStuList = commitStuList;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public void setHomeworkCount(int homeworkCount) {
        this.homeworkCount = homeworkCount;
    }

    public List<HomeworkVoListBean> getHomeworkVoList() {
        return homeworkVoList;
    }

    public void setHomeworkVoList(List<HomeworkVoListBean> homeworkVoList) {
        this.homeworkVoList = homeworkVoList;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    /**
     * toString returns the name field as it is, so a bean with no name yields null instead of
     * text.
     */
    public static class CheckedStuListBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * This has the same shape as CheckedStuListBean but is a separate type, so the two lists
     * cannot be swapped without converting them.
     */
    public static class CommitStuListBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Without a toString override this bean prints in the default Object form. date is kept as a
     * String and never parsed, and homeworkId is an int that reads 0 when unset.
     */
    public static class HomeworkVoListBean {
        private String content;
        private String date;
        private String groupsName;
        private int homeworkId;
        private String teacherName;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getGroupsName() {
            return groupsName;
        }

        public void setGroupsName(String groupsName) {
            this.groupsName = groupsName;
        }

        public int getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(int homeworkId) {
            this.homeworkId = homeworkId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
