/*
 * Holds the decoded result of a course-test list request: an outer envelope with a total, a
 * numeric code and two success/failure flags, plus a list of RowsBean entries, one per test. Both
 * classes are plain mutable holders with no validation, so each getter returns what was last set.
 * The one exception is getClass_name_list, which turns a missing class-name list into an empty
 * string. The field comments show sample payload keys, and most field names repeat those
 * snake_case keys exactly.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * 课程考试列表
 */
public class ManageCourseTestListResult {

    /**
     * total : 2
     * code : 0
     * isOk : true
     * isFail : false
     */

    private int total;
    /**
     * code, isOk and isFail are independent primitives: nothing here keeps isOk and isFail
     * opposite, and an instance that was never filled reads 0, false and false.
     */
    private int code;
    private boolean isOk;
    private boolean isFail;
    /**
     * rows stays null until setRows is called, so check for null before iterating. total is stored
     * on its own, so it need not equal rows.size(); for instance total can read 2 while rows holds
     * any other count.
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
     * The getter is named isIsOk rather than isOk, so JavaBeans-style introspection derives the
     * property name isOk, matching the field. Renaming the method would change that derived
     * property name.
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
     * One test entry. Ids declared int read 0 when unset. Those declared Integer (question_test_id
     * and the three *_num counts) stay null, so code that unboxes them must check for null first.
     */
    public static class RowsBean {
        /**
         * area_id : 105
         * course_id : 269
         * course_name : 第一门课
         * content : 描述
         * add_id : 51
         * id : 506
         * test_type : 7
         * class_id_list : null
         * grade_id : 87
         * question_test_id : 2
         * question_test_name : 自定义测试模板（1）
         * image_name : IMG_20190722_182810.jpg
         * begin_date : 2019-07-22 00:00:00
         * end_date : 2019-07-22 00:00:00
         * add_date : 2019-07-22 17:53:38
         * attachment_name : null
         * grade_name : 高一
         * class_name_list : 高一（7）班
         * publish_test : true
         * can_edit : true
         * test_type_text : 书面考核
         * answer_template : null
         * attachment_url : null
         */

        private int area_id;
        private String add_name;
        private int course_id;
        private String course_name;
        private String updated_date;
        private String updated_by;
        private String content;
        private int add_id;
        private int id;
        private int test_type;
        /**
         * class_id_list, attachment_name, answer_template and attachment_url are typed Object, so
         * they hold whatever value was set (null in the sample), and callers must check the
         * runtime type before casting.
         */
        private Object class_id_list;
        private int grade_id;
        private Integer question_test_id;
        private String question_test_name;
        private String image_name;
        private String image_url;
        /**
         * begin_date, end_date and add_date are kept as text in the sample's year-month-day
         * hour:minute:second form and are never parsed here. Parse them before comparing or
         * sorting.
         */
        private String begin_date;
        private String end_date;
        private String add_date;
        private Object attachment_name;
        private String grade_name;
        private String class_name_list;
        /**
         * publish_test and publish_test_text are separate fields, and setting one does not update
         * the other. The same holds for test_type and test_type_text.
         */
        private boolean publish_test;
        private boolean can_edit;
        private String test_type_text;
        private Object answer_template;
        private Object attachment_url;
        private String publish_test_text;
        /**
         * results_publish_date and correcting_end_date are not among the sample keys and are plain
         * strings with no format check.
         */
        private String results_publish_date;
        private String correcting_end_date;

        private boolean can_view;//是否能查看得分结果
        /**
         * can_check and finished read false until set, so a row that was never filled looks
         * neither checkable nor finished.
         */
        private boolean can_check;
        private boolean finished;
        /**
         * commit_num, check_num and total_num are independent nullable counts. Nothing here
         * enforces a relation between them, such as commit_num not exceeding total_num.
         */
        private Integer commit_num;
        private Integer check_num;
        private Integer total_num;

        public Integer getTotal_num() {
            return total_num;
        }

        public void setTotal_num(Integer total_num) {
            this.total_num = total_num;
        }

        public Integer getCommit_num() {
            return commit_num;
        }

        public void setCommit_num(Integer commit_num) {
            this.commit_num = commit_num;
        }

        public Integer getCheck_num() {
            return check_num;
        }

        public void setCheck_num(Integer check_num) {
            this.check_num = check_num;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public boolean isCan_check() {
            return can_check;
        }

        public void setCan_check(boolean can_check) {
            this.can_check = can_check;
        }

        public boolean isCan_view() {
            return can_view;
        }

        public void setCan_view(boolean can_view) {
            this.can_view = can_view;
        }

        public String getResults_publish_date() {
            return results_publish_date;
        }

        public void setResults_publish_date(String results_publish_date) {
            this.results_publish_date = results_publish_date;
        }

        public String getCorrecting_end_date() {
            return correcting_end_date;
        }

        public void setCorrecting_end_date(String correcting_end_date) {
            this.correcting_end_date = correcting_end_date;
        }

        public String getPublish_test_text() {
            return publish_test_text;
        }

        public void setPublish_test_text(String publish_test_text) {
            this.publish_test_text = publish_test_text;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public Object getAttachment_name() {
            return attachment_name;
        }

        public void setAttachment_name(Object attachment_name) {
            this.attachment_name = attachment_name;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getAdd_id() {
            return add_id;
        }

        public void setAdd_id(int add_id) {
            this.add_id = add_id;
        }

        public String getImage_name() {
            return image_name;
        }

        public void setImage_name(String image_name) {
            this.image_name = image_name;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public Integer getQuestion_test_id() {
            return question_test_id;
        }

        public void setQuestion_test_id(Integer question_test_id) {
            this.question_test_id = question_test_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        /**
         * This getter never returns null: a null field comes back as "", and any other value is
         * returned unchanged. The setter stores null as given, so only this getter applies the
         * substitution.
         */
        public String getClass_name_list() {
            return  class_name_list==null?"":class_name_list;
        }

        public void setClass_name_list(String class_name_list) {
            this.class_name_list = class_name_list;
        }

        public boolean isPublish_test() {
            return publish_test;
        }

        public void setPublish_test(boolean publish_test) {
            this.publish_test = publish_test;
        }

        public boolean isCan_edit() {
            return can_edit;
        }

        public void setCan_edit(boolean can_edit) {
            this.can_edit = can_edit;
        }

        public String getQuestion_test_name() {
            return question_test_name;
        }

        public void setQuestion_test_name(String question_test_name) {
            this.question_test_name = question_test_name;
        }

        public Object getClass_id_list() {
            return class_id_list;
        }

        public void setClass_id_list(Object class_id_list) {
            this.class_id_list = class_id_list;
        }

        public int getTest_type() {
            return test_type;
        }

        public void setTest_type(int test_type) {
            this.test_type = test_type;
        }

        public Object getAttachment_url() {
            return attachment_url;
        }

        public void setAttachment_url(Object attachment_url) {
            this.attachment_url = attachment_url;
        }

        public String getTest_type_text() {
            return test_type_text;
        }

        public void setTest_type_text(String test_type_text) {
            this.test_type_text = test_type_text;
        }

        public Object getAnswer_template() {
            return answer_template;
        }

        public void setAnswer_template(Object answer_template) {
            this.answer_template = answer_template;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public String getAdd_name() {
            return add_name;
        }

        public void setAdd_name(String add_name) {
            this.add_name = add_name;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }
    }
}
