/*
 * Holds one student's result for one course in one exam project: identity, class and grade
 * placement, course details, total and change scores, level, class and grade averages and ranks,
 * rank gains, school year and term, and collected comments. Accessors store and return each value
 * unchanged, and no rank, average or combined year-term text is computed here, so related fields
 * agree only when callers set them together. Scores are nullable Float and ranks nullable Integer,
 * while averages and the text rank values are strings.
 */
package com.zd.www.edu_app.bean;

public class StuScore {

    /**
     * id
     */
    private int id;

    /**
     * 考试id
     */
    private int scores_project_id;

    /**
     * 学生id
     */
    private int stu_id;

    /**
     * 学生姓名
     */
    private String stu_name;

    /**
     * 学号
     */
    private String stu_no;


    /**
     * 班级Id
     */
    private int stu_class_id;

    /**
     * 开设班级
     */
    private String stu_class_name;

    /**
     * 班级ID
     */
    private int class_id;

    /**
     * 班级名称
     */
    private String class_name;

    /**
     * 年级ID
     */
    private int stu_grade_id;

    /**
     * 班级类别
     */
    private int class_type;

    /**
     * 课程num
     */
    private int course_id;

    /**
     * 课程名称
     */
    private String course_name;

    /**
     * Stored apart from course_name; setting either leaves the other unchanged, so callers that
     * show this one must fill it themselves.
     */
    private String course_name_text;

    /**
     * 课程类别
     */
    private int course_type;

    /**
     * 课程计分类型
     */
    private int course_score_type;

    /**
     * 座位号
     */
    private int stu_seat_num;

    /**
     * 总成绩
     */
    private Float total_score;

    /**
     * 变化分数
     */
    private Float change_score;

    /**
     * 等级
     */
    private String level_score;

    /**
     * 班级平均
     */
    private String class_average;

    /**
     * 年级平均
     */
    private String grade_average;

    /**
     * 年级排名
     */
    private Integer grade_index;

    /**
     * 班级排名
     */
    private Integer class_index;

    /**
     * 建档人
     */
    private String created_by;

    /**
     * 建档日期
     */
    private String created_date;

    /**
     * 修改人
     */
    private String updated_by;

    /**
     * 修改日期
     */
    private String updated_date;

    /**
     * 名称
     */
    private String project_name;

    /**
     * 学年
     */
    private int school_year;

    /**
     * 学年里的第几学期
     */
    private int school_term;

    /**
     * 学年号+学期
     */
    private String school_year_term;

    /**
     * 所属校区ID
     */
    private int area_id;


    /**
     * 递增
     */
    private int indexNum;

    /**
     * 存在于花名册
     */
    private boolean exist_school_roll;

    /**
     * 加入班级
     */
    private boolean join_class;//加入班级

    /**
     * 加入年级
     */
    private boolean join_grade;//加入年级

    /**
     * 单科模块分数
     */
    private String module_score_list;

    /**
     * 进步名次-年级
     */
    private Integer grade_index_up;

    /**
     * 进步名次-班级
     */
    private Integer class_index_up;


    /**
     * 收集老师评语
     */
    private String teacherComment;

    /**
     * 收集家长评语
     */
    private String parentComment;

    /**
     * 班级名次
     */
    private String classIndexValue;

    /**
     * 年级名次
     */
    private String gradeIndexValue;

    /**
     * classIndexValue is a String separate from the Integer class_index. Setting class_index to 3
     * leaves this null until a caller stores text such as "3" itself.
     */
    public String getClassIndexValue() {
        return classIndexValue;
    }

    public void setClassIndexValue(String classIndexValue) {
        this.classIndexValue = classIndexValue;
    }

    /**
     * This follows the same split as the class rank: the gradeIndexValue text and the grade_index
     * number are stored independently.
     */
    public String getGradeIndexValue() {
        return gradeIndexValue;
    }

    public void setGradeIndexValue(String gradeIndexValue) {
        this.gradeIndexValue = gradeIndexValue;
    }

    /**
     * teacherComment and parentComment use camelCase names, unlike most fields here, so bean tools
     * expose them as teacherComment and parentComment.
     */
    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public String getParentComment() {
        return parentComment;
    }

    public void setParentComment(String parentComment) {
        this.parentComment = parentComment;
    }

    /**
     * change_score is a nullable Float. Unboxing a null value, as in float d = getChange_score(),
     * throws NullPointerException, so callers check for null first.
     */
    public Float getChange_score() {
        return change_score;
    }

    public void setChange_score(Float change_score) {
        this.change_score = change_score;
    }

    /**
     * These nullable Integers are stored as given. Nothing here computes them from grade_index or
     * class_index, so they stay null until set.
     */
    public Integer getGrade_index_up() {
        return grade_index_up;
    }

    public void setGrade_index_up(Integer grade_index_up) {
        this.grade_index_up = grade_index_up;
    }

    public Integer getClass_index_up() {
        return class_index_up;
    }

    public void setClass_index_up(Integer class_index_up) {
        this.class_index_up = class_index_up;
    }

    /**
     * module_score_list is one String, not a list type, so any per-module scores arrive already
     * encoded and are returned unparsed.
     */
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

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    /**
     * class_average and grade_average are Strings, so arithmetic on them needs parsing; for
     * example, Float.parseFloat("85.5") gives 85.5, and a null or non-numeric value throws on
     * parse.
     */
    public String getClass_average() {
        return class_average;
    }

    public void setClass_average(String class_average) {
        this.class_average = class_average;
    }

    /**
     * class_id is stored apart from stu_class_id; both are ints that default to 0, and nothing
     * here keeps them equal.
     */
    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    /**
     * A nullable Integer, so an unranked entry can read null instead of 0. Comparing two ranks
     * with < unboxes both and throws if either is null.
     */
    public Integer getClass_index() {
        return class_index;
    }

    public void setClass_index(Integer class_index) {
        this.class_index = class_index;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    /**
     * course_id, course_type and course_score_type are ints stored as given; no course data is
     * looked up from course_id.
     */
    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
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

    public int getCourse_score_type() {
        return course_score_type;
    }

    public void setCourse_score_type(int course_score_type) {
        this.course_score_type = course_score_type;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * exist_school_roll, join_class and join_grade are plain flags that default to false; none of
     * them changes class or grade fields when set.
     */
    public boolean isExist_school_roll() {
        return exist_school_roll;
    }

    public void setExist_school_roll(boolean exist_school_roll) {
        this.exist_school_roll = exist_school_roll;
    }

    public String getGrade_average() {
        return grade_average;
    }

    public void setGrade_average(String grade_average) {
        this.grade_average = grade_average;
    }

    public Integer getGrade_index() {
        return grade_index;
    }

    public void setGrade_index(Integer grade_index) {
        this.grade_index = grade_index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * indexNum is a plain int stored as given; nothing here increments it.
     */
    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public boolean isJoin_class() {
        return join_class;
    }

    public void setJoin_class(boolean join_class) {
        this.join_class = join_class;
    }

    public boolean isJoin_grade() {
        return join_grade;
    }

    public void setJoin_grade(boolean join_grade) {
        this.join_grade = join_grade;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * school_term and school_year are ints stored apart from school_year_term, so setting the year
     * and term does not rebuild the combined string.
     */
    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public int getSchool_year() {
        return school_year;
    }

    public void setSchool_year(int school_year) {
        this.school_year = school_year;
    }

    public String getSchool_year_term() {
        return school_year_term;
    }

    public void setSchool_year_term(String school_year_term) {
        this.school_year_term = school_year_term;
    }

    /**
     * scores_project_id and project_name are stored independently, so setting the id does not fill
     * the name.
     */
    public int getScores_project_id() {
        return scores_project_id;
    }

    public void setScores_project_id(int scores_project_id) {
        this.scores_project_id = scores_project_id;
    }

    public int getStu_class_id() {
        return stu_class_id;
    }

    public void setStu_class_id(int stu_class_id) {
        this.stu_class_id = stu_class_id;
    }

    public String getStu_class_name() {
        return stu_class_name;
    }

    public void setStu_class_name(String stu_class_name) {
        this.stu_class_name = stu_class_name;
    }

    /**
     * stu_grade_id is an int stored as given; grade_average and grade_index are not recomputed
     * when it changes.
     */
    public int getStu_grade_id() {
        return stu_grade_id;
    }

    public void setStu_grade_id(int stu_grade_id) {
        this.stu_grade_id = stu_grade_id;
    }

    public int getStu_id() {
        return stu_id;
    }

    public void setStu_id(int stu_id) {
        this.stu_id = stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }

    /**
     * stu_no is a String, so any leading zeros in a student number are kept as set.
     */
    public String getStu_no() {
        return stu_no;
    }

    public void setStu_no(String stu_no) {
        this.stu_no = stu_no;
    }

    /**
     * stu_seat_num is an int that defaults to 0, so a seat never set reads 0.
     */
    public int getStu_seat_num() {
        return stu_seat_num;
    }

    public void setStu_seat_num(int stu_seat_num) {
        this.stu_seat_num = stu_seat_num;
    }

    /**
     * total_score is a nullable Float, and an unset score reads null, so sorting or summing needs
     * a null check before unboxing.
     */
    public Float getTotal_score() {
        return total_score;
    }

    public void setTotal_score(Float total_score) {
        this.total_score = total_score;
    }

    /**
     * updated_by, updated_date, created_by and created_date are plain strings; no setter records
     * the current user or time.
     */
    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

}
