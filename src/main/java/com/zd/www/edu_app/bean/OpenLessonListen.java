/*
 * Holds one lesson-listening record as a mutable bean, with attached files kept as a list of
 * FileMappingsBean name and path pairs. All fields pass through their getters and setters
 * unchanged; dates and the audit status, campus and year-term values are already text, so nothing
 * here formats or looks them up. The list getter returns the stored list itself, so changes made
 * through it show up on this object.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class OpenLessonListen {
    private String addDate;
    private String auditStatusText;
    private String campusText;
    private String className;
    private String courseName;
    /**
     * Null until setFileMappings runs, so callers iterating it must handle null.
     */
    private List<FileMappingsBean> fileMappings;
    private int id;
    private String lessonTitle;
    private String listenFeeling;
    private String note;
    /**
     * oaContentId is a boxed Integer and reads null when unset while id is a primitive int and
     * reads 0; unboxing a null oaContentId throws NullPointerException.
     */
    private Integer oaContentId;
    /**
     * The proof attachment has its own name and URL fields, separate from the fileMappings list.
     */
    private String proveAttachmentName;
    private String proveAttachmentUrl;
    private String teacherName;
    /**
     * teachingDate and teachingDateStr are two independent strings; setting one does not fill in
     * the other.
     */
    private String teachingDate;
    private String teachingDateStr;
    private String yearTermText;

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getAuditStatusText() {
        return auditStatusText;
    }

    public void setAuditStatusText(String auditStatusText) {
        this.auditStatusText = auditStatusText;
    }

    public String getCampusText() {
        return campusText;
    }

    public void setCampusText(String campusText) {
        this.campusText = campusText;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<FileMappingsBean> getFileMappings() {
        return fileMappings;
    }

    public void setFileMappings(List<FileMappingsBean> fileMappings) {
        this.fileMappings = fileMappings;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getListenFeeling() {
        return listenFeeling;
    }

    public void setListenFeeling(String listenFeeling) {
        this.listenFeeling = listenFeeling;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Integer getOaContentId() {
        return oaContentId;
    }

    public void setOaContentId(Integer oaContentId) {
        this.oaContentId = oaContentId;
    }

    public String getProveAttachmentName() {
        return proveAttachmentName;
    }

    public void setProveAttachmentName(String proveAttachmentName) {
        this.proveAttachmentName = proveAttachmentName;
    }

    public String getProveAttachmentUrl() {
        return proveAttachmentUrl;
    }

    public void setProveAttachmentUrl(String proveAttachmentUrl) {
        this.proveAttachmentUrl = proveAttachmentUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeachingDate() {
        return teachingDate;
    }

    public void setTeachingDate(String teachingDate) {
        this.teachingDate = teachingDate;
    }

    public String getTeachingDateStr() {
        return teachingDateStr;
    }

    public void setTeachingDateStr(String teachingDateStr) {
        this.teachingDateStr = teachingDateStr;
    }

    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    /**
     * A static nested pair of file name and path, so it can be created without an OpenLessonListen
     * instance.
     */
    public static class FileMappingsBean {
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

        /**
         * Returns fileName so code that turns a mapping into text shows the name; a null fileName
         * makes this return null, and string concatenation then shows the text null.
         */
        @Override
        public String toString() {
            return fileName;
        }
    }
}
