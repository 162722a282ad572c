/*
 * Collects the data for one class in a single response. SchoolClassBean holds its name and
 * descriptive text, StuNumBean holds student counts, and there are lists of staff and student duty
 * holders, a teacher-and-course list and two flags. Each nested type is a plain holder, and the
 * outer getters return the stored references, so callers read the nested fields directly.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ClassInfoResultNew {
    /**
     * Lists are stored as given and are null when never set, so code that iterates them must check
     * for null first.
     */
    private List<ClassDutyBean> classDuty;
    private boolean hasOpRole;
    private boolean isMaster;
    private SchoolClassBean schoolClass;
    private List<StuClassDutyListBean> stuClassDutyList;
    private StuNumBean stuNum;
    private List<TeacherListBean> teacherList;

    public List<ClassDutyBean> getClassDuty() {
        return classDuty;
    }

    public void setClassDuty(List<ClassDutyBean> classDuty) {
        this.classDuty = classDuty;
    }

    public boolean isHasOpRole() {
        return hasOpRole;
    }

    public void setHasOpRole(boolean hasOpRole) {
        this.hasOpRole = hasOpRole;
    }

    /**
     * Spelled isIsMaster so the derived JavaBeans property is isMaster, the field's own name.
     */
    public boolean isIsMaster() {
        return isMaster;
    }

    public void setIsMaster(boolean isMaster) {
        this.isMaster = isMaster;
    }

    public SchoolClassBean getSchoolClass() {
        return schoolClass;
    }

    public void setSchoolClass(SchoolClassBean schoolClass) {
        this.schoolClass = schoolClass;
    }

    public List<StuClassDutyListBean> getStuClassDutyList() {
        return stuClassDutyList;
    }

    public void setStuClassDutyList(List<StuClassDutyListBean> stuClassDutyList) {
        this.stuClassDutyList = stuClassDutyList;
    }

    public StuNumBean getStuNum() {
        return stuNum;
    }

    public void setStuNum(StuNumBean stuNum) {
        this.stuNum = stuNum;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    /**
     * Pairs a duty name with the name of the person holding it. Only names are kept, no ids, so
     * two holders with the same name cannot be told apart here.
     */
    public static class ClassDutyBean {
        private String duty_name;
        private String user_name;

        public String getDuty_name() {
            return duty_name;
        }

        public void setDuty_name(String duty_name) {
            this.duty_name = duty_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    /**
     * Descriptive fields of the class held as text, with picture_path as a plain string; none are
     * parsed or validated.
     */
    public static class SchoolClassBean {
        private String class_name;
        private String convention;
        private String introduction;
        private String picture_path;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getConvention() {
            return convention;
        }

        public void setConvention(String convention) {
            this.convention = convention;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getPicture_path() {
            return picture_path;
        }

        public void setPicture_path(String picture_path) {
            this.picture_path = picture_path;
        }
    }

    /**
     * Same shape as ClassDutyBean but with student_name instead of user_name, so rows from the two
     * lists are separate types and not interchangeable.
     */
    public static class StuClassDutyListBean {
        private String duty_name;
        private String student_name;

        public String getDuty_name() {
            return duty_name;
        }

        public void setDuty_name(String duty_name) {
            this.duty_name = duty_name;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }

    /**
     * Three independent counts, and nothing checks that all equals female plus male. For example,
     * all=30, female=12 and male=17 is accepted as is.
     */
    public static class StuNumBean {
        private int all;
        private int female;
        private int male;

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public int getFemale() {
            return female;
        }

        public void setFemale(int female) {
            this.female = female;
        }

        public int getMale() {
            return male;
        }

        public void setMale(int male) {
            this.male = male;
        }
    }

    /**
     * Uses camelCase field names, unlike the snake_case of the other nested types here.
     */
    public static class TeacherListBean {
        private String courseName;
        private String teacherName;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
