/*
 * Holds one use record as twenty-one fields with getters and setters and no logic. Each status
 * comes as a pair, a nullable Integer code and a separate display String (receive_status with
 * receive_status_str, back_status with back_status_str), and the class never derives one from the
 * other, so both must be set together to stay consistent. The three can-prefixed flags are
 * primitive booleans that read false until set. All times are plain strings with no parsing.
 */
package com.zd.www.edu_app.bean;

public class DangerUseListItem {
    private int course_id;
    private String created_time;
    /**
     * Integer, so an absent manager id is null, whereas receive_teacher_id is a primitive int and
     * reads 0 when unset.
     */
    private Integer asset_manager_id;
    private boolean canDel;
    private String back_status_str;
    private boolean canCheckRecord;
    /**
     * Nullable numeric code; the matching text lives in receive_status_str and is not produced
     * from this value.
     */
    private Integer receive_status;
    private String course_name;
    private String purpose;
    private String receive_time;
    private int area_id;
    /**
     * Typed as Object while receive_content_id is int, so this one can hold null or any value the
     * filler supplies; cast only after checking its type.
     */
    private Object back_content_id;
    private int receive_content_id;
    private int receive_teacher_id;
    private String back_time;
    /**
     * Same pattern as receive_status: a nullable code paired with back_status_str, which must be
     * updated alongside it.
     */
    private Integer back_status;
    private String receive_status_str;
    private String asset_manager_name;
    private int id;
    private boolean canAddRecord;
    private String receive_teacher_name;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public Integer getAsset_manager_id() {
        return asset_manager_id;
    }

    public void setAsset_manager_id(Integer asset_manager_id) {
        this.asset_manager_id = asset_manager_id;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public String getBack_status_str() {
        return back_status_str;
    }

    public void setBack_status_str(String back_status_str) {
        this.back_status_str = back_status_str;
    }

    public boolean isCanCheckRecord() {
        return canCheckRecord;
    }

    public void setCanCheckRecord(boolean canCheckRecord) {
        this.canCheckRecord = canCheckRecord;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public Object getBack_content_id() {
        return back_content_id;
    }

    public void setBack_content_id(Object back_content_id) {
        this.back_content_id = back_content_id;
    }

    /**
     * Returns the boxed code as stored; comparing it to an int with == unboxes it and throws
     * NullPointerException when it is null.
     */
    public Integer getReceive_status() {
        return receive_status;
    }

    public void setReceive_status(Integer receive_status) {
        this.receive_status = receive_status;
    }

    public int getReceive_teacher_id() {
        return receive_teacher_id;
    }

    public void setReceive_teacher_id(int receive_teacher_id) {
        this.receive_teacher_id = receive_teacher_id;
    }

    public String getBack_time() {
        return back_time;
    }

    public void setBack_time(String back_time) {
        this.back_time = back_time;
    }

    public String getReceive_status_str() {
        return receive_status_str;
    }

    public void setReceive_status_str(String receive_status_str) {
        this.receive_status_str = receive_status_str;
    }

    public String getAsset_manager_name() {
        return asset_manager_name;
    }

    public void setAsset_manager_name(String asset_manager_name) {
        this.asset_manager_name = asset_manager_name;
    }

    public int getReceive_content_id() {
        return receive_content_id;
    }

    public void setReceive_content_id(int receive_content_id) {
        this.receive_content_id = receive_content_id;
    }

    public Integer getBack_status() {
        return back_status;
    }

    public void setBack_status(Integer back_status) {
        this.back_status = back_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCanAddRecord() {
        return canAddRecord;
    }

    public void setCanAddRecord(boolean canAddRecord) {
        this.canAddRecord = canAddRecord;
    }

    public String getReceive_teacher_name() {
        return receive_teacher_name;
    }

    public void setReceive_teacher_name(String receive_teacher_name) {
        this.receive_teacher_name = receive_teacher_name;
    }
}
