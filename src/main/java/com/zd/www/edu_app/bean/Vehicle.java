/*
 * Holds one vehicle record. Its coded fields (type, color, plate type, plate color, owner type and
 * status) are each kept as a nullable Integer beside a separate string field for the text, plus
 * plate number, owner, note, start and end times and links to related records. A code and its text
 * are set independently, so nothing here keeps them in step; a caller that changes plateType must
 * also set plateTypeStr. Every field is a plain value with accessors and no validation.
 */
package com.zd.www.edu_app.bean;

public class Vehicle {
    /**
     * color pairs with vehicleColorStr and type with vehicleTypeStr, unlike the other codes, whose
     * text field is their own name plus Str.
     */
    private Integer color;
    private Integer contentId;
    private String drivingLicense;
    /**
     * endTime and startTime are strings that are never parsed or compared here, so checking that
     * the start comes before the end falls to the caller.
     */
    private String endTime;
    private Integer id;
    private String note;
    private String owner;
    private Integer ownerType;
    private String ownerTypeStr;
    private Integer plateColor;
    private String plateColorStr;
    private String plateNo;
    private Integer plateType;
    private String plateTypeStr;
    /**
     * relateId is the only primitive int id, so it reads 0 when unset while id and contentId read
     * null; code that tests for a missing relation must compare relateId with 0, not null.
     */
    private int relateId;
    private String relateName;
    private String relationshipEvidence;
    private String startTime;
    /**
     * status is boxed, so unboxing it, as in a switch on getStatus(), throws NullPointerException
     * when it was never set.
     */
    private Integer status;
    private String statusStr;
    private Integer type;
    private String vehicleColorStr;
    private String vehicleTypeStr;

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Integer getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Integer ownerType) {
        this.ownerType = ownerType;
    }

    public String getOwnerTypeStr() {
        return ownerTypeStr;
    }

    public void setOwnerTypeStr(String ownerTypeStr) {
        this.ownerTypeStr = ownerTypeStr;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public String getPlateColorStr() {
        return plateColorStr;
    }

    public void setPlateColorStr(String plateColorStr) {
        this.plateColorStr = plateColorStr;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public Integer getPlateType() {
        return plateType;
    }

    public void setPlateType(Integer plateType) {
        this.plateType = plateType;
    }

    public String getPlateTypeStr() {
        return plateTypeStr;
    }

    public void setPlateTypeStr(String plateTypeStr) {
        this.plateTypeStr = plateTypeStr;
    }

    public int getRelateId() {
        return relateId;
    }

    public void setRelateId(int relateId) {
        this.relateId = relateId;
    }

    public String getRelateName() {
        return relateName;
    }

    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }

    public String getRelationshipEvidence() {
        return relationshipEvidence;
    }

    public void setRelationshipEvidence(String relationshipEvidence) {
        this.relationshipEvidence = relationshipEvidence;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getVehicleColorStr() {
        return vehicleColorStr;
    }

    public void setVehicleColorStr(String vehicleColorStr) {
        this.vehicleColorStr = vehicleColorStr;
    }

    public String getVehicleTypeStr() {
        return vehicleTypeStr;
    }

    public void setVehicleTypeStr(String vehicleTypeStr) {
        this.vehicleTypeStr = vehicleTypeStr;
    }
}
