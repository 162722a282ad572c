/*
 * Holds one score project: its type, name, school year, term, grade, area, class and course lists,
 * several times kept as strings, three permission flags and a list of per-course score settings.
 * Every member is a plain field with a getter and setter. Only the project name, course name list
 * and class name list getters turn null into an empty string; every other String getter can return
 * null. Each ScoresCourseMappingListBean carries a scores_project_id, course ids and names, a
 * score type and stage, and pass, excellent and total scores as doubles.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ScoreProjectInfo {

    /**
     * Primitive int, so a project with no type set reads 0, like the other int ids here.
     */
    private int  scores_type;
    private String type_name;

    /**
     * The three allow flags default to false when never set, so an unset flag reads as not
     * allowed.
     */
    private boolean allow_teacher_input;
    private boolean allow_student_view;
    private boolean allow_teacher_view;
    /**
     * Times are kept as unparsed strings. Comparing two of them compares text, not instants.
     */
    private String last_examine_time;
    private int created_user_id;
    private String project_name;
    private int school_year;
    private int school_term;
    private int area_id;
    /**
     * A single string rather than a list. Its getter returns it unchanged, possibly null, unlike
     * getClass_name_list.
     */
    private String class_id_list;
    private String last_input_time;
    private String student_view_time;
    private int grade_id;
    private String exam_time;
    private int id;
    private int project_type;
    private String courseNameList;
    private String class_name_list;

    //扩展string 的title
    private String _class_name_list_title;
    /**
     * created_by, updated_by and the two date fields are plain strings with no defaulting in their
     * getters.
     */
    private String created_by;
    private int relation_analyse_id;
    private String created_date;
    /**
     * Paired with courseNameList, but its getter does not replace null.
     */
    private String _courseNameList_title;
    private String updated_by;
    private String updated_date;

    //extend
    private List<ScoresCourseMappingListBean> scoresCourseMappingList;


    public int getScores_type() {
        return scores_type;
    }

    public void setScores_type(int scores_type) {
        this.scores_type = scores_type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getLast_examine_time() {
        return last_examine_time;
    }

    public void setLast_examine_time(String last_examine_time) {
        this.last_examine_time = last_examine_time;
    }

    public int getCreated_user_id() {
        return created_user_id;
    }

    public void setCreated_user_id(int created_user_id) {
        this.created_user_id = created_user_id;
    }

    /**
     * A null name is returned as "", so it can be shown or measured directly. A non-null name,
     * even an empty one, is returned unchanged.
     */
    public String getProject_name() {
        return project_name == null ? "" : project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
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

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProject_type() {
        return project_type;
    }

    public void setProject_type(int project_type) {
        this.project_type = project_type;
    }

    public boolean isAllow_teacher_input() {
        return allow_teacher_input;
    }

    public void setAllow_teacher_input(boolean allow_teacher_input) {
        this.allow_teacher_input = allow_teacher_input;
    }

    /**
     * Same null-to-empty rule as getProject_name. A null list reads "", a set value reads
     * unchanged.
     */
    public String getCourseNameList() {
        return courseNameList == null ? "" : courseNameList;
    }

    public void setCourseNameList(String courseNameList) {
        this.courseNameList = courseNameList;
    }

    public boolean isAllow_student_view() {
        return allow_student_view;
    }

    public void setAllow_student_view(boolean allow_student_view) {
        this.allow_student_view = allow_student_view;
    }

    /**
     * Also maps null to "". The paired title and id getters do not.
     */
    public String getClass_name_list() {
        return class_name_list == null ? "" : class_name_list;
    }

    public void setClass_name_list(String class_name_list) {
        this.class_name_list = class_name_list;
    }

    public String getClass_id_list() {
        return class_id_list;
    }

    public void setClass_id_list(String class_id_list) {
        this.class_id_list = class_id_list;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public int getSchool_term() {
        return school_term;
    }

    public void setSchool_term(int school_term) {
        this.school_term = school_term;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    /**
     * Returns the raw title field, which can be null even when getClass_name_list returns "".
     */
    public String get_class_name_list_title() {
        return _class_name_list_title;
    }

    public void set_class_name_list_title(String _class_name_list_title) {
        this._class_name_list_title = _class_name_list_title;
    }

    public int getRelation_analyse_id() {
        return relation_analyse_id;
    }

    public void setRelation_analyse_id(int relation_analyse_id) {
        this.relation_analyse_id = relation_analyse_id;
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

    /**
     * Returns the raw course title field, null when never set.
     */
    public String get_courseNameList_title() {
        return _courseNameList_title;
    }

    public void set_courseNameList_title(String _courseNameList_title) {
        this._courseNameList_title = _courseNameList_title;
    }

    /**
     * May return null if the list was never set, so callers should check before looping.
     */
    public List<ScoresCourseMappingListBean> getScoresCourseMappingList() {
        return scoresCourseMappingList;
    }

    public void setScoresCourseMappingList(List<ScoresCourseMappingListBean> scoresCourseMappingList) {
        this.scoresCourseMappingList = scoresCourseMappingList;
    }

    /**
     * Score settings for one course. Its scores are doubles, while its ids mix int and String.
     */
    public static class ScoresCourseMappingListBean {

        /**
         * course_id is an int while course_master_id is a String. The two are read and compared
         * with different types.
         */
        private int course_id;
        private String course_master_name;
        private String course_name;
        /**
         * pass_score, total_score and excellent_score are doubles, so fractional limits such as
         * 59.5 are kept exactly as given.
         */
        private double pass_score;
        private String course_master_id;
        private double total_score;
        private double excellent_score;
        private int id;
        private int area_id;
        /**
         * An int that reads 0 when the mapping was built without it.
         */
        private int scores_project_id;
        /**
         * course_score_type is an int and course_score_stage a String; neither getter substitutes
         * a default beyond Java's own 0 or null.
         */
        private int course_score_type;
        private String course_score_stage;

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public String getCourse_master_name() {
            return course_master_name;
        }

        public void setCourse_master_name(String course_master_name) {
            this.course_master_name = course_master_name;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public double getPass_score() {
            return pass_score;
        }

        public void setPass_score(double pass_score) {
            this.pass_score = pass_score;
        }

        public String getCourse_master_id() {
            return course_master_id;
        }

        public void setCourse_master_id(String course_master_id) {
            this.course_master_id = course_master_id;
        }

        public double getTotal_score() {
            return total_score;
        }

        public void setTotal_score(double total_score) {
            this.total_score = total_score;
        }

        public double getExcellent_score() {
            return excellent_score;
        }

        public void setExcellent_score(double excellent_score) {
            this.excellent_score = excellent_score;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getScores_project_id() {
            return scores_project_id;
        }

        public void setScores_project_id(int scores_project_id) {
            this.scores_project_id = scores_project_id;
        }

        public int getCourse_score_type() {
            return course_score_type;
        }

        public void setCourse_score_type(int course_score_type) {
            this.course_score_type = course_score_type;
        }

        public String getCourse_score_stage() {
            return course_score_stage;
        }

        public void setCourse_score_stage(String course_score_stage) {
            this.course_score_stage = course_score_stage;
        }
    }
}
