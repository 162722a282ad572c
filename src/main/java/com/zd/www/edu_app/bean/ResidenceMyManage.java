/*
 * Holds one residence entry as a mutable bean: name, building and floor, staff and duty names,
 * occupancy counts, a grade-class label and a record block with date, type and patrol status. Each
 * private field has a plain getter and setter with no validation or shared state, so calls may
 * come in any order and a setter simply overwrites the previous value.
 */
package com.zd.www.edu_app.bean;

/**
 * The Integer, String and Boolean fields start as null, while the three int counters start at 0.
 */
public class ResidenceMyManage {
    private Integer id;
    private String name;
    private String building_name;
    private Integer floor;
    private String residence_master;//管理老师
    private String residence_stu_master;//管理学生
    /**
     * A primitive int, so an unset count reads as 0 and cannot be told apart from a real zero;
     * passing a null Integer to the setter throws NullPointerException on unboxing.
     */
    private int materialNum;//物资事项统计
    private int person_count;//实际入住人数
    /**
     * Kept apart from person_count, and nothing here keeps the two consistent.
     */
    private int current_person_count;//当前在住人数
    private String studentOnDutyNames;//值日生统计
    private String grade_class_name;//年级班级

    /**
     * recordDate is free text with no format check, and recordType and recordTypeStr are set
     * separately, so changing one never updates the other.
     */
    private String recordDate;
    private Integer recordType;
    private String recordTypeStr;
    /**
     * A boxed Boolean has three states: true, false, or null when never set, and writing if
     * (getHasPatrol()) on null throws NullPointerException.
     */
    private Boolean hasPatrol;
    private Integer patrolRecordId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public String getResidence_master() {
        return residence_master;
    }

    public void setResidence_master(String residence_master) {
        this.residence_master = residence_master;
    }

    public String getResidence_stu_master() {
        return residence_stu_master;
    }

    public void setResidence_stu_master(String residence_stu_master) {
        this.residence_stu_master = residence_stu_master;
    }

    public int getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(int materialNum) {
        this.materialNum = materialNum;
    }

    public int getPerson_count() {
        return person_count;
    }

    public void setPerson_count(int person_count) {
        this.person_count = person_count;
    }

    public int getCurrent_person_count() {
        return current_person_count;
    }

    public void setCurrent_person_count(int current_person_count) {
        this.current_person_count = current_person_count;
    }

    public String getStudentOnDutyNames() {
        return studentOnDutyNames;
    }

    public void setStudentOnDutyNames(String studentOnDutyNames) {
        this.studentOnDutyNames = studentOnDutyNames;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public Integer getRecordType() {
        return recordType;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    public void setRecordTypeStr(String recordTypeStr) {
        this.recordTypeStr = recordTypeStr;
    }

    public Boolean getHasPatrol() {
        return hasPatrol;
    }

    public void setHasPatrol(Boolean hasPatrol) {
        this.hasPatrol = hasPatrol;
    }

    public Integer getPatrolRecordId() {
        return patrolRecordId;
    }

    public void setPatrolRecordId(Integer patrolRecordId) {
        this.patrolRecordId = patrolRecordId;
    }
}
