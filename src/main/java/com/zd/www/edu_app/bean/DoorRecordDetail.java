/*
 * Holds one door event record as a mutable bean: door and area ids, door number, operator id, name
 * and type, type and valid codes, two time strings and three loosely typed fields. Every field has
 * a plain getter and setter with no checks or conversion.
 */
package com.zd.www.edu_app.bean;

public class DoorRecordDetail {
    /**
     * The int ids default to 0 when a record leaves them unset, so here 0 cannot be told apart
     * from a real id of 0.
     */
    private int door_id;
    private int operator_id;
    /**
     * index, detalis and card_no are typed Object, so whatever value is assigned is kept as is,
     * and readers must check its type before casting.
     */
    private Object index;
    private int type;
    private int area_id;
    private int operator_type;
    /**
     * Stored as an int code rather than a boolean, and this class gives no meaning to its values.
     */
    private int valid;
    private Object detalis;
    private String operator_name;
    private Object card_no;
    private int door_no;
    private int id;
    /**
     * Both time fields are plain strings; nothing here parses, formats or orders them.
     */
    private String created_date;
    private String record_time;

    public int getDoor_id() {
        return door_id;
    }

    public void setDoor_id(int door_id) {
        this.door_id = door_id;
    }

    public int getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(int operator_id) {
        this.operator_id = operator_id;
    }

    public Object getIndex() {
        return index;
    }

    public void setIndex(Object index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public Object getDetalis() {
        return detalis;
    }

    public void setDetalis(Object detalis) {
        this.detalis = detalis;
    }

    public String getOperator_name() {
        return operator_name;
    }

    public void setOperator_name(String operator_name) {
        this.operator_name = operator_name;
    }

    public Object getCard_no() {
        return card_no;
    }

    public void setCard_no(Object card_no) {
        this.card_no = card_no;
    }

    public int getDoor_no() {
        return door_no;
    }

    public void setDoor_no(int door_no) {
        this.door_no = door_no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }
}
