/*
 * Holds one family-member record as a mutable bean: contact, identity and face path strings, a
 * relateId with its relateName, and coded sex and status values each paired with a display string.
 * Getters and setters pass values through unchanged, and no code here derives a string from its
 * code or a name from its id, so callers must set both halves themselves.
 */
package com.zd.www.edu_app.bean;

public class PersonFamily {
    /**
     * contentId, sex and status are boxed Integers that read null until set, while id and relateId
     * are primitive ints that read 0; unboxing a null one throws NullPointerException.
     */
    private Integer contentId;
    private String facePath;
    private int id;
    private String identityNo;
    private String mobile;
    private String name;
    private int relateId;
    private String relateName;
    private Integer sex;
    private String sexStr;
    private Integer status;
    private String statusStr;

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public String getFacePath() {
        return facePath;
    }

    public void setFacePath(String facePath) {
        this.facePath = facePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRelateId() {
        return relateId;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public String getRelateName() {
        return relateName;
    }

    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}
