/*
 * Carries one residence room's display data as a plain bean: building, floor, capacity figures,
 * occupant text, supervising-teacher fields and a sex limit. Each value is stored and returned
 * unchanged, and no method derives one field from another.
 */
package com.zd.www.edu_app.bean;

public class ResidenceDetailBean {

    private String buildingName;
    /**
     * Stored as text rather than a number, so any formatting comes from whoever sets it; nothing
     * here computes it from the counts.
     */
    private String percent;

    private int id;
    private String name;//宿舍名称
    private int floor;//楼层
    private int building_id;
    /**
     * Held independently of person_count and currentPersonCount; the class does not keep it equal
     * to person_count minus currentPersonCount, so for a capacity of 6 with 4 present it reads 2
     * only if 2 was set here.
     */
    private int residuePersonCount;//剩余人数
    private int person_count;
    private String personInfo;
    /**
     * Boxed, so null means unset rather than 0.
     */
    private Integer masterType;
    /**
     * Ids and names are two separate strings; nothing here checks that they line up entry for
     * entry.
     */
    private String masterTeacherIds;
    private String masterTeacherNames;
    private int sex_limit;
    /**
     * Display text kept apart from sex_limit; setting one leaves the other unchanged.
     */
    private String sexLimitStr;
    private int currentPersonCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getBuilding_id() {
        return building_id;
    }

    public void setBuilding_id(int building_id) {
        this.building_id = building_id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getResiduePersonCount() {
        return residuePersonCount;
    }

    public void setResiduePersonCount(int residuePersonCount) {
        this.residuePersonCount = residuePersonCount;
    }

    public int getPerson_count() {
        return person_count;
    }

    public void setPerson_count(int person_count) {
        this.person_count = person_count;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(String personInfo) {
        this.personInfo = personInfo;
    }

    public Integer getMasterType() {
        return masterType;
    }

    public void setMasterType(Integer masterType) {
        this.masterType = masterType;
    }

    public String getMasterTeacherIds() {
        return masterTeacherIds;
    }

    public void setMasterTeacherIds(String masterTeacherIds) {
        this.masterTeacherIds = masterTeacherIds;
    }

    public String getMasterTeacherNames() {
        return masterTeacherNames;
    }

    public void setMasterTeacherNames(String masterTeacherNames) {
        this.masterTeacherNames = masterTeacherNames;
    }

    public int getSex_limit() {
        return sex_limit;
    }

    public void setSex_limit(int sex_limit) {
        this.sex_limit = sex_limit;
    }

    public String getSexLimitStr() {
        return sexLimitStr;
    }

    public void setSexLimitStr(String sexLimitStr) {
        this.sexLimitStr = sexLimitStr;
    }

    public int getCurrentPersonCount() {
        return currentPersonCount;
    }

    public void setCurrentPersonCount(int currentPersonCount) {
        this.currentPersonCount = currentPersonCount;
    }
}
