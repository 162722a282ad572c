/*
 * Holds one free-attendance record: the student's id, name, class and type text, the residence
 * name, a start and end date, the reason, and who added the record and when. Every date is a
 * String and the ids are primitive ints, so unset ids read as 0 and no date is parsed or compared
 * here.
 */
package com.zd.www.edu_app.bean;

public class ResidenceFreeAttendance {
    private String addDate;
    private String addName;
    private String endDate;
    private String gradeClassName;
    /**
     * Primitive int, so an id that was never set reads as 0, and 0 cannot tell a missing record id
     * from a real one.
     */
    private int id;
    private String reason;
    private String residenceName;
    /**
     * startDate and endDate are independent Strings, and nothing here keeps startDate before
     * endDate.
     */
    private String startDate;
    private int stuId;
    private String stuName;
    /**
     * Holds text only, and this class has no numeric student type beside it.
     */
    private String studentTypeStr;

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getGradeClassName() {
        return gradeClassName;
    }

    public void setGradeClassName(String gradeClassName) {
        this.gradeClassName = gradeClassName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getResidenceName() {
        return residenceName;
    }

    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStudentTypeStr() {
        return studentTypeStr;
    }

    public void setStudentTypeStr(String studentTypeStr) {
        this.studentTypeStr = studentTypeStr;
    }
}
