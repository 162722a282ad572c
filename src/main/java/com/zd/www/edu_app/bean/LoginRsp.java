/*
 * Carries the fields of a login response as plain properties, each with a matching getter and
 * setter and no validation or derived values. The int and boolean fields (area_id, id, type,
 * multAccount) read as 0 or false when never set. Every String field stays null until assigned, so
 * callers reading before population must handle null.
 */
package com.zd.www.edu_app.bean;

public class LoginRsp {
    private int area_id;
    private String area_name;
    private int id;
    /**
     * Being a primitive boolean, this flag is read through isMultAccount rather than a
     * get-prefixed accessor.
     */
    private boolean multAccount;
    private String name;
    private String picture_path;
    private String relation;
    private String service_code;
    /**
     * type is a bare int with no range check here; any meaning of its values lives in the code
     * that reads it.
     */
    private int type;
    /**
     * Stored exactly as given; the setter neither trims, checks nor encodes it.
     */
    private String ukey;

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isMultAccount() {
        return multAccount;
    }

    public void setMultAccount(boolean multAccount) {
        this.multAccount = multAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }
}
