/*
 * Carries student_name, student_seat_no, status, self_judge and audit_content, with contentMap
 * held as a fastjson JSONObject. Its keys and values are therefore read dynamically rather than
 * through typed beans. It has no id fields.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

public class QualityRecord4Query {
    private String audit_content;
    /**
     * JSONObject is a map, so entries are looked up by key name, and a missing key returns null.
     */
    private JSONObject contentMap;
    private String self_judge;
    private Integer status;
    private String student_name;
    private Integer student_seat_no;

    public String getAudit_content() {
        return audit_content;
    }

    public void setAudit_content(String audit_content) {
        this.audit_content = audit_content;
    }

    public JSONObject getContentMap() {
        return contentMap;
    }

    public void setContentMap(JSONObject contentMap) {
        this.contentMap = contentMap;
    }

    public String getSelf_judge() {
        return self_judge;
    }

    public void setSelf_judge(String self_judge) {
        this.self_judge = self_judge;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public Integer getStudent_seat_no() {
        return student_seat_no;
    }

    public void setStudent_seat_no(Integer student_seat_no) {
        this.student_seat_no = student_seat_no;
    }
}
