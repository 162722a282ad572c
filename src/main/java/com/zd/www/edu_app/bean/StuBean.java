/*
 * Holds one student's basic data as mutable fields with pass-through accessors: ids, name, number,
 * seat, sex, status and two counters. No accessor checks or derives a value.
 */
package com.zd.www.edu_app.bean;

public class StuBean {
    /**
     * sex is an int code with no range check, and it reads 0 until set.
     */
    private int sex;
    private int class_id;
    private String name;
    /**
     * seat_no is an Integer, unlike the other numeric fields, so it can be null. Unboxing a null
     * from getSeat_no into an int throws NullPointerException.
     */
    private Integer seat_no;
    private int id;
    private String grade_class_name;
    /**
     * no is a String, so leading zeros in a student number are kept.
     */
    private String no;
    private int grade_id;

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    /**
     * indexNum, scoresNum and status sit between or after accessors, which member order does not
     * affect, and each reads 0 until set.
     */
    private int indexNum;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    private int scoresNum;

    public int getScoresNum() {
        return scoresNum;
    }

    public void setScoresNum(int scoresNum) {
        this.scoresNum = scoresNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeat_no() {
        return seat_no;
    }

    public void setSeat_no(Integer seat_no) {
        this.seat_no = seat_no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGrade_class_name() {
        return grade_class_name;
    }

    public void setGrade_class_name(String grade_class_name) {
        this.grade_class_name = grade_class_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;
}
