/*
 * Holds one reservation record together with a selected flag. Every data field is a boxed Integer
 * or a String, so a value that was never set stays null instead of becoming 0. Callers that unbox
 * an Integer getter into an int must check for null first or get a NullPointerException. The
 * selected flag is the only primitive field and the only one given an initial value, and the
 * accessors store and return values exactly as given.
 */
package com.zd.www.edu_app.bean;

public class ReservationBean4Select {
    private Integer record_id;
    private Integer place_type;
    private Integer id;
    private String add_date;
    private Integer add_id;
    private String add_name;
    private Integer area_id;
    /**
     * uuid is a String with no format check, and it is separate from the Integer id and record_id.
     */
    private String uuid;
    /**
     * Referenced entities appear as an id plus a name (place, school_rest, add, audit). The pair
     * is not kept consistent here, so setting one leaves the other as it was.
     */
    private Integer place_id;
    private String place_name;
    private Integer school_rest_id;
    private String school_rest_name;
    /**
     * start_time, end_time and order_date are raw Strings. Nothing here parses them or checks that
     * the start comes before the end.
     */
    private String start_time;
    private String end_time;
    private String order_date;
    private String audit_date;
    private Integer audit_id;
    private String audit_name;
    /**
     * status is a nullable Integer with no range check. Comparing it with == against another
     * Integer compares references, so use equals, or unbox after a null check.
     */
    private Integer status;
    private Integer table_id;
    private String content;
    private Integer content_id;

    /**
     * Starts false on every new instance and is independent of all the data fields.
     */
    private boolean selected = false;

    public Integer getSchool_rest_id() {
        return school_rest_id;
    }

    public void setSchool_rest_id(Integer school_rest_id) {
        this.school_rest_id = school_rest_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSchool_rest_name() {
        return school_rest_name;
    }

    public void setSchool_rest_name(String school_rest_name) {
        this.school_rest_name = school_rest_name;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Integer getContent_id() {
        return content_id;
    }

    public void setContent_id(Integer content_id) {
        this.content_id = content_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAudit_date() {
        return audit_date;
    }

    public void setAudit_date(String audit_date) {
        this.audit_date = audit_date;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public Integer getTable_id() {
        return table_id;
    }

    public void setTable_id(Integer table_id) {
        this.table_id = table_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getAdd_id() {
        return add_id;
    }

    public void setAdd_id(Integer add_id) {
        this.add_id = add_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public Integer getRecord_id() {
        return record_id;
    }

    public void setRecord_id(Integer record_id) {
        this.record_id = record_id;
    }

    public String getAudit_name() {
        return audit_name;
    }

    public void setAudit_name(String audit_name) {
        this.audit_name = audit_name;
    }

    public Integer getAudit_id() {
        return audit_id;
    }

    public void setAudit_id(Integer audit_id) {
        this.audit_id = audit_id;
    }

    public Integer getPlace_type() {
        return place_type;
    }

    public void setPlace_type(Integer place_type) {
        this.place_type = place_type;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPlace_id() {
        return place_id;
    }

    public void setPlace_id(Integer place_id) {
        this.place_id = place_id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
