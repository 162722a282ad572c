/*
 * Carries one gate or passage access record, mostly as ready-to-show strings with a getter and
 * setter each and no logic. The type, direction and time arrive already as text, so nothing here
 * parses or checks recordTime or maps typeStr and accessTypeStr to other values.
 */
package com.zd.www.edu_app.bean;

public class GateDoorRecord {
    /**
     * Boxed Integer, so it reads null rather than 0 when absent, and unboxing that null into an
     * int throws NullPointerException.
     */
    private Integer id;
    private String name;//姓名
    private String operatorName;//人员
    private String relateName;//班级
    private String typeStr;//过道 闸口
    private String accessTypeStr;//进  出

    /**
     * Kept separate from relateName; nothing here fills one from the other.
     */
    private String className;
    private String studentTypeStr;
    private String residenceName;
    private String recordTime;

    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which then comes back from getId.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getRelateName() {
        return relateName;
    }

    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getAccessTypeStr() {
        return accessTypeStr;
    }

    public void setAccessTypeStr(String accessTypeStr) {
        this.accessTypeStr = accessTypeStr;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentTypeStr() {
        return studentTypeStr;
    }

    public void setStudentTypeStr(String studentTypeStr) {
        this.studentTypeStr = studentTypeStr;
    }

    public String getResidenceName() {
        return residenceName;
    }

    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
