/*
 * Holds one student's record: student_id, student_name and student_seat_no, a status, self_judge
 * and audit_content text, an inputSize, and a list of ContentMapBean entries, each with an id, a
 * name and a hiddenValue. All numeric fields are boxed Integers, so any of them can be null when
 * absent. toString yields only the student name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class QualityRecord {
    private String audit_content;
    /**
     * Unlike QualityRecord4Query, which holds contentMap as a JSONObject, this class holds it as a
     * typed list of ContentMapBean.
     */
    private List<ContentMapBean> contentMap;
    private Integer id;
    /**
     * inputSize is stored independently of contentMap, and nothing ties it to the list's size.
     */
    private Integer inputSize;
    private String self_judge;
    private Integer status;
    private Integer student_id;
    private String student_name;
    private Integer student_seat_no;

    public String getAudit_content() {
        return audit_content;
    }

    public void setAudit_content(String audit_content) {
        this.audit_content = audit_content;
    }

    public List<ContentMapBean> getContentMap() {
        return contentMap;
    }

    public void setContentMap(List<ContentMapBean> contentMap) {
        this.contentMap = contentMap;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getInputSize() {
        return inputSize;
    }

    public void setInputSize(Integer inputSize) {
        this.inputSize = inputSize;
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

    public Integer getStudent_id() {
        return student_id;
    }

    public void setStudent_id(Integer student_id) {
        this.student_id = student_id;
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

    /**
     * Returns student_name, so a record without a name produces null.
     */
    @Override
    public String toString() {
        return student_name;
    }

    /**
     * All three fields are strings, including id, unlike the outer record's Integer id.
     */
    public static class ContentMapBean {
        private String hiddenValue;
        private String id;
        private String name;

        public String getHiddenValue() {
            return hiddenValue;
        }

        public void setHiddenValue(String hiddenValue) {
            this.hiddenValue = hiddenValue;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
