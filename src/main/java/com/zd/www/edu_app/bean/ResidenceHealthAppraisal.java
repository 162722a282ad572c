/*
 * Holds one health appraisal of a residence as plain get/set fields: residence id and name, date,
 * week-type text, student names, appraiser name and total score. Every value is kept as given, and
 * the total score is stored, not summed here.
 */
package com.zd.www.edu_app.bean;

public class ResidenceHealthAppraisal {
    private int id;
    private int residenceId;
    private String appraisalDate;
    private String weekTypeStr;
    private String residenceName;
    /**
     * A single string rather than a list, so any separators inside it come from whoever sets it.
     */
    private String studentNameList;
    private String appraisalUserName;
    private int totalScore;
    /**
     * The explicit false matches Java's default for boolean fields; the flag reads false until
     * setCanDel(true) is called.
     */
    private boolean canDel = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResidenceId() {
        return residenceId;
    }

    public void setResidenceId(int residenceId) {
        this.residenceId = residenceId;
    }

    public String getAppraisalDate() {
        return appraisalDate;
    }

    public void setAppraisalDate(String appraisalDate) {
        this.appraisalDate = appraisalDate;
    }

    public String getWeekTypeStr() {
        return weekTypeStr;
    }

    public void setWeekTypeStr(String weekTypeStr) {
        this.weekTypeStr = weekTypeStr;
    }

    public String getResidenceName() {
        return residenceName;
    }

    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }

    public String getStudentNameList() {
        return studentNameList;
    }

    public void setStudentNameList(String studentNameList) {
        this.studentNameList = studentNameList;
    }

    public String getAppraisalUserName() {
        return appraisalUserName;
    }

    public void setAppraisalUserName(String appraisalUserName) {
        this.appraisalUserName = appraisalUserName;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }
}
