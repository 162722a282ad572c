/*
 * Holds a paged list of class attendance records with the status fields that come with them. The
 * outer object carries a code, the isOk and isFail flags, a total count and the rows list. Each
 * RowsBean describes one record: the student, class, grade, course and lesson slot it concerns,
 * its date and weekday, a numeric type with a display text, and who added or last updated it.
 * Field names follow the snake_case keys of the sample payload, so each key lines up with one
 * field by name. Every method only reads or writes its own field, so nothing here validates,
 * parses or converts values.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * 班级考勤 请假，缺勤，迟到
 */
public class ClassAttendanceResult {

    /**
     * rows : [{"date":"2020/02/28","week":1,"add_date":"2020年03月04日 09:28:25","class_id":12,"lessons_rest_id":80,"type":1,"table_id":null,"id":48,"school_year":2020,"area_id":60,"add_id":2313,"student_name":"","class_type":1,"grade_id":6,"week_text":"周五","class_name":"计科一班","last_update_id":null,"last_update_date":null,"course_id":3,"reason_for_leave":"","course_name":"测试","content_id":null,"type_text":"请假","student_id":14,"curriculum_id":"3_10","last_update_name":null,"lessons_rest_name":"晨读","school_term":2,"add_name":"","grade_name":"19级"}]
     * total : 1
     * code : 200
     * isOk : true
     * isFail : false
     */

    private int total;
    /**
     * Primitive status code. If it is never set it stays 0, so 0 cannot be told apart from a
     * missing code.
     */
    private int code;
    /**
     * isOk and isFail are two separate primitives, and nothing here keeps them opposite. Read the
     * flag you need rather than inferring it from the other one.
     */
    private boolean isOk;
    private boolean isFail;
    /**
     * Stays null until setRows is called. total is a separate field that nothing ties to
     * rows.size(), so paging code should not assume the two match.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The name isIsOk gives a JavaBeans-style property called isOk, the same as the field and the
     * sample key. Renaming this getter would change that property name.
     */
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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One attendance record. The class is static, so it can be constructed without an enclosing
     * ClassAttendanceResult.
     */
    public static class RowsBean {
        /**
         * date : 2020/02/28
         * week : 1
         * add_date : 2020年03月04日 09:28:25
         * class_id : 12
         * lessons_rest_id : 80
         * type : 1
         * table_id : null
         * id : 48
         * school_year : 2020
         * area_id : 60
         * add_id : 2313
         * student_name :
         * class_type : 1
         * grade_id : 6
         * week_text : 周五
         * class_name : 计科一班
         * last_update_id : null
         * last_update_date : null
         * course_id : 3
         * reason_for_leave :
         * course_name : 测试
         * content_id : null
         * type_text : 请假
         * student_id : 14
         * curriculum_id : 3_10
         * last_update_name : null
         * lessons_rest_name : 晨读
         * school_term : 2
         * add_name :
         * grade_name : 19级
         */

        private String date;
        /**
         * week and week_text are separate values. In the sample, week is 1 while week_text names a
         * weekday, so do not derive one from the other.
         */
        private int week;
        /**
         * add_date stays a preformatted display string with Chinese date units, as in the sample,
         * and is never parsed here. To sort or compare by it, parse it explicitly.
         */
        private String add_date;
        private int class_id;
        private int lessons_rest_id;
        /**
         * type is the numeric category and type_text is its label; the sample pairs 1 with 请假.
         * Both are set independently, and nothing here keeps them in step.
         */
        private int type;
        /**
         * Fields typed Object, such as table_id, are the ones that are null in the sample, so they
         * accept whatever value is supplied. Check for null and for the runtime type before
         * casting.
         */
        private Object table_id;
        private int id;
        private int school_year;
        private int area_id;
        private int add_id;
        /**
         * student_name and add_name may be empty strings, as in the sample, so display code should
         * handle blank values as well as null.
         */
        private String student_name;
        private int class_type;
        private int grade_id;
        private String week_text;
        private String class_name;
        private Object last_update_id;
        private Object last_update_date;
        private int course_id;
        private String reason_for_leave;
        private String course_name;
        private Object content_id;
        private String type_text;
        private int student_id;
        /**
         * curriculum_id is a String because the sample value 3_10 joins two numbers with an
         * underscore, which an int cannot hold.
         */
        private String curriculum_id;
        private Object last_update_name;
        private String lessons_rest_name;
        /**
         * school_year and school_term are plain ints that read 0 when absent. The sample pairs
         * year 2020 with term 2.
         */
        private int school_term;
        private String add_name;
        private String grade_name;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public int getLessons_rest_id() {
            return lessons_rest_id;
        }

        public void setLessons_rest_id(int lessons_rest_id) {
            this.lessons_rest_id = lessons_rest_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Returns the stored Object as is, which is null in the sample. No conversion to a number
         * is attempted.
         */
        public Object getTable_id() {
            return table_id;
        }

        public void setTable_id(Object table_id) {
            this.table_id = table_id;
        }

        public int getSchool_year() {
            return school_year;
        }

        public void setSchool_year(int school_year) {
            this.school_year = school_year;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getAdd_id() {
            return add_id;
        }

        public void setAdd_id(int add_id) {
            this.add_id = add_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public int getClass_type() {
            return class_type;
        }

        public void setClass_type(int class_type) {
            this.class_type = class_type;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWeek_text() {
            return week_text;
        }

        public void setWeek_text(String week_text) {
            this.week_text = week_text;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public Object getLast_update_id() {
            return last_update_id;
        }

        public void setLast_update_id(Object last_update_id) {
            this.last_update_id = last_update_id;
        }

        public Object getLast_update_date() {
            return last_update_date;
        }

        public void setLast_update_date(Object last_update_date) {
            this.last_update_date = last_update_date;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public String getReason_for_leave() {
            return reason_for_leave;
        }

        public void setReason_for_leave(String reason_for_leave) {
            this.reason_for_leave = reason_for_leave;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public Object getContent_id() {
            return content_id;
        }

        public void setContent_id(Object content_id) {
            this.content_id = content_id;
        }

        public String getType_text() {
            return type_text;
        }

        public void setType_text(String type_text) {
            this.type_text = type_text;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getCurriculum_id() {
            return curriculum_id;
        }

        public void setCurriculum_id(String curriculum_id) {
            this.curriculum_id = curriculum_id;
        }

        public Object getLast_update_name() {
            return last_update_name;
        }

        public void setLast_update_name(Object last_update_name) {
            this.last_update_name = last_update_name;
        }

        public String getLessons_rest_name() {
            return lessons_rest_name;
        }

        public void setLessons_rest_name(String lessons_rest_name) {
            this.lessons_rest_name = lessons_rest_name;
        }

        public int getSchool_term() {
            return school_term;
        }

        public void setSchool_term(int school_term) {
            this.school_term = school_term;
        }

        public String getAdd_name() {
            return add_name;
        }

        public void setAdd_name(String add_name) {
            this.add_name = add_name;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }
    }
}
