/*
 * Carries a student's identity, sex, residence, grade and class as primitive ints plus name
 * fields, for one row of a list. Every accessor only reads or writes its field.
 */
package com.zd.www.edu_app.bean;

public class ResidenceStu4Illegal {
    /**
     * Every numeric field is a primitive int, so an unset id or residence_id reads 0, not null.
     */
    private int id;
    private String no;
    private String name;
    private int sex;
    private int residence_id;  // 公寓id
    private int grade_id;  // 年级id
    private int class_id;  // 班级id
    private String residence_name;  // 公寓名
    private String grade_class_name;  // 班级名
    /**
     * indexNum is separate from id and is never assigned inside this class.
     */
    private int indexNum;

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getResidence_id() {
        return residence_id;
    }

    public void setResidence_id(int residence_id) {
        this.residence_id = residence_id;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getResidence_name() {
        return residence_name;
    }

    public void setResidence_name(String residence_name) {
        this.residence_name = residence_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        // Passing a null Integer here unboxes and throws NullPointerException.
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
}
