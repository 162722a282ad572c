/*
 * Holds one message entry as five strings and a boxed id, each set by an accessor that only
 * assigns and read by one that only returns. statusText is declared after its accessors, and id
 * stays null until set.
 */
package com.zd.www.edu_app.bean;

public class EduMessageContent {
    private Integer id ;
    private String abstractStr, add_name, add_date,sendText;//发送对象的解释

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    private String statusText;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getSendText() {
        return sendText;
    }

    public void setSendText(String sendText) {
        this.sendText = sendText;
    }
}
