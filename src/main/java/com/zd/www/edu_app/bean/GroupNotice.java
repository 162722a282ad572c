/*
 * Holds one group notice as a mutable bean: each value sits in a private field with a plain getter
 * and setter, and no code validates values, sets non-default values or ties fields together. Two
 * nested types hold list entries: ImageListBean for the entries of imageList, and GroupsUser for
 * the entries of the three user lists, whose toString builds a label from the user name plus a
 * suffix chosen by user type. The accessor names keep the underscored field names, so renaming a
 * field or accessor changes the property name that JavaBeans-style tools derive from it.
 */
package com.zd.www.edu_app.bean;

import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class GroupNotice {

    /**
     * Unset int fields read as 0 and booleans as false, so a getter cannot tell a value that was
     * never set from a real zero or false; unset String and List fields read as null.
     */
    private int indexNum;
    private String created_date;
    private String content;
    private String created_by;
    private String groups_id;
    private int id;
    private int area_id;
    private String picture_path;
    private int read_count;
    private String image_name;
    private String image_url;
    private int link_type;
    private String link_type_name;
    private String receive_type_name;
    private String link_url;
    private String receive_type;
    private String role_name;
    private boolean manageAuth;
    private boolean allow_reply;
    private boolean needRead;

    /**
     * unread_count, all_count and read_count are set separately from the user lists further down,
     * and nothing here keeps them equal to those lists' sizes, so code that changes one side must
     * update the other itself.
     */
    private int unread_count;
    private int all_count;
    private int user_id;
    private String user_name;

    private int user_type;
    private String notice_date;
    private int notice_num;
    private int replyCount;
    private boolean finished;
    private List<ImageListBean> imageList;


    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getNotice_num() {
        return notice_num;
    }

    public void setNotice_num(int notice_num) {
        this.notice_num = notice_num;
    }

    public String getNotice_date() {
        return notice_date;
    }

    public void setNotice_date(String notice_date) {
        this.notice_date = notice_date;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    /**
     * These three lists are declared apart from the other fields but work the same way: each is
     * null until its setter runs, so code that loops over a list must allow for null.
     */
    private List<GroupsUser> allGroupsUserList;
    private List<GroupsUser> readGroupsUserList;
    private List<GroupsUser> unreadGroupsUserList;

    public List<GroupsUser> getAllGroupsUserList() {
        return allGroupsUserList;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * through getAllGroupsUserList; the other list setters here behave the same way.
     */
    public void setAllGroupsUserList(List<GroupsUser> allGroupsUserList) {
        this.allGroupsUserList = allGroupsUserList;
    }

    public List<GroupsUser> getReadGroupsUserList() {
        return readGroupsUserList;
    }

    public void setReadGroupsUserList(List<GroupsUser> readGroupsUserList) {
        this.readGroupsUserList = readGroupsUserList;
    }

    public List<GroupsUser> getUnreadGroupsUserList() {
        return unreadGroupsUserList;
    }

    public void setUnreadGroupsUserList(List<GroupsUser> unreadGroupsUserList) {
        this.unreadGroupsUserList = unreadGroupsUserList;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public boolean isAllow_reply() {
        return allow_reply;
    }

    public void setAllow_reply(boolean allow_reply) {
        this.allow_reply = allow_reply;
    }

    public boolean isNeedRead() {
        return needRead;
    }

    public void setNeedRead(boolean needRead) {
        this.needRead = needRead;
    }

    public String getReceive_type() {
        return receive_type;
    }

    public void setReceive_type(String receive_type) {
        this.receive_type = receive_type;
    }

    public String getReceive_type_name() {
        return receive_type_name;
    }

    public void setReceive_type_name(String receive_type_name) {
        this.receive_type_name = receive_type_name;
    }

    public String getLink_type_name() {
        return link_type_name;
    }

    public void setLink_type_name(String link_type_name) {
        this.link_type_name = link_type_name;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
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

    public String getGroups_id() {
        return groups_id;
    }

    public void setGroups_id(String groups_id) {
        this.groups_id = groups_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public boolean isManageAuth() {
        return manageAuth;
    }

    public void setManageAuth(boolean manageAuth) {
        this.manageAuth = manageAuth;
    }


    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }


    public List<ImageListBean> getImageList() {
        return imageList;
    }

    /**
     * Like the user-list setters, this keeps the passed list by reference, and getImageList
     * returns that same object.
     */
    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    /**
     * Static, so entries can be created without a GroupNotice; each one holds only a file name and
     * a file path.
     */
    public static class ImageListBean {

        private String fileName;
        private String filePath;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * An inner (non-static) class, so each instance needs an enclosing GroupNotice, written as
     * outer.new GroupsUser(); code that creates instances by reflection must supply that outer
     * instance too. Its fields are package-private, so code in this package can read them without
     * the getters.
     */
    public class GroupsUser {
        String user_name;
        int user_id;
        int user_type;
        String duty_name_list;
        String groups_id;

        /**
         * Joins the user name with the suffix from getInfo: for example, user_name "A" with
         * user_type 4 gives "A(学生)", and a null user_name appears as the text "null" because of
         * string concatenation.
         */
        @Override
        public String toString() {
            return this.user_name + this.getInfo();

        }


        /**
         * Maps user_type to a bracketed suffix. Type 3 gives the duty_name_list text or "教师", 4
         * gives "(学生)", 5 gives "(家长)", and any other value, including the default 0, gives an
         * empty string, so toString shows only the name.
         */
        private String getInfo() {
            String info = "";
            if (this.user_type == 3) { //老师
                // With duty_name_list "X" and isStringValid returning true, info becomes "(X)";
                // when isStringValid returns false, the fixed label is used and the result is
                // "(教师)".
                String duty = ValidateUtil.isStringValid(this.duty_name_list) ? this.duty_name_list : "教师";
                info = "(" + duty + ")";
            } else if (this.user_type == 4) { //学生
                info = "(学生)";
            } else if (this.user_type == 5) { //家长
                info = "(家长)";
            }
            return info;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public String getDuty_name_list() {
            return duty_name_list;
        }

        public void setDuty_name_list(String duty_name_list) {
            this.duty_name_list = duty_name_list;
        }

        public String getGroups_id() {
            return groups_id;
        }

        public void setGroups_id(String groups_id) {
            this.groups_id = groups_id;
        }


    }
}
