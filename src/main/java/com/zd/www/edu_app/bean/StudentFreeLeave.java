/*
 * Describes one student's leave entry: start and end dates, reason, student id and name, seat
 * number, the no field, a grade-and-class name, and text forms of sex and student type.
 */
package com.zd.www.edu_app.bean;

public class StudentFreeLeave {
    /**
     * Both dates are raw Strings; nothing here parses them or checks that endDate falls after
     * startDate.
     */
    private String endDate;
    private String gradeClassName;
    private int id;
    /**
     * no is a String, so whatever characters it was given are kept as they are.
     */
    private String no;
    private String reason;
    /**
     * seatNo is boxed and may be null, while id and stuId are ints that read 0 when unset.
     */
    private Integer seatNo;
    /**
     * sexStr and studentTypeStr are stored as ready text; nothing here derives them from codes.
     */
    private String sexStr;
    private String startDate;
    private int stuId;
    private String stuName;
    private String studentTypeStr;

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

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(Integer seatNo) {
        this.seatNo = seatNo;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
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
