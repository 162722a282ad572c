/*
 * Holds one wrong-answer record as a plain mutable bean: the question text, the correct and user
 * answers, counters, course and chapter ids, and display labels. Each getter and setter only reads
 * or writes its own field, with no checks, defaults or derived values, so whatever a caller stores
 * comes back unchanged. Numeric fields are boxed Integer and start as null, while boutique is a
 * primitive boolean that starts as false.
 */
package com.zd.www.edu_app.bean;

public class MyErrorList {
    /**
     * Null until set, and the bean does not tie this count to right_count or
     * question_answer_count. A caller computing a ratio from them must check each for null and
     * guard against a zero count before dividing.
     */
    private Integer answer_count;       //答题次数
    private Integer area_id;              //租户ID
    private Integer score;                  //分数
    /**
     * The numeric code and exam_purpose_text are stored separately, and setting one never updates
     * the other, so a caller that changes the code must also set the label it wants shown.
     */
    private Integer exam_purpose;    //题适用范围
    private Integer id;
    private String exam_purpose_text;   //题适用范围文字
    private Integer question_answer_count;  //命中次数
    private Integer test_id;                //测试id
    /**
     * Kept apart from id and question_detail_id; the bean stores all three without relating them.
     */
    private Integer eId;
    private Integer course_id;           //课程ID
    private Integer question_detail_id; //题库详情ID
    private String exam_knowledge;       //题知识点关联
    /**
     * As with exam_purpose, this code and question_type_name are filled separately and can
     * disagree if only one is updated.
     */
    private Integer question_type;      //题目类型
    /**
     * Because this field is primitive, an absent value reads as false rather than null, and its
     * getter is isBoutique rather than getBoutique.
     */
    private boolean boutique;           //是否精品 false:否，true：是
    private Integer question_degree;    //难度系数
    /**
     * Both answers are plain strings, and the bean holds no comparison between question_answer and
     * user_answer.
     */
    private String question_answer;     //题答案
    private String created_by;          //  创建人
    private Integer question_number;    //  题号
    private String user_answer;             //用户答案
    private String question_detail;         //题题干
    private String question_type_name;     //题类型名
    private Integer chapter_id;          //章节ID
    /**
     * The date is kept as text exactly as supplied; nothing here parses it or checks its format.
     */
    private String created_date;        //创建日期
    private Integer right_count;            //正确次数

    /**
     * This is the label for question_degree and is set separately from the numeric degree, so the
     * two stay consistent only if the caller updates both.
     */
    private String question_degree_text;

    public String getQuestion_degree_text() {
        return question_degree_text;
    }

    public void setQuestion_degree_text(String question_degree_text) {
        this.question_degree_text = question_degree_text;
    }

    public Integer getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(Integer answer_count) {
        this.answer_count = answer_count;
    }

    /**
     * Although it is declared among the accessors, this is an ordinary private field, reached
     * through getTest_name and setTest_name near the end of the class.
     */
    private String test_name;  //名字（测试名字）

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getExam_purpose() {
        return exam_purpose;
    }

    public void setExam_purpose(Integer exam_purpose) {
        this.exam_purpose = exam_purpose;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getExam_purpose_text() {
        return exam_purpose_text;
    }

    public void setExam_purpose_text(String exam_purpose_text) {
        this.exam_purpose_text = exam_purpose_text;
    }

    public Integer getQuestion_answer_count() {
        return question_answer_count;
    }

    public void setQuestion_answer_count(Integer question_answer_count) {
        this.question_answer_count = question_answer_count;
    }

    public Integer getTest_id() {
        return test_id;
    }

    public void setTest_id(Integer test_id) {
        this.test_id = test_id;
    }

    /**
     * Bean introspection derives the property name EId, not eId, from this pair, because the two
     * letters after get are both upper case.
     */
    public Integer getEId() {
        return eId;
    }

    public void setEId(Integer eId) {
        this.eId = eId;
    }

    public Integer getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Integer course_id) {
        this.course_id = course_id;
    }

    public Integer getQuestion_detail_id() {
        return question_detail_id;
    }

    public void setQuestion_detail_id(Integer question_detail_id) {
        this.question_detail_id = question_detail_id;
    }

    public String getExam_knowledge() {
        return exam_knowledge;
    }

    public void setExam_knowledge(String exam_knowledge) {
        this.exam_knowledge = exam_knowledge;
    }

    public Integer getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(Integer question_type) {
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

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public Integer getQuestion_number() {
        return question_number;
    }

    public void setQuestion_number(Integer question_number) {
        this.question_number = question_number;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getQuestion_detail() {
        return question_detail;
    }

    public void setQuestion_detail(String question_detail) {
        this.question_detail = question_detail;
    }

    public String getQuestion_type_name() {
        return question_type_name;
    }

    public void setQuestion_type_name(String question_type_name) {
        this.question_type_name = question_type_name;
    }

    public Integer getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Integer chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * The getter returns the boxed value, so unboxing it into an int throws NullPointerException
     * when it was never set; the same holds for every Integer getter in this class.
     */
    public Integer getRight_count() {
        return right_count;
    }

    public void setRight_count(Integer right_count) {
        this.right_count = right_count;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public Integer getQuestion_degree() {
        return question_degree;
    }

    public void setQuestion_degree(Integer question_degree) {
        this.question_degree = question_degree;
    }
}
