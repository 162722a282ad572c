/*
 * Holds one item of an online course chapter as plain data. Each getter and setter returns or
 * stores its field unchanged, with no validation, defaults or derived values. The snake_case field
 * names mirror the keys in the sample listing below. The camelCase fields and the nested
 * RelationObject carry extra per-user state beside them. Calls can come in any order: a getter
 * returns whatever its setter last stored, or the Java default (0, false or null) if that setter
 * never ran.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseChapterContent {

    /**
     * item_title : 英语课的linux（）
     * area_id : 3
     * content :
     * created_by :
     * attachment_url :
     * relation_id :
     * title : 在线课程测试作业
     * section_id : 3
     * order_by : 1
     * id : 8
     * created_date :
     * updated_by :
     * online_course_id : 1
     * updated_date :
     */
    private String item_title;
    /**
     * Boxed Boolean, so it is null until set; isDoneTask hands it back as a Boolean, and code that
     * unboxes it into a boolean throws NullPointerException while it is unset.
     */
    private Boolean doneTask;
    private int area_id;
    private String content;
    private String created_by;
    private String attachment_url;
    /**
     * Integer, unlike the int ids around it, so a missing relation stays null instead of turning
     * into 0.
     */
    private Integer relation_id;
    private String title;
    private int section_id;
    /**
     * Stored as given; nothing in this class sorts items by it, so ordering by order_by is left to
     * whoever reads the items.
     */
    private int order_by;
    private int id;
    private String created_date;
    private String updated_by;
    private int online_course_id;
    private String updated_date;
    /**
     * section_tab_id and item_type are ints that read as 0 when never set, so an unset value
     * cannot be told apart from a real 0.
     */
    private int section_tab_id;
    private int item_type;
    private String attachment_name;
    /**
     * Primitive, so an unset value reads as false, while task on the next line is a boxed Boolean
     * that reads as null; the two flags differ in how "not given" looks.
     */
    private boolean knowledge_point;//是否是知识点
    private Boolean task;//是否是作业
    /**
     * Holds one RelationObject or null; getRelation_object returns the stored reference itself, so
     * changes made through it are seen by every holder of this item.
     */
    private RelationObject relation_object;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or write it
     * directly as well as through getQuestionNum and setQuestionNum.
     */
    int questionNum;

    public int getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public boolean isKnowledge_point() {
        return knowledge_point;
    }

    public void setKnowledge_point(boolean knowledge_point) {
        this.knowledge_point = knowledge_point;
    }

    public Boolean getTask() {
        return task;
    }

    public void setTask(Boolean task) {
        this.task = task;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    /**
     * Despite the is prefix it returns the boxed Boolean, so a null doneTask passes through
     * unchanged.
     */
    public Boolean isDoneTask() {
        return doneTask;
    }

    public void setDoneTask(Boolean doneTask) {
        this.doneTask = doneTask;
    }



    /**
     * Inner (non-static) class, so by Java rules each instance belongs to an enclosing
     * OnlineCourseChapterContent, and code outside must create one as outer.new RelationObject().
     * Its fields have no access modifier and are reachable from this package without the
     * accessors. Several fields pair a code with its text, such as homework_type with
     * homeworkTypeStr, and nothing here keeps such pairs consistent.
     */
    public class RelationObject {
        /**
         * Boxed, so "no answer" reads as null, whereas testAnswerId below is an int and reads as 0
         * when unset.
         */
        Integer answerId;
        boolean answered;
        /**
         * canAnswer and canAnswerMsg are set separately; changing one leaves the other as it was.
         */
        boolean canAnswer;
        boolean userCommit;
        String  canAnswerMsg;
        int id;
        String content;
        String test_name;
        String theme_title;
        int homework_type;
        boolean forum_status;
        int question_test_id;
        int itemId;
        int testAnswerId;
        String question_test_name;
        String homeworkTypeStr;

        public int getTestAnswerId() {
            return testAnswerId;
        }

        public void setTestAnswerId(int testAnswerId) {
            this.testAnswerId = testAnswerId;
        }

        public String getHomeworkTypeStr() {
            return homeworkTypeStr;
        }

        public void setHomeworkTypeStr(String homeworkTypeStr) {
            this.homeworkTypeStr = homeworkTypeStr;
        }

        public int getQuestion_test_id() {
            return question_test_id;
        }

        public void setQuestion_test_id(int question_test_id) {
            this.question_test_id = question_test_id;
        }

        public String getQuestion_test_name() {
            return question_test_name;
        }

        public void setQuestion_test_name(String question_test_name) {
            this.question_test_name = question_test_name;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public Integer getAnswerId() {
            return answerId;
        }

        public void setAnswerId(Integer answerId) {
            this.answerId = answerId;
        }

        public int getHomework_type() {
            return homework_type;
        }

        public void setHomework_type(int homework_type) {
            this.homework_type = homework_type;
        }

        public boolean isAnswered() {
            return answered;
        }

        public void setAnswered(boolean answered) {
            this.answered = answered;
        }

        public boolean isForum_status() {
            return forum_status;
        }

        public void setForum_status(boolean forum_status) {
            this.forum_status = forum_status;
        }

        public String getCanAnswerMsg() {
            return canAnswerMsg;
        }

        public void setCanAnswerMsg(String canAnswerMsg) {
            this.canAnswerMsg = canAnswerMsg;
        }

        public boolean isCanAnswer() {
            return canAnswer;
        }

        public void setCanAnswer(boolean canAnswer) {
            this.canAnswer = canAnswer;
        }

        public boolean isUserCommit() {
            return userCommit;
        }

        public void setUserCommit(boolean userCommit) {
            this.userCommit = userCommit;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTest_name() {
            return test_name;
        }

        public void setTest_name(String test_name) {
            this.test_name = test_name;
        }

        public String getTheme_title() {
            return theme_title;
        }

        public void setTheme_title(String theme_title) {
            this.theme_title = theme_title;
        }

   }

    public RelationObject getRelation_object() {
        return relation_object;
    }

    public void setRelation_object(RelationObject relation_object) {
        this.relation_object = relation_object;
    }

    public int getSection_tab_id() {
        return section_tab_id;
    }

    public void setSection_tab_id(int section_tab_id) {
        this.section_tab_id = section_tab_id;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public Integer getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Integer relation_id) {
        this.relation_id = relation_id;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public int getOnline_course_id() {
        return online_course_id;
    }

    public void setOnline_course_id(int online_course_id) {
        this.online_course_id = online_course_id;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
