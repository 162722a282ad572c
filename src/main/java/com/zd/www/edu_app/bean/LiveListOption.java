/*
 * Bundles filter options: two grade lists of different types, rest periods, weeks and view types,
 * along with the current week and rest, a grade id and a teacher flag. The current and own-grade
 * values are plain Integers kept beside the lists, and nothing here checks that they match an
 * entry. The nested option beans override toString to return their label, so their lists can go
 * straight into widgets that render items through toString.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class LiveListOption {
    /**
     * allGradeList uses the Grade type while gradeList uses the nested GradeListBean, so the two
     * lists are not interchangeable.
     */
    private List<Grade> allGradeList;
    /**
     * These Integers are null when absent. Matching one against an option's Integer id or value
     * needs equals, because == on boxed Integers compares references beyond the small cached
     * range.
     */
    private Integer currentRest;
    private Integer currentWeek;
    private List<GradeListBean> gradeList;
    private Integer myGradeId;
    private List<RestListBean> restList;
    /**
     * teacher is a primitive boolean, so it reads false when never set.
     */
    private boolean teacher;
    private List<ValueTextBean> viewTypeEnum;
    private List<WeekListBean> weekList;

    public List<Grade> getAllGradeList() {
        return allGradeList;
    }

    public void setAllGradeList(List<Grade> allGradeList) {
        this.allGradeList = allGradeList;
    }

    public Integer getCurrentRest() {
        return currentRest;
    }

    public void setCurrentRest(Integer currentRest) {
        this.currentRest = currentRest;
    }

    public Integer getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(Integer currentWeek) {
        this.currentWeek = currentWeek;
    }

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeListBean> gradeList) {
        this.gradeList = gradeList;
    }

    public Integer getMyGradeId() {
        return myGradeId;
    }

    public void setMyGradeId(Integer myGradeId) {
        this.myGradeId = myGradeId;
    }

    public List<RestListBean> getRestList() {
        return restList;
    }

    public void setRestList(List<RestListBean> restList) {
        this.restList = restList;
    }

    public boolean isTeacher() {
        return teacher;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public List<ValueTextBean> getViewTypeEnum() {
        return viewTypeEnum;
    }

    public void setViewTypeEnum(List<ValueTextBean> viewTypeEnum) {
        this.viewTypeEnum = viewTypeEnum;
    }

    public List<WeekListBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<WeekListBean> weekList) {
        this.weekList = weekList;
    }

    public static class GradeListBean {
        private Integer id;
        private String name;

        public GradeListBean() {
        }

        /**
         * Takes name before id, the reverse of the field order: new GradeListBean("a", 2) sets
         * name "a" and id 2.
         */
        public GradeListBean(String name, Integer id) {
            this.name = name;
            this.id = id;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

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
     * Unlike GradeListBean, this class has no constructor with arguments, so its fields are filled
     * only through the setters.
     */
    public static class RestListBean {
        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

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

    public static class WeekListBean {
        /**
         * remark is stored but not used by toString, which shows only text.
         */
        private String remark;
        private String text;
        private Integer value;

        public WeekListBean() {
        }

        /**
         * Parameters come in the order text, value, remark. For example, new WeekListBean("w", 5,
         * null) gives text "w", value 5 and no remark.
         */
        public WeekListBean(String text, Integer value, String remark) {
            this.text = text;
            this.value = value;
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
