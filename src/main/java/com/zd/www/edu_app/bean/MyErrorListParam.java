/*
 * Holds the two option lists for filtering an error list: purposes and question types. Both nested
 * beans pair an Integer id with a name, take id then name in their constructors, and return the
 * name from toString so the lists can be rendered directly by widgets that display items that way.
 * The two lists are independent; nothing links a purpose to a question type, and both stay null
 * until set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MyErrorListParam {
    private List<PurposeListBean> purposeList;
    private List<QuestionTypeListBean> questionTypeList;

    public List<PurposeListBean> getPurposeList() {
        return purposeList;
    }

    public void setPurposeList(List<PurposeListBean> purposeList) {
        this.purposeList = purposeList;
    }

    public List<QuestionTypeListBean> getQuestionTypeList() {
        return questionTypeList;
    }

    public void setQuestionTypeList(List<QuestionTypeListBean> questionTypeList) {
        this.questionTypeList = questionTypeList;
    }

    /**
     * Boxed id, so an unset purpose id reads as null rather than 0.
     */
    public static class PurposeListBean {
        private Integer id;
        private String name;

        public PurposeListBean() {
        }

        /**
         * Takes the id first and the name second, the opposite of the name-first constructors in
         * the other selection beans.
         */
        public PurposeListBean(Integer id, String name) {
            this.id = id;
            this.name = name;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the name as stored; null if it was never set.
         */
        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Same shape and behaviour as PurposeListBean but a distinct type, so the two lists cannot be
     * mixed at compile time.
     */
    public static class QuestionTypeListBean {
        private Integer id;
        private String name;

        public QuestionTypeListBean() {
        }

        /**
         * Takes the id first and the name second.
         */
        public QuestionTypeListBean(Integer id, String name) {
            this.id = id;
            this.name = name;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
