/*
 * Carries one activity's details, its sign-in window and its attachment as plain fields with
 * get/set pairs; nothing here validates, parses or relates the values to each other.
 */
package com.zd.www.edu_app.bean;

public class ActivityInfo {
    private String activity_datetime;
    private String content;
    private String file;
    /**
     * Kept beside file as a separate string; setting one never updates the other, so callers
     * change both together.
     */
    private String file_name;
    private int id;
    /**
     * An int flag, not a boolean, read back through getIsNeedScan; it is 0 until set.
     */
    private int isNeedScan;
    /**
     * The boolean getter adds the is-prefix convention on top of a field name that already starts
     * with is, giving isIs_check_wifi; renaming either side breaks callers that use these exact
     * names.
     */
    private boolean is_check_wifi;
    private String msg;
    private String name;
    private String place;
    /**
     * The sign-in start, sign-in end and sign-out times are all plain strings; no check here
     * parses their format or keeps the start before the end.
     */
    private String signin_end_time;
    private String signin_start_time;
    private String signout_time;
    /**
     * Defaults to 0 when never set, so a stored 0 cannot be told apart from an absent value.
     */
    private int status;

    public String getActivity_datetime() {
        return activity_datetime;
    }

    public void setActivity_datetime(String activity_datetime) {
        this.activity_datetime = activity_datetime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsNeedScan() {
        return isNeedScan;
    }

    public void setIsNeedScan(int isNeedScan) {
        this.isNeedScan = isNeedScan;
    }

    public boolean isIs_check_wifi() {
        return is_check_wifi;
    }

    public void setIs_check_wifi(boolean is_check_wifi) {
        this.is_check_wifi = is_check_wifi;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getSignin_end_time() {
        return signin_end_time;
    }

    public void setSignin_end_time(String signin_end_time) {
        this.signin_end_time = signin_end_time;
    }

    public String getSignin_start_time() {
        return signin_start_time;
    }

    public void setSignin_start_time(String signin_start_time) {
        this.signin_start_time = signin_start_time;
    }

    public String getSignout_time() {
        return signout_time;
    }

    public void setSignout_time(String signout_time) {
        this.signout_time = signout_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
