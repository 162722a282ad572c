/*
 * Result of a class listing. It holds option lists for relation types and columns, a default class
 * assignment, the class entries in ValuesBean, and the flags isOk and viewAll. The text/value
 * option types return their text from toString. ValuesBean returns its class name or falls back to
 * its grade name. So any of them can be put straight into a list adapter or picker that takes its
 * text from toString.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ClassListResult {
    private List<AuthRelationType> authRelationType;
    private List<ClassColumn> columns;
    private TeacherClassDuty defaultClassDuty;
    /**
     * isOk and viewAll are primitives defaulting to false, so a missing value reads the same as an
     * explicit false.
     */
    private boolean isOk;
    private List<ValuesBean> values;
    private boolean viewAll;

    public List<AuthRelationType> getAuthRelationType() {
        return authRelationType;
    }

    public void setAuthRelationType(List<AuthRelationType> authRelationType) {
        this.authRelationType = authRelationType;
    }

    public List<ClassColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<ClassColumn> columns) {
        this.columns = columns;
    }

    public TeacherClassDuty getDefaultClassDuty() {
        return defaultClassDuty;
    }

    public void setDefaultClassDuty(TeacherClassDuty defaultClassDuty) {
        this.defaultClassDuty = defaultClassDuty;
    }

    /**
     * Named isIsOk so the derived JavaBeans property matches the field name isOk.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public boolean isViewAll() {
        return viewAll;
    }

    public void setViewAll(boolean viewAll) {
        this.viewAll = viewAll;
    }

    /**
     * A text label paired with an int code. toString gives only the text, so two entries with
     * different codes but the same text look identical when listed.
     */
    public static class AuthRelationType {
        private String text;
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

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Same shape and toString as AuthRelationType but a separate type, so values of one cannot be
     * stored in the other's list.
     */
    public static class ClassColumn {
        private String text;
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

        @Override
        public String toString() {
            return text;
        }
    }

    public static class TeacherClassDuty {
        /**
         * classId is boxed and may be null, while gradeId is a primitive that reads 0 when unset,
         * so only the class id can show that it is absent.
         */
        private Integer classId;
        private String className;
        private int gradeId;

        public Integer getClassId() {
            return classId;
        }

        public void setClassId(Integer classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }
    }

    public static class ValuesBean {
        /**
         * id and classId both exist with different types, and no code here relates them.
         */
        private Integer classId;
        private String className;
        private int gradeId;
        private String grade_name;
        private int id;
        private boolean master;

        public Integer getClassId() {
            return classId;
        }

        public void setClassId(Integer classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isMaster() {
            return master;
        }

        public void setMaster(boolean master) {
            this.master = master;
        }

        /**
         * Returns className when it is non-null and grade_name otherwise. With className "A" and
         * grade_name "B" it prints "A"; with className null it prints "B". If both are null it
         * returns null.
         */
        @Override
        public String toString() {
            return className == null ? grade_name : className;
        }
    }
}
