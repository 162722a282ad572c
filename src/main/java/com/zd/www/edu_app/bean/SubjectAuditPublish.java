/*
 * Carries one published audit entry: a title, an id, a JSON string and a list of ordered process
 * steps. Each step is an inner object with its own id, name, order and publish id. Constructors
 * fill the title and id, and optionally the list; every other value comes through setters.
 * toString on both the entry and a step returns just its name, so any text rendering of either
 * shows that name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class SubjectAuditPublish {

    @Override
    public String toString() {
        // Returns null when no title has been set, since the no-argument constructor leaves it
        // empty.
        return publish_title;
    }

    private String publish_title;
    private String subjectProcessJson;
    private Integer id;

    public SubjectAuditPublish(String publish_title,Integer id,List<SubjectProcessListBean> subjectProcessList) {
        this.publish_title = publish_title;
        this.id = id;
        this.subjectProcessList = subjectProcessList;
    }
    /**
     * Leaves subjectProcessList null, so a list must be set before anything iterates it.
     */
    public SubjectAuditPublish(String publish_title,Integer id) {
        this.publish_title = publish_title;
        this.id = id;
    }
    public SubjectAuditPublish() {
    }

    public String getPublish_title() {
        return publish_title;
    }

    public void setPublish_title(String publish_title) {
        this.publish_title = publish_title;
    }

    public String getSubjectProcessJson() {
        return subjectProcessJson;
    }

    public void setSubjectProcessJson(String subjectProcessJson) {
        this.subjectProcessJson = subjectProcessJson;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Takes a primitive int, so this setter can never store null into the Integer id, though the
     * no-argument constructor leaves it null.
     */
    public void setId(int id) {
        this.id = id;
    }


    private List<SubjectProcessListBean> subjectProcessList;

    public List<SubjectProcessListBean> getSubjectProcessList() {
        return subjectProcessList;
    }

    public void setSubjectProcessList(List<SubjectProcessListBean> subjectProcessList) {
        this.subjectProcessList = subjectProcessList;
    }


    /**
     * Non-static, so each step needs an enclosing SubjectAuditPublish instance, as in outer.new
     * SubjectProcessListBean(id, name).
     */
    public class SubjectProcessListBean {
        private int order_no;
        private Integer publish_id;
        private String name;
        private Integer id;

        public SubjectProcessListBean() {
        }

        @Override
        public String toString() {
            return name;
        }

        public SubjectProcessListBean(Integer id,String name) {
            this.name = name;
            this.id = id;
        }

        public int getOrder_no() {
            return order_no;
        }

        public void setOrder_no(int order_no) {
            this.order_no = order_no;
        }

        /**
         * Unboxes the Integer field, so calling this before publish_id is set throws
         * NullPointerException.
         */
        public int getPublish_id() {
            return publish_id;
        }

        public void setPublish_id(int publishId) {
            this.publish_id = publishId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
