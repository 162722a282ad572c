/*
 * Models a score table as a list of classes plus a list of students. Each student entry carries
 * its own list of per-item scores. Data nests in three levels: ScoreInfo holds StuListBean
 * entries, and each StuListBean holds ScoreListBean entries. Every list setter keeps the reference
 * it is given, so the outer object and the caller share the same lists.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ScoreInfo {
    /**
     * Uses BaseStruct entries for the classes. Nothing in this class ties a class entry to a
     * student's className.
     */
    private List<BaseStruct> classList;
    /**
     * Each entry is one student. The list is null until set.
     */
    private List<StuListBean> stuList;

    public List<BaseStruct> getClassList() {
        return classList;
    }

    public void setClassList(List<BaseStruct> classList) {
        this.classList = classList;
    }

    public List<StuListBean> getStuList() {
        return stuList;
    }

    public void setStuList(List<StuListBean> stuList) {
        this.stuList = stuList;
    }

    /**
     * One student's name, number and class name, plus that student's score rows. The student
     * number is text, so any leading characters are kept as given.
     */
    public static class StuListBean {
        private String className;
        /**
         * Each element holds one titled score with its class and grade placement. The list is null
         * until set.
         */
        private List<ScoreListBean> scoreList;
        private String stuName;
        private String stuNo;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public List<ScoreListBean> getScoreList() {
            return scoreList;
        }

        public void setScoreList(List<ScoreListBean> scoreList) {
            this.scoreList = scoreList;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getStuNo() {
            return stuNo;
        }

        public void setStuNo(String stuNo) {
            this.stuNo = stuNo;
        }

        /**
         * One score line for a student. The score itself and both ranks are Strings, while the two
         * index fields are Integers that can be null.
         */
        public static class ScoreListBean {
            /**
             * This is an Integer, not an int, so a missing value stays null instead of turning
             * into 0.
             */
            private Integer classIndex;
            /**
             * Held as text beside the numeric classIndex. Nothing here keeps the two consistent.
             */
            private String classRank;
            private Integer gradeIndex;
            private String gradeRank;
            /**
             * The score is text and is never parsed, so any non-numeric content passes through
             * unchanged.
             */
            private String score;
            private String title;

            public Integer getClassIndex() {
                return classIndex;
            }

            public void setClassIndex(Integer classIndex) {
                this.classIndex = classIndex;
            }

            public String getClassRank() {
                return classRank;
            }

            public void setClassRank(String classRank) {
                this.classRank = classRank;
            }

            public Integer getGradeIndex() {
                return gradeIndex;
            }

            public void setGradeIndex(Integer gradeIndex) {
                this.gradeIndex = gradeIndex;
            }

            public String getGradeRank() {
                return gradeRank;
            }

            public void setGradeRank(String gradeRank) {
                this.gradeRank = gradeRank;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
