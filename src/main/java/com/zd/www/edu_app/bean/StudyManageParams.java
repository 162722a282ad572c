/*
 * Holds the setup data for a study-management screen: a flag for hiding the time period, a list of
 * publishes and a list of grades, where each grade carries its own list of year-and-term entries.
 * The three nested types only hold data, with constructors and accessors and no other logic. Each
 * toString returns a single text field, so a list of these objects shows as names, grade names or
 * year-term texts. Nothing links the lists: a publish's gradeId and a grade's gradeId are separate
 * values that the caller must match. Boxed Integer fields stay null until set, so unboxing one
 * that was never set throws NullPointerException.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StudyManageParams {

    /**
     * 是否隐藏时间段
     */
    private boolean hideTime;
    /**
     * Both lists stay null until their setters run. The getters return the stored list object
     * itself, so any change a caller makes to it is seen here.
     */
    private List<StudyPublishesBean> studyPublishes;
    private List<GradeTermViewsBean> gradeTermViews;

    public boolean isHideTime() {
        return hideTime;
    }

    public void setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }

    public List<StudyPublishesBean> getStudyPublishes() {
        return studyPublishes;
    }

    public void setStudyPublishes(List<StudyPublishesBean> studyPublishes) {
        this.studyPublishes = studyPublishes;
    }

    public List<GradeTermViewsBean> getGradeTermViews() {
        return gradeTermViews;
    }

    public void setGradeTermViews(List<GradeTermViewsBean> gradeTermViews) {
        this.gradeTermViews = gradeTermViews;
    }

    /**
     * One publish entry. gradeId, name and id are independent of each other, and nothing checks or
     * derives one from another.
     */
    public static class StudyPublishesBean {
        private Integer gradeId;
        private String name;
        private Integer id;

        public StudyPublishesBean() {
        }

        /**
         * Returns the name alone, so an instance built with the no-argument constructor and never
         * named returns null here.
         */
        @Override
        public String toString() {
            return name;
        }

        /**
         * Sets name and id only and leaves gradeId null. For example, new StudyPublishesBean("A",
         * 5) has getId() 5 and getGradeId() null.
         */
        public StudyPublishesBean(String publishName, Integer publishId) {
            name = publishName;
            id = publishId;
        }

        public Integer getGradeId() {
            return gradeId;
        }

        public void setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }

    /**
     * gradeName : 小程序年级
     * gradeId : 101
     * gradeTermInfoList : [{"termName":"学期","gradeId":1,"schoolYear":2000,"schoolTerm":1,"enrollmentYear":2000,"nextSchoolYear":2001}]
     */

    public static class GradeTermViewsBean {
        private String gradeName;
        private Integer gradeId;
        private List<GradeTermInfoListBean> gradeTermInfoList;

        /**
         * Returns only the grade name; the id and the term list play no part in the text.
         */
        @Override
        public String toString() {
            return gradeName;
        }

        public GradeTermViewsBean() {
        }

        /**
         * Keeps the given list reference as is, without copying, so later edits to that list are
         * seen through getGradeTermInfoList.
         */
        public GradeTermViewsBean(String gradeName, Integer gradeId, List<GradeTermInfoListBean> gradeTermInfoList) {
            this.gradeName = gradeName;
            this.gradeId = gradeId;
            this.gradeTermInfoList = gradeTermInfoList;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public Integer getGradeId() {
            return gradeId;
        }

        public void setGradeId(Integer gradeId) {
            this.gradeId = gradeId;
        }

        public List<GradeTermInfoListBean> getGradeTermInfoList() {
            return gradeTermInfoList;
        }

        public void setGradeTermInfoList(List<GradeTermInfoListBean> gradeTermInfoList) {
            this.gradeTermInfoList = gradeTermInfoList;
        }

        /**
         * One school-year-and-term entry for a grade. Every field can be set separately, and no
         * setter changes any other field.
         */
        public static class GradeTermInfoListBean {
            /**
             * 【6级-科技创新】2018学年上学期
             */
            private String yearTermGradeText;
            /**
             * 学期
             */
            private String termName;
            /**
             * 年级
             */
            private Integer gradeId;
            /**
             * 2000
             */
            private Integer schoolYear;
            /**
             * 1
             */
            private Integer schoolTerm;
            /**
             * 2000
             */
            private Integer enrollmentYear;
            /**
             * 2001
             */
            private Integer nextSchoolYear;
            /**
             * 2017学年上学期
             */
            private String yearTermText;
            /**
             * A primitive, so it starts false rather than null and changes only through
             * setSelected.
             */
            private boolean selected;
            /**
             * 小程序年级
             */
            private String gradeName;

            public GradeTermInfoListBean() {
            }

            /**
             * Returns yearTermText rather than yearTermGradeText or termName. An entry whose
             * yearTermText was never set returns null.
             */
            @Override
            public String toString() {
                return yearTermText;
            }

            /**
             * The parameters come in the order year, term, text, while the body assigns them in
             * reverse. Only these three fields are set, so gradeId, enrollmentYear,
             * nextSchoolYear, termName and both names stay null. For example, (7, 2, text) gives
             * getSchoolYear() 7 and getSchoolTerm() 2.
             */
            public GradeTermInfoListBean(Integer schoolYear,Integer schoolTerm,String yearTermText) {
                this.yearTermText = yearTermText;
                this.schoolTerm = schoolTerm;
                this.schoolYear = schoolYear;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getYearTermText() {
                return yearTermText;
            }

            public void setYearTermText(String yearTermText) {
                this.yearTermText = yearTermText;
            }

            public Integer getGradeId() {
                return gradeId;
            }

            public void setGradeId(Integer gradeId) {
                this.gradeId = gradeId;
            }

            public Integer getEnrollmentYear() {
                return enrollmentYear;
            }

            public void setEnrollmentYear(Integer enrollmentYear) {
                this.enrollmentYear = enrollmentYear;
            }

            public Integer getSchoolTerm() {
                return schoolTerm;
            }

            public void setSchoolTerm(Integer schoolTerm) {
                this.schoolTerm = schoolTerm;
            }

            public Integer getSchoolYear() {
                return schoolYear;
            }

            public void setSchoolYear(Integer schoolYear) {
                this.schoolYear = schoolYear;
            }

            public Integer getNextSchoolYear() {
                return nextSchoolYear;
            }

            public void setNextSchoolYear(Integer nextSchoolYear) {
                this.nextSchoolYear = nextSchoolYear;
            }

            public String getTermName() {
                return termName;
            }

            public void setTermName(String termName) {
                this.termName = termName;
            }

            public String getYearTermGradeText() {
                return yearTermGradeText;
            }

            public void setYearTermGradeText(String yearTermGradeText) {
                this.yearTermGradeText = yearTermGradeText;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
