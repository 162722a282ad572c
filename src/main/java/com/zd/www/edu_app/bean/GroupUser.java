/*
 * Describes one user in a group: id, user name, mobile, role name, a name index, a duty name list
 * held as one string, and two flags, forbidReply and shut_up. The flags are primitive booleans, so
 * both read false when never set. The id is a String here, unlike the int ids in many other beans,
 * so comparisons must use equals rather than ==.
 */
package com.zd.www.edu_app.bean;

public class GroupUser {
    /**
     * One string, not a list; nothing here splits it into separate duty names.
     */
    private String duty_name_list;
    private boolean forbidReply;
    private String id;
    private String mobile;
    /**
     * Stored as given; nothing here derives it from user_name.
     */
    private String nameIndex;
    private String role_name;
    private boolean shut_up;
    private String user_name;

    public String getDuty_name_list() {
        return duty_name_list;
    }

    public void setDuty_name_list(String duty_name_list) {
        this.duty_name_list = duty_name_list;
    }

    public boolean isForbidReply() {
        return forbidReply;
    }

    public void setForbidReply(boolean forbidReply) {
        this.forbidReply = forbidReply;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNameIndex() {
        return nameIndex;
    }

    public void setNameIndex(String nameIndex) {
        this.nameIndex = nameIndex;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public boolean isShut_up() {
        return shut_up;
    }

    public void setShut_up(boolean shut_up) {
        this.shut_up = shut_up;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
