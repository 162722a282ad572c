/*
 * Describes one reply in a list, with who wrote it, when, its text and an id, plus a hasAuth flag,
 * all as plain get/set fields.
 */
package com.zd.www.edu_app.bean;

public class AssetUseManageReplyListItem {
    private String add_date;
    private String content;
    /**
     * A plain boolean stored as given; it reads false when never set, and nothing here computes
     * it.
     */
    private boolean hasAuth;
    private int id;
    private String user_name;

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
