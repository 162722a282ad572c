/*
 * Models one forum reply as mutable fields with getter and setter pairs, plus a nested static
 * ParentReplyBean that holds the reply it answers. The parent bean repeats the reply's own data
 * fields but drops the operation flags, indexNum, userPhoto and any further parent object, so the
 * nesting stops after one level and the parent's own parent is known only by its parent_reply_id.
 * No method computes or checks anything, and parent_reply_id and parentReply are set separately
 * with nothing keeping them in step.
 */
package com.zd.www.edu_app.bean;

public class ForumReply {
    private String add_date;
    private ParentReplyBean parentReply;
    private int theme_id;
    private int parent_reply_id;//父级留言id
    private int area_id;
    /**
     * Permission flag; like operationModify and operationAdd it is read as set and defaults to
     * false if never set.
     */
    private boolean operationDel;
    private String content;//留言内容
    /**
     * No range check: any int is stored, including values outside the listed codes.
     */
    private int add_type;//1管理员2教职工3学生4家长

    private int add_id;//添加人id
    /**
     * Display position assigned by the caller; 0 until set.
     */
    private int indexNum;
    private String add_ip;

    private boolean operationModify;//是否可修改
    private String add_name;//添加人姓名

    private int id;//留言id
    /**
     * Separate from add_date; neither is filled automatically.
     */
    private String updated_date;//回复的时间

    private boolean operationAdd;

    public boolean isOperationAdd() {
        return operationAdd;
    }

    public void setOperationAdd(boolean operationAdd) {
        this.operationAdd = operationAdd;
    }

    /**
     * Has no access modifier, so code in the same package can read or write it directly, bypassing
     * getUserPhoto and setUserPhoto.
     */
    String userPhoto;

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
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

    /**
     * Returns null unless setParentReply was called; a nonzero parent_reply_id does not mean this
     * object is present.
     */
    public ParentReplyBean getParentReply() {
        return parentReply;
    }

    /**
     * Does not update parent_reply_id, so the two can disagree unless the caller sets both.
     */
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    /**
     * Static nested class, so it can be built without a ForumReply, and it holds no link back to
     * the reply that embeds it.
     */
    public static class ParentReplyBean {
        private String add_date;
        private String add_ip;
        private int theme_id;
        /**
         * Only an id: the parent's own parent is never held as an object, which is where the chain
         * of nested replies ends.
         */
        private int parent_reply_id;
        private String add_name;
        private int id;
        private String updated_date;
        private int area_id;
        private String content;
        /**
         * Same plain int as ForumReply.add_type, with no check.
         */
        private int add_type;
        private int add_id;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
