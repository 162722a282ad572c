/*
 * Pairs an appraisal number, kept as a String, with a nullable Integer building id, and both are
 * set and read only through plain accessors.
 */
package com.zd.www.edu_app.bean;

public class ResidenceAppraisalNum {
    private String appraisalNum;
    private Integer buildingId;

    public String getAppraisalNum() {
        return appraisalNum;
    }

    public void setAppraisalNum(String appraisalNum) {
        this.appraisalNum = appraisalNum;
    }

    public Integer getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(Integer buildingId) {
        this.buildingId = buildingId;
    }
}
