/*
 * Holds one seal list row as mutable fields with pass-through getters and setters. Status and
 * review data sit alongside the applicant, handler and related-item fields, and no accessor
 * validates or derives anything.
 */
package com.zd.www.edu_app.bean;

public class SealListItem {
    private String explain;
    private String apply_date;
    private int id;
    /**
     * status_text is a separate String beside the int status, and neither setter updates the
     * other, so a row can carry text that no longer matches its code.
     */
    private String status_text;
    private int status;
    /**
     * handler_id is declared Object, unlike the other ids, so it can hold a value of any type or
     * null. Callers must check its runtime type before casting.
     */
    private Object handler_id;
    private String handler_name;
    private int area_id;
    private int apply_id;
    /**
     * seal_id, apply_id, relation_id and id are independent ints, each 0 when unset.
     */
    private int seal_id;
    /**
     * relation_type_text pairs with relation_type in the same unlinked way that status_text pairs
     * with status.
     */
    private String relation_type_text;
    private int relation_type;
    /**
     * handler_date and apply_date are Strings, and no format is enforced.
     */
    private String handler_date;
    private String apply_name;
    private int relation_id;
    private String relation_name;
    /**
     * can_review reads false until set, so a row whose flag was never filled in looks not
     * reviewable.
     */
    private boolean can_review;
    private String seal_name;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getHandler_date() {
        return handler_date;
    }

    public void setHandler_date(String handler_date) {
        this.handler_date = handler_date;
    }

    public String getHandler_name() {
        return handler_name;
    }

    public void setHandler_name(String handler_name) {
        this.handler_name = handler_name;
    }

    public String getSeal_name() {
        return seal_name;
    }

    public void setSeal_name(String seal_name) {
        this.seal_name = seal_name;
    }

    public String getRelation_type_text() {
        return relation_type_text;
    }

    public void setRelation_type_text(String relation_type_text) {
        this.relation_type_text = relation_type_text;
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

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }

    public int getSeal_id() {
        return seal_id;
    }

    public void setSeal_id(int seal_id) {
        this.seal_id = seal_id;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public boolean isCan_review() {
        return can_review;
    }

    public void setCan_review(boolean can_review) {
        this.can_review = can_review;
    }

    public Object getHandler_id() {
        // Returns the stored Object unchanged; a boxed number held here should be compared with
        // equals, because == compares references.
        return handler_id;
    }

    public void setHandler_id(Object handler_id) {
        this.handler_id = handler_id;
    }

    public int getApply_id() {
        return apply_id;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
