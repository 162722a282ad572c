/*
 * Holds three string values for one entry, built either empty and filled through the setters or
 * all at once through the three-argument constructor.
 */
package com.zd.www.edu_app.bean;

public class QuickBean {
    private String username;
    private String pwd;
    private String remark;

    /**
     * The no-argument constructor leaves all three fields null until their setters are called.
     */
    public QuickBean() {
    }

    public QuickBean(String username, String pwd, String remark) {
        this.username = username;
        this.pwd = pwd;
        this.remark = remark;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
