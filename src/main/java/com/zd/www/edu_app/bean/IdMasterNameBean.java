/*
 * Pairs a nullable Integer id with a master_name string. The no-argument constructor leaves both
 * null, and the two-argument constructor sets both in one step.
 */
package com.zd.www.edu_app.bean;

public class IdMasterNameBean {
    private Integer id;
    private String master_name;

    public IdMasterNameBean() {
    }

    public IdMasterNameBean(Integer id, String master_name) {
        this.id = id;
        this.master_name = master_name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMaster_name() {
        return master_name;
    }

    public void setMaster_name(String master_name) {
        this.master_name = master_name;
    }
}
