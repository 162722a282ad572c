/*
 * Holds one row of report data, with a student's id, name, sex, number, seat number and two course
 * names, each stored and returned unchanged.
 */
package com.zd.www.edu_app.bean;

public class StudentReport {
    private int stuId;
    private String stuName;
    /**
     * sex is a String here, while StudentOverallProfile holds it as an Integer, so moving a value
     * between the two needs a conversion.
     */
    private String sex;
    private String no;
    private String selCourseName;
    private String otherCourseName;
    /**
     * Integer, so a missing seat number stays null.
     */
    private Integer seatNo;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSelCourseName() {
        return selCourseName;
    }

    public void setSelCourseName(String selCourseName) {
        this.selCourseName = selCourseName;
    }

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOtherCourseName() {
        return otherCourseName;
    }

    public void setOtherCourseName(String otherCourseName) {
        this.otherCourseName = otherCourseName;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public Integer getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(Integer seatNo) {
        this.seatNo = seatNo;
    }
}
