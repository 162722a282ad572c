/*
 * Carries one honor record: who added it and when, the honor's name, level, date and department or
 * collective, a note, an edit flag, and two groups of files. Each group of files exists in two
 * forms. One form is a single name and path or URL pair. The other is a list of nested FileMapping
 * entries. No method in the class links the two forms or derives one from the other, so each form
 * holds only what was set on it. The list setters keep the caller's list reference, and the
 * getters return that same list.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class SchoolHonor {
    private String addDate;
    private String addName;
    /**
     * The list is null until it is set. It does not change when attachmentName or attachmentUrl
     * change, because nothing here copies between them.
     */
    private List<FileMapping> attachmentList;
    /**
     * This is the single-attachment form, and it is kept apart from attachmentList.
     */
    private String attachmentName;
    private String attachmentUrl;
    /**
     * These certificate entries use the same FileMapping type as attachmentList but are stored
     * apart from it. The list is null until set.
     */
    private List<FileMapping> certificateList;
    private String certificateName;
    private String certificatePath;
    private String collectiveName;
    private String department;
    /**
     * This boolean defaults to false. Under JavaBeans naming its property is edit, read through
     * isEdit.
     */
    private boolean edit;
    /**
     * The date is held as text and never parsed here, so its format is whatever the setter was
     * given.
     */
    private String honorDateStr;
    /**
     * Both honorLevel and honorLevelStr are plain Strings. Setting one never updates the other.
     */
    private String honorLevel;
    private String honorLevelStr;
    private String honorName;
    /**
     * This is a primitive int, so a record built without an id reports 0.
     */
    private int id;
    private String note;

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

    public List<FileMapping> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<FileMapping> attachmentList) {
        this.attachmentList = attachmentList;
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

    public List<FileMapping> getCertificateList() {
        return certificateList;
    }

    public void setCertificateList(List<FileMapping> certificateList) {
        this.certificateList = certificateList;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificatePath() {
        return certificatePath;
    }

    public void setCertificatePath(String certificatePath) {
        this.certificatePath = certificatePath;
    }

    public String getCollectiveName() {
        return collectiveName;
    }

    public void setCollectiveName(String collectiveName) {
        this.collectiveName = collectiveName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public String getHonorDateStr() {
        return honorDateStr;
    }

    public void setHonorDateStr(String honorDateStr) {
        this.honorDateStr = honorDateStr;
    }

    public String getHonorLevel() {
        return honorLevel;
    }

    public void setHonorLevel(String honorLevel) {
        this.honorLevel = honorLevel;
    }

    public String getHonorLevelStr() {
        return honorLevelStr;
    }

    public void setHonorLevelStr(String honorLevelStr) {
        this.honorLevelStr = honorLevelStr;
    }

    public String getHonorName() {
        return honorName;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * A static nested name and path pair that both file lists use. It has no link back to its
     * SchoolHonor, so one instance can sit in either list.
     */
    public static class FileMapping {
        private String fileName;
        private String filePath;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
