/*
 * One record entry: a name, operator_name, a record_time string and the text held in detalis.
 */
package com.zd.www.edu_app.bean;

public class DoorFaceRecord {
    /**
     * The field and its accessors all use the name detalis.
     */
    private String detalis;
    private String name;
    private String operator_name;
    /**
     * Kept as a String; no date parsing happens here.
     */
    private String record_time;

    public String getDetalis() {
        return detalis;
    }

    public void setDetalis(String detalis) {
        this.detalis = detalis;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }
}
