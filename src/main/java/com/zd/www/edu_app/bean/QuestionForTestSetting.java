/*
 * Holds one question-bank entry as a flat set of fields, each with a plain getter and setter and
 * no logic between them. Numeric fields are primitive ints and booleans, so an absent value reads
 * as 0 or false and cannot be told apart from a real zero; text fields, including dates and the
 * created_by and updated_by ids, are strings that start null.
 */
package com.zd.www.edu_app.bean;

//问卷题库导入设置
public class QuestionForTestSetting {

    private int course_id;//课程id
    private String exam_knowledge;//考察知识点
    /**
     * The text form of difficulty and its numeric form, question_degree, are separate fields;
     * setting one does not update the other, so both must be set together.
     */
    private String question_degree_text;//题目难度
    /**
     * question_type is a bare int with no range check, so any value the caller sets is kept.
     */
    private int question_type;//题目类型
    private boolean boutique;//是否是精品题库
    private String question_answer;//答案
    /**
     * answer_count and right_count are plain counts that nothing here derives or checks against
     * each other.
     */
    private int answer_count;//答案数目
    private int area_id;//地区id
    /**
     * created_by and updated_by are strings while id and the other ids are ints, so comparing a
     * creator with a numeric id needs a conversion such as Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private String created_by;//题目录入人id
    private int question_number;//题号,或者考题编号
    private int exam_purpose;//考试用途id
    private String question_detail;//题目分析
    private String question_note;//题目备注
    private String updated_by;//最近更新人id
    private int id;//题目id
    private int chapter_id;//章id
    /**
     * Dates stay as unparsed strings; ordering them as text only matches time order when every
     * value uses the same zero-padded format.
     */
    private String created_date;//创建时间
    private String updated_date;//最近更新时间
    private int right_count;//正确数目
    /**
     * Like the difficulty pair, exam_purpose and exam_purpose_text are set independently and can
     * disagree.
     */
    private String exam_purpose_text;//考试用途text
    /**
     * These counts are ints, so a rate such as right_count / question_answer_count done in int
     * arithmetic truncates (3 / 4 gives 0); convert to double first.
     */
    private int question_answer_count;//该题目被答题次数
    private int question_degree;//题目难度id

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getExam_knowledge() {
        return exam_knowledge;
    }

    public void setExam_knowledge(String exam_knowledge) {
        this.exam_knowledge = exam_knowledge;
    }

    public String getQuestion_degree_text() {
        return question_degree_text;
    }

    public void setQuestion_degree_text(String question_degree_text) {
        this.question_degree_text = question_degree_text;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public boolean isBoutique() {
        return boutique;
    }

    public void setBoutique(boolean boutique) {
        this.boutique = boutique;
    }

    public String getQuestion_answer() {
        return question_answer;
    }

    public void setQuestion_answer(String question_answer) {
        this.question_answer = question_answer;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public int getQuestion_number() {
        return question_number;
    }

    public void setQuestion_number(int question_number) {
        this.question_number = question_number;
    }

    public int getExam_purpose() {
        return exam_purpose;
    }

    public void setExam_purpose(int exam_purpose) {
        this.exam_purpose = exam_purpose;
    }

    public String getQuestion_detail() {
        return question_detail;
    }

    public void setQuestion_detail(String question_detail) {
        this.question_detail = question_detail;
    }

    public String getQuestion_note() {
        return question_note;
    }

    public void setQuestion_note(String question_note) {
        this.question_note = question_note;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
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

    public int getRight_count() {
        return right_count;
    }

    public void setRight_count(int right_count) {
        this.right_count = right_count;
    }

    public String getExam_purpose_text() {
        return exam_purpose_text;
    }

    public void setExam_purpose_text(String exam_purpose_text) {
        this.exam_purpose_text = exam_purpose_text;
    }

    public int getQuestion_answer_count() {
        return question_answer_count;
    }

    public void setQuestion_answer_count(int question_answer_count) {
        this.question_answer_count = question_answer_count;
    }

    public int getQuestion_degree() {
        return question_degree;
    }

    public void setQuestion_degree(int question_degree) {
        this.question_degree = question_degree;
    }
}
