/*
 * Carries one health score entry: a score, a standard id, a bed number, a deduct flag, a note, and
 * an attachment name and URL. score, bedNo and standardId are Integers, so each can be null when
 * absent, while deduct is a primitive boolean that defaults to false.
 */
package com.zd.www.edu_app.bean;

public class ResidenceHealthScore {
    private String attachmentName;
    private String attachmentUrl;
    private Integer bedNo;
    private boolean deduct;
    private String note;
    private Integer score;
    private Integer standardId;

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

    public Integer getBedNo() {
        return bedNo;
    }

    public void setBedNo(Integer bedNo) {
        this.bedNo = bedNo;
    }

    /**
     * The boolean is read through getDeduct rather than isDeduct, and either form gives the bean
     * property name deduct.
     */
    public boolean getDeduct() {
        return deduct;
    }

    public void setDeduct(boolean deduct) {
        this.deduct = deduct;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getStandardId() {
        return standardId;
    }

    public void setStandardId(Integer standardId) {
        this.standardId = standardId;
    }
}
