/*
 * Holds one reply as a mutable bean of private fields with plain getters and setters, with no
 * logic of its own. A reply can carry its parent through parentReply, a ParentReplyBean that
 * repeats the reply's data fields. That type has no permission flags, no indexNum and no
 * parentReply of its own, so a reply holds at most one level of ancestry. The five boolean flags
 * operationModify, operationDel, operationAdd, canReply and canDel are stored independently;
 * nothing here derives one from another.
 */
package com.zd.www.edu_app.bean;

public class GroupNoticeReply {

    /**
     * id is a String, while theme_id and parent_reply_id are ints, so comparing this id with
     * another reply's parent_reply_id needs a conversion on one side.
     */
    private String id;
    private String content;
    private int theme_id;
    /**
     * As an int, an unset parent_reply_id reads as 0; every int field here and in ParentReplyBean
     * behaves the same way.
     */
    private int parent_reply_id;
    private String add_date;
    private int area_id;
    private int add_type;
    private int add_id;
    private String add_name;
    private String add_ip;
    private int indexNum;
    private String picture_path;
    private String created_by;
    private String created_date;
    private String updated_date;

    /**
     * Stays null until setParentReply is called, so code reading the parent's fields must check
     * for null first.
     */
    private ParentReplyBean parentReply;
    /**
     * Every permission flag, including canDel declared below, starts false, so a reply whose flags
     * were never set reads false for each of them.
     */
    private boolean operationModify;
    private boolean operationDel;
    private boolean operationAdd;
    private boolean canReply;


    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public boolean isCanReply() {
        return canReply;
    }

    public void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    /**
     * Declared after its accessors; in Java the position of a field declaration makes no
     * difference to the accessors that use it.
     */
    private boolean canDel;


    public boolean isOperationAdd() {
        return operationAdd;
    }

    public void setOperationAdd(boolean operationAdd) {
        this.operationAdd = operationAdd;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public ParentReplyBean getParentReply() {
        return parentReply;
    }

    public void setParentReply(ParentReplyBean parentReply) {
        this.parentReply = parentReply;
    }

    public int getTheme_id() {
        return theme_id;
    }

    public void setTheme_id(int theme_id) {
        this.theme_id = theme_id;
    }

    public int getParent_reply_id() {
        return parent_reply_id;
    }

    public void setParent_reply_id(int parent_reply_id) {
        this.parent_reply_id = parent_reply_id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public boolean isOperationDel() {
        return operationDel;
    }

    public void setOperationDel(boolean operationDel) {
        this.operationDel = operationDel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdd_type() {
        return add_type;
    }

    public void setAdd_type(int add_type) {
        this.add_type = add_type;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getAdd_ip() {
        return add_ip;
    }

    public void setAdd_ip(String add_ip) {
        this.add_ip = add_ip;
    }

    public boolean isOperationModify() {
        return operationModify;
    }

    public void setOperationModify(boolean operationModify) {
        this.operationModify = operationModify;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }


    /**
     * Static, so a parent can be built without an enclosing reply. Its 14 fields match the outer
     * class except that indexNum, parentReply and the five flags are absent, and its accessors use
     * the same underscored names, so the shared fields expose the same property names in both
     * types.
     */
    public static class ParentReplyBean {

        private String id;
        private String content;
        private int theme_id;
        /**
         * Only the id of the next ancestor is kept here, not an object, so the chain of nested
         * replies ends at this level.
         */
        private int parent_reply_id;
        private String add_date;
        private int area_id;
        private int add_type;
        private int add_id;
        private String add_name;
        private String add_ip;
        private String picture_path;
        private String created_by;
        private String created_date;
        private String updated_date;

        public String getId() {
            return id;
        }

        public String getPicture_path() {
            return picture_path;
        }

        public void setPicture_path(String picture_path) {
            this.picture_path = picture_path;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getAdd_date() {
            return add_date;
        }

        public void setAdd_date(String add_date) {
            this.add_date = add_date;
        }

        public String getAdd_ip() {
            return add_ip;
        }

        public void setAdd_ip(String add_ip) {
            this.add_ip = add_ip;
        }

        public int getTheme_id() {
            return theme_id;
        }

        public void setTheme_id(int theme_id) {
            this.theme_id = theme_id;
        }

        public int getParent_reply_id() {
            return parent_reply_id;
        }

        public void setParent_reply_id(int parent_reply_id) {
            this.parent_reply_id = parent_reply_id;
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

        public int getAdd_type() {
            return add_type;
        }

        public void setAdd_type(int add_type) {
            this.add_type = add_type;
        }

        public int getAdd_id() {
            return add_id;
        }

        public void setAdd_id(int add_id) {
            this.add_id = add_id;
        }
    }
}
