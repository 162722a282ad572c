/*
 * Holds several lookup lists side by side: content statuses, departments, fill types, time
 * statuses and user types. Each list entry in the nested classes overrides toString to return its
 * label, so views that render items through toString show that label directly. The classes only
 * store data, and every list stays null until its setter is called.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ReportEnumResult {
    /**
     * The elements here are of type TextValue1, which is distinct from the nested classes below.
     */
    private List<TextValue1> contentStatusEnum;
    private List<Department> departments;
    private List<FillTypeEnumBean> fillTypeEnum;
    private List<TimeStatusEnumBean> timeStatusEnum;
    private List<UserTypeEnumBean> userTypeEnum;

    public List<TextValue1> getContentStatusEnum() {
        return contentStatusEnum;
    }

    public void setContentStatusEnum(List<TextValue1> contentStatusEnum) {
        this.contentStatusEnum = contentStatusEnum;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    public List<FillTypeEnumBean> getFillTypeEnum() {
        return fillTypeEnum;
    }

    public void setFillTypeEnum(List<FillTypeEnumBean> fillTypeEnum) {
        this.fillTypeEnum = fillTypeEnum;
    }

    public List<TimeStatusEnumBean> getTimeStatusEnum() {
        return timeStatusEnum;
    }

    public void setTimeStatusEnum(List<TimeStatusEnumBean> timeStatusEnum) {
        this.timeStatusEnum = timeStatusEnum;
    }

    public List<UserTypeEnumBean> getUserTypeEnum() {
        return userTypeEnum;
    }

    public void setUserTypeEnum(List<UserTypeEnumBean> userTypeEnum) {
        this.userTypeEnum = userTypeEnum;
    }

    /**
     * Each department pairs a display name with an id.
     */
    public static class Department {
        private String department_name;
        private int relation_department_id;

        public String getDepartment_name() {
            return department_name;
        }

        public void setDepartment_name(String department_name) {
            this.department_name = department_name;
        }

        public int getRelation_department_id() {
            return relation_department_id;
        }

        public void setRelation_department_id(int relation_department_id) {
            this.relation_department_id = relation_department_id;
        }

        /**
         * Returning department_name makes the department show by name wherever toString is used,
         * and this returns null when no name was set.
         */
        @Override
        public String toString() {
            return department_name;
        }
    }

    /**
     * The value is an Integer, so it can be null. The time status bean below uses a primitive int
     * instead, which defaults to 0.
     */
    public static class FillTypeEnumBean {
        private String text;
        private Integer value;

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

        /**
         * Returning only the text makes the fill type show by its label, while the numeric value
         * is hidden from toString.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    public static class TimeStatusEnumBean {
        private String text;
        /**
         * Unlike the nullable values in the fill type and user type beans, this int cannot be null
         * and defaults to 0.
         */
        private int value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * The label alone is returned, so two entries with the same text render identically even
         * when their values differ.
         */
        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * This bean has the same shape as FillTypeEnumBean, with a text label and a nullable Integer
     * value.
     */
    public static class UserTypeEnumBean {
        private String text;
        private Integer value;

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

        /**
         * Returning the text label means a user type displays by its name wherever toString is
         * called.
         */
        @Override
        public String toString() {
            return text;
        }
    }
}
