/*
 * Groups the data for one score task: a ValueBean of settings, five boolean flags and three course
 * lists of similar shape. Callers fill it through setters and read it through getters. The three
 * nested course types differ only in their numeric field types and in whether they are static.
 * Each course type's toString returns its courseName, so a list of them prints as names, e.g.
 * [Math, Art]. Unset booleans read false and unset references read null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ScoreParam {

    private ValueBean value;
    /**
     * This boolean is named isOk, so its accessor pair is isIsOk/setIsOk; the same pattern gives
     * isIsFail/setIsFail for isFail.
     */
    private boolean isOk;
    private boolean isFail;
    private boolean gradeMaster;
    private boolean existClass;
    private boolean existCs;
    /**
     * The three course lists hold different element types. Course uses primitive ints, while
     * TopCourseSearchVosBean and CourseListBean use Integer, so only the latter two can show a
     * missing id as null.
     */
    private List<Course> courseSearchVos;
    private List<TopCourseSearchVosBean> topCourseSearchVos;
    private List<CourseListBean> allCourseList;

    /**
     * Returns the stored list itself, which is null until setAllCourseList is called.
     */
    public List<CourseListBean> getAllCourseList() {
        return allCourseList;
    }

    public void setAllCourseList(List<CourseListBean> allCourseList) {
        this.allCourseList = allCourseList;
    }

    /**
     * Unlike the other nested types, this one is an inner (non-static) class. Every instance holds
     * a reference to an enclosing ScoreParam, so it must be created as outer.new CourseListBean()
     * and cannot be created from a static context without one.
     */
    public class CourseListBean {

        private Integer courseId;
        private String courseName;
        private Integer courseType;

        /**
         * Returns only the name, so a course named Math prints as Math. It returns null when
         * courseName is unset.
         */
        @Override
        public String toString() {
            return courseName;
        }

        public Integer getCourseId() {
            return courseId;
        }

        public void setCourseId(Integer courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public Integer getCourseType() {
            return courseType;
        }

        public void setCourseType(Integer courseType) {
            this.courseType = courseType;
        }
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isGradeMaster() {
        return gradeMaster;
    }

    public void setGradeMaster(boolean gradeMaster) {
        this.gradeMaster = gradeMaster;
    }

    public boolean isExistClass() {
        return existClass;
    }

    public void setExistClass(boolean existClass) {
        this.existClass = existClass;
    }

    /**
     * Null until setValue is called, so reading a setting through getValue().getX() needs a null
     * check first.
     */
    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public boolean isExistCs() {
        return existCs;
    }

    public void setExistCs(boolean existCs) {
        this.existCs = existCs;
    }

    /**
     * Returns the list reference as stored, so a caller iterating it must handle null.
     */
    public List<Course> getCourseSearchVos() {
        return courseSearchVos;
    }

    public void setCourseSearchVos(List<Course> courseSearchVos) {
        this.courseSearchVos = courseSearchVos;
    }

    public List<TopCourseSearchVosBean> getTopCourseSearchVos() {
        return topCourseSearchVos;
    }

    public void setTopCourseSearchVos(List<TopCourseSearchVosBean> topCourseSearchVos) {
        this.topCourseSearchVos = topCourseSearchVos;
    }

    public static class Course {
        /**
         * These primitive fields are package-private, so other classes in this package can read
         * and write them directly, bypassing the setters. An unset id or type reads 0, which
         * cannot be told apart from a real 0.
         */
        int courseId;
        String courseName;
        int courseType;

        @Override
        public String toString() {
            return courseName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }
    }

    /**
     * Holds the same three values as CourseListBean but is static, so it can be built on its own
     * without a ScoreParam.
     */
    public static class TopCourseSearchVosBean {

        private Integer courseId;
        private String courseName;
        private Integer courseType;

        @Override
        public String toString() {
            return courseName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public Integer getCourseType() {
            return courseType;
        }

        public void setCourseType(Integer courseType) {
            this.courseType = courseType;
        }

        public Integer getCourseId() {
            return courseId;
        }

        public void setCourseId(Integer courseId) {
            this.courseId = courseId;
        }
    }

    /**
     * Settings record whose snake_case names are kept as written. Its Integer fields read null
     * when unset, while its four boolean flags read false, so a missing flag cannot be told apart
     * from an explicit false.
     */
    public static class ValueBean {

        /**
         * Time and date values are kept as raw text; nothing here parses or checks their format.
         */
        private String last_examine_time;
        private String updated_date;
        private String student_view_time;
        private Integer grade_id;
        private String created_by;
        private Integer id;
        private boolean allow_student_view;
        private Integer area_id;
        private Integer school_term;
        private Integer scores_type;
        private String last_input_time;
        private Integer project_type;
        private String project_name;
        private String updated_by;
        private boolean allow_grade_master;
        private boolean allow_teacher_input;
        private Integer created_user_id;
        private String created_date;
        private boolean allow_teacher_view;
        private Integer school_year;

        /**
         * Returns null, not 0, when scores_type was never set, so unboxing the result into an int
         * throws NullPointerException.
         */
        public Integer getScores_type() {
            return scores_type;
        }

        public void setScores_type(Integer scores_type) {
            this.scores_type = scores_type;
        }

        public String getLast_examine_time() {
            return last_examine_time;
        }

        public void setLast_examine_time(String last_examine_time) {
            this.last_examine_time = last_examine_time;
        }

        public Integer getCreated_user_id() {
            return created_user_id;
        }

        public void setCreated_user_id(Integer created_user_id) {
            this.created_user_id = created_user_id;
        }

        /**
         * Boolean getters put the is prefix before the full field name, giving names such as
         * isAllow_grade_master.
         */
        public boolean isAllow_grade_master() {
            return allow_grade_master;
        }

        public void setAllow_grade_master(boolean allow_grade_master) {
            this.allow_grade_master = allow_grade_master;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        /**
         * Year and term are Integer, so like grade_id they may be null and need a check before
         * being used as an int.
         */
        public Integer getSchool_year() {
            return school_year;
        }

        public void setSchool_year(Integer school_year) {
            this.school_year = school_year;
        }

        public Integer getArea_id() {
            return area_id;
        }

        public void setArea_id(Integer area_id) {
            this.area_id = area_id;
        }

        public String getLast_input_time() {
            return last_input_time;
        }

        public void setLast_input_time(String last_input_time) {
            this.last_input_time = last_input_time;
        }

        public String getStudent_view_time() {
            return student_view_time;
        }

        public void setStudent_view_time(String student_view_time) {
            this.student_view_time = student_view_time;
        }

        public Integer getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(Integer grade_id) {
            this.grade_id = grade_id;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getProject_type() {
            return project_type;
        }

        public void setProject_type(Integer project_type) {
            this.project_type = project_type;
        }


        public boolean isAllow_teacher_input() {
            return allow_teacher_input;
        }

        public void setAllow_teacher_input(boolean allow_teacher_input) {
            this.allow_teacher_input = allow_teacher_input;
        }

        public boolean isAllow_student_view() {
            return allow_student_view;
        }

        public void setAllow_student_view(boolean allow_student_view) {
            this.allow_student_view = allow_student_view;
        }

        public String getCreated_by() {
            return created_by;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public Integer getSchool_term() {
            return school_term;
        }

        public void setSchool_term(Integer school_term) {
            this.school_term = school_term;
        }


        public String getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public boolean isAllow_teacher_view() {
            return allow_teacher_view;
        }

        public void setAllow_teacher_view(boolean allow_teacher_view) {
            this.allow_teacher_view = allow_teacher_view;
        }

        public String getCreated_date() {
            return created_date;
        }

        public void setCreated_date(String created_date) {
            this.created_date = created_date;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }


    }
}
