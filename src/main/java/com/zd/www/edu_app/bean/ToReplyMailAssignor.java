/*
 * Holds an id and name alongside a separate user_id and user_name pair, all with plain accessors
 * and no logic.
 */
package com.zd.www.edu_app.bean;

public class ToReplyMailAssignor {
    private int id;
    private String name;
    /**
     * user_id is a primitive int distinct from id, so an unset user reads as 0 and cannot be told
     * apart from a real id of 0.
     */
    private int user_id;
    private String user_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
