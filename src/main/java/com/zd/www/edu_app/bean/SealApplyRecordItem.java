/*
 * Carries one seal application record as nine fields. Each field has a getter that returns the
 * stored value and a setter that replaces it, and no method depends on another.
 */
package com.zd.www.edu_app.bean;

public class SealApplyRecordItem {
    /**
     * apply_date is a String, and no date format is checked.
     */
    private String apply_date;
    /**
     * apply_id, id and relation_id are separate ints, each 0 until set.
     */
    private int apply_id;
    /**
     * relation_type_text sits beside relation_type and is never derived from it. A caller that
     * changes one must also set the other to keep them matching.
     */
    private String relation_type_text;
    private int id;
    private int relation_type;
    /**
     * area_id reads 0 when unset, which cannot be told apart from a stored 0.
     */
    private int area_id;
    private String apply_name;
    private String relation_name;
    private int relation_id;

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public int getApply_id() {
        return apply_id;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    public String getRelation_type_text() {
        return relation_type_text;
    }

    public void setRelation_type_text(String relation_type_text) {
        this.relation_type_text = relation_type_text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getApply_name() {
        return apply_name;
    }

    public void setApply_name(String apply_name) {
        this.apply_name = apply_name;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }
}
