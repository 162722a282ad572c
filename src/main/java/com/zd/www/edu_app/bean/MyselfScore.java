/*
 * Holds one student's score record for one course as a plain mutable bean. It carries identifiers,
 * names, several kinds of score, class and grade averages, ranking indexes, and creation and
 * update stamps. Each value has a getter and setter pair, with no logic or validation. Nothing is
 * computed here: totals, averages and indexes are whatever the setters were last given.
 */
package com.zd.www.edu_app.bean;

/**
 * Accessor names keep the underscores of the fields, so getTotal_score pairs with total_score.
 * Bean introspection derives the property name total_score from that pair.
 */
public class MyselfScore {
    /**
     * Both values are kept as raw strings, so any list or structure inside them is never parsed or
     * checked by this class.
     */
    private String module_score_list;
    private String level_score;

    /**
     * Numeric identifiers such as area_id, stu_id, course_id and id are boxed Double. They stay
     * null until set and can hold fractional values, so compare them with equals or after
     * conversion, never with ==, which compares references.
     */
    private Double area_id;
    /**
     * class_index and grade_index are Integer while class_index_up and grade_index_up are Double,
     * so the two kinds of index are read through different types.
     */
    private Integer class_index;
    private Double scores_project_id;
    private Double stu_id;
    /**
     * exist_school_roll, join_grade and join_class are primitive booleans: they read false until
     * set and can never be null.
     */
    private boolean exist_school_roll;
    private Double class_type;
    private Double course_type;
    private Double stu_grade_id;
    private boolean join_grade;
    /**
     * total_score, object_score and subject_score are stored independently; nothing here keeps
     * total_score equal to any combination of the other two.
     */
    private Double total_score;
    private Double id;
    private String class_name;
    private Double grade_index_up;
    /**
     * A primitive int, so it reads 0 until set, unlike the nullable Double type fields around it.
     */
    private int course_score_type;
    private Double class_index_up;
    private Double course_id;
    private String stu_class_name;
    private Integer grade_index;
    /**
     * grade_average and class_average are only stored, never derived from scores in this object.
     */
    private Double grade_average;
    private String course_name;
    private String course_name_text;
    private String created_by;
    private Double school_term;
    private String updated_by;
    private String stu_name;
    private String stu_no;
    /**
     * Dates are kept as strings and never parsed, so any format is passed through unchanged.
     */
    private String created_date;
    private String updated_date;
    private Double class_average;
    private boolean join_class;
    private Double object_score;
    private Double subject_score;
    private Double stu_seat_num;
    private Double stu_class_id;
    private Double class_id;
    private Double school_year;

    public String getModule_score_list() {
        return module_score_list;
    }

    public void setModule_score_list(String module_score_list) {
        this.module_score_list = module_score_list;
    }

    public String getLevel_score() {
        return level_score;
    }

    public void setLevel_score(String level_score) {
        this.level_score = level_score;
    }

    public Double getObject_score() {
        return object_score;
    }

    public void setObject_score(Double object_score) {
        this.object_score = object_score;
    }

    public Double getSubject_score() {
        return subject_score;
    }

    public void setSubject_score(Double subject_score) {
        this.subject_score = subject_score;
    }

    public Double getStu_seat_num() {
        return stu_seat_num;
    }

    public void setStu_seat_num(Double stu_seat_num) {
        this.stu_seat_num = stu_seat_num;
    }

    public Double getStu_class_id() {
        return stu_class_id;
    }

    public void setStu_class_id(Double stu_class_id) {
        this.stu_class_id = stu_class_id;
    }

    public Double getClass_id() {
        return class_id;
    }

    public void setClass_id(Double class_id) {
        this.class_id = class_id;
    }

    public Double getSchool_year() {
        return school_year;
    }

    public void setSchool_year(Double school_year) {
        this.school_year = school_year;
    }

    public Double getArea_id() {
        return area_id;
    }

    public void setArea_id(Double area_id) {
        this.area_id = area_id;
    }

    public Integer getClass_index() {
        return class_index;
    }

    public void setClass_index(Integer class_index) {
        this.class_index = class_index;
    }

    public Double getScores_project_id() {
        return scores_project_id;
    }

    public void setScores_project_id(Double scores_project_id) {
        this.scores_project_id = scores_project_id;
    }

    public Double getStu_id() {
        return stu_id;
    }

    public void setStu_id(Double stu_id) {
        this.stu_id = stu_id;
    }

    /**
     * Boolean fields use the is prefix for their getter, giving the pair isExist_school_roll and
     * setExist_school_roll.
     */
    public boolean isExist_school_roll() {
        return exist_school_roll;
    }

    public void setExist_school_roll(boolean exist_school_roll) {
        this.exist_school_roll = exist_school_roll;
    }

    public Double getClass_type() {
        return class_type;
    }

    public void setClass_type(Double class_type) {
        this.class_type = class_type;
    }

    public Double getCourse_type() {
        return course_type;
    }

    public void setCourse_type(Double course_type) {
        this.course_type = course_type;
    }

    public Double getStu_grade_id() {
        return stu_grade_id;
    }

    public void setStu_grade_id(Double stu_grade_id) {
        this.stu_grade_id = stu_grade_id;
    }

    public boolean isJoin_grade() {
        return join_grade;
    }

    public void setJoin_grade(boolean join_grade) {
        this.join_grade = join_grade;
    }

    /**
     * Returns null when no total was set; unboxing that into a double throws NullPointerException.
     */
    public Double getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Double total_score) {
        this.total_score = total_score;
    }

    public Double getId() {
        return id;
    }

    public void setId(Double id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public Double getGrade_index_up() {
        return grade_index_up;
    }

    public void setGrade_index_up(Double grade_index_up) {
        this.grade_index_up = grade_index_up;
    }

    /**
     * Returns 0 rather than null when no type was set.
     */
    public int getCourse_score_type() {
        return course_score_type;
    }

    public void setCourse_score_type(int course_score_type) {
        this.course_score_type = course_score_type;
    }

    public Double getClass_index_up() {
        return class_index_up;
    }

    public void setClass_index_up(Double class_index_up) {
        this.class_index_up = class_index_up;
    }

    public Double getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Double course_id) {
        this.course_id = course_id;
    }

    public String getStu_class_name() {
        return stu_class_name;
    }

    public void setStu_class_name(String stu_class_name) {
        this.stu_class_name = stu_class_name;
    }

    public Integer getGrade_index() {
        return grade_index;
    }

    public void setGrade_index(Integer grade_index) {
        this.grade_index = grade_index;
    }

    public Double getGrade_average() {
        return grade_average;
    }

    public void setGrade_average(Double grade_average) {
        this.grade_average = grade_average;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_name_text() {
        return course_name_text;
    }

    public void setCourse_name_text(String course_name_text) {
        this.course_name_text = course_name_text;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public Double getSchool_term() {
        return school_term;
    }

    public void setSchool_term(Double school_term) {
        this.school_term = school_term;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    public String getStu_no() {
        return stu_no;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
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

    public Double getClass_average() {
        return class_average;
    }

    public void setClass_average(Double class_average) {
        this.class_average = class_average;
    }

    public boolean isJoin_class() {
        return join_class;
    }

    public void setJoin_class(boolean join_class) {
        this.join_class = join_class;
    }
}
