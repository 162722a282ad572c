/*
 * Holds one appraisal of a course, linked to it by course_id. It carries a float score, text
 * fields, Object-typed fields for the year, term and keywords, an indexNum, and a fastjson
 * JSONObject named dataMap. Each accessor reads or writes one field, with no checks and no
 * copying, so unset values stay 0, 0.0f or null.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

public class OnlineCourseAppraise {

    private String add_date;
    private Object edit_name;
    /**
     * year, term, keyword, keyword_one, keyword_two, edit_name, edit_id and edit_date are typed
     * Object. Each can hold null or any runtime type, which callers must check before use.
     */
    private Object year;
    private Object edit_id;
    private Object keyword_two;
    private int area_id;
    private String content;
    private Object keyword_one;
    private int add_id;
    /**
     * score is a float with no range check. A value such as 4.5 is stored exactly, while one such
     * as 0.1 is only approximated.
     */
    private float score;
    private String appraise;
    /**
     * abstractText carries no mapping annotation, so any name-based mapping uses the key
     * "abstractText" for it.
     */
    private String abstractText;
    private Object term;
    private String add_name;
    private int course_id;
    private int id;
    private Object edit_date;
    private Object keyword;
    /**
     * indexNum and dataMap use camelCase names, unlike the underscore names of the other fields,
     * and each is mapped under its own name.
     */
    private int indexNum;
    /**
     * dataMap is a fastjson JSONObject, a map from string keys to values. It is null until set,
     * and the getter returns the same object, so the caller's edits change this bean's data.
     */
    private JSONObject dataMap;

    public JSONObject getDataMap() {
        return dataMap;
    }

    public void setDataMap(JSONObject dataMap) {
        this.dataMap = dataMap;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Object getEdit_name() {
        return edit_name;
    }

    public void setEdit_name(Object edit_name) {
        this.edit_name = edit_name;
    }

    public Object getYear() {
        return year;
    }

    public void setYear(Object year) {
        this.year = year;
    }

    public Object getEdit_id() {
        return edit_id;
    }

    public void setEdit_id(Object edit_id) {
        this.edit_id = edit_id;
    }

    public Object getKeyword_two() {
        return keyword_two;
    }

    public void setKeyword_two(Object keyword_two) {
        this.keyword_two = keyword_two;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getKeyword_one() {
        return keyword_one;
    }

    public void setKeyword_one(Object keyword_one) {
        this.keyword_one = keyword_one;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getAppraise() {
        return appraise;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public Object getTerm() {
        return term;
    }

    public void setTerm(Object term) {
        this.term = term;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getEdit_date() {
        return edit_date;
    }

    public void setEdit_date(Object edit_date) {
        this.edit_date = edit_date;
    }

    public Object getKeyword() {
        return keyword;
    }

    public void setKeyword(Object keyword) {
        this.keyword = keyword;
    }
}
