/*
 * Holds one patrol record for a residence: its location (building name, floor, residence id and
 * name), when it was recorded and of what type, a note and an attachment, and who added it and
 * when. A second set of update fields holds a later note, attachment, date and user. These update
 * fields sit beside the originals rather than replacing them, so both versions can be read from
 * one instance.
 */
package com.zd.www.edu_app.bean;

import java.io.Serializable;

/**
 * Serializable, so instances can pass through Java serialization, and every field is a String, int
 * or Integer, all of which are serializable. No serialVersionUID is declared, so the JVM computes
 * one from the class shape, and adding, removing or retyping a field makes data serialized earlier
 * unreadable.
 */
public class ResidencePatrolRecord implements Serializable {
    private String addDate;
    private String addName;
    private String attachmentName;
    private String attachmentUrl;
    private String building_name;
    /**
     * Primitive int, so an unset floor reads as 0, whereas id, recordType and residenceId are
     * Integers and stay null when absent.
     */
    private int floor;
    private Integer id;
    private String name;
    private String note;
    /**
     * recordDate and addDate are Strings, stored without any parsing.
     */
    private String recordDate;
    /**
     * recordType and recordTypeStr are set separately, and the text is not derived from the number
     * here.
     */
    private Integer recordType;
    private String recordTypeStr;
    private Integer residenceId;
    private String residenceName;
    /**
     * Setting an update field leaves its original unchanged; for example, setting updateNote does
     * not touch note.
     */
    private String updateAttachmentName;
    private String updateAttachmentUrl;
    private String updateNote;
    private String updateRecordDate;
    private String updateUserName;

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public Integer getRecordType() {
        return recordType;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    public void setRecordTypeStr(String recordTypeStr) {
        this.recordTypeStr = recordTypeStr;
    }

    public Integer getResidenceId() {
        return residenceId;
    }

    public void setResidenceId(Integer residenceId) {
        this.residenceId = residenceId;
    }

    public String getResidenceName() {
        return residenceName;
    }

    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }

    public String getUpdateAttachmentName() {
        return updateAttachmentName;
    }

    public void setUpdateAttachmentName(String updateAttachmentName) {
        this.updateAttachmentName = updateAttachmentName;
    }

    public String getUpdateAttachmentUrl() {
        return updateAttachmentUrl;
    }

    public void setUpdateAttachmentUrl(String updateAttachmentUrl) {
        this.updateAttachmentUrl = updateAttachmentUrl;
    }

    public String getUpdateNote() {
        return updateNote;
    }

    public void setUpdateNote(String updateNote) {
        this.updateNote = updateNote;
    }

    public String getUpdateRecordDate() {
        return updateRecordDate;
    }

    public void setUpdateRecordDate(String updateRecordDate) {
        this.updateRecordDate = updateRecordDate;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }
}
