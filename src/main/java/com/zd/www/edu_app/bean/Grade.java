/*
 * Holds one grade with its id, type and related term, class and type lists, all stored as plain
 * references. Two name fields, name and grade_name, back each other up: each name getter and
 * toString falls back to the other field when its own is null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class Grade {
    String grade_name;
    Integer id;
    String name;
    int grade_type;
    private List<SchoolYearTerm> termList;
    List<Clazz> classList;
    private List<SchoolYearTerm> defaultTerms;
    private List<IdNameBean> typeList;


    public List<IdNameBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<IdNameBean> typeList) {
        this.typeList = typeList;
    }

    public List<SchoolYearTerm> getDefaultTerms() {
        return defaultTerms;
    }

    public int getGrade_type() {
        return grade_type;
    }

    public void setGrade_type(int grade_type) {
        this.grade_type = grade_type;
    }

    public void setDefaultTerms(List<SchoolYearTerm> defaultTerms) {
        this.defaultTerms = defaultTerms;
    }

    /**
     * Prefers name over grade_name. With name "A" and grade_name "B" this returns "A" while
     * getGrade_name and toString return "B"; if both are null it returns null.
     */
    public String getName() {
        return name == null ? grade_name : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SchoolYearTerm> getTermList() {
        return termList;
    }

    public void setTermList(List<SchoolYearTerm> termList) {
        this.termList = termList;
    }

    public List<Clazz> getClassList() {
        return classList;
    }

    public void setClassList(List<Clazz> classList) {
        this.classList = classList;
    }

    public Grade() {
    }

    /**
     * Fills name and grade_name with the same value, so both getters agree until one setter
     * changes only its own field.
     */
    public Grade(String grade_name, Integer id) {
        this.grade_name = grade_name;
        this.name = grade_name;
        this.id = id;
    }

    @Override
    public String toString() {
        return grade_name == null ? name : grade_name;
    }

    public String getGrade_name() {
        return grade_name == null ? name : grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * classes is a list separate from classList; setting one leaves the other untouched.
     */
    List<Clazz> classes;

    public List<Clazz> getClasses() {
        return classes;
    }

    public void setClasses(List<Clazz> classes) {
        this.classes = classes;
    }


}
