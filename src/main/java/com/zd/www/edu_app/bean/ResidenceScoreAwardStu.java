/*
 * Holds one student's score-award entry as a plain mutable bean: who it is for (student id, name,
 * class and residence), which award and score it carries, its text, its audit trail (status code
 * and its text, date, note, auditor) and a list of attached files. Every field is set and read
 * only through its paired setter and getter, with no checks, copies or derived values, so the
 * object holds exactly what a caller last put in. The nested FileMappingsBean pairs one attached
 * file's name with its path.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceScoreAwardStu {
    private String addDate;
    private String attachmentName;
    private String auditDate;
    private String auditNote;
    /**
     * The numeric status and auditStatusText are stored separately and nothing here derives one
     * from the other, so a caller that changes one must set the other itself.
     */
    private int auditStatus;
    private String auditStatusText;
    private String auditUserName;
    private String content;
    /**
     * The getter hands back the same list reference that was set, so changes made through it show
     * up in this object. It is null until setFileMappings is called.
     */
    private List<FileMappingsBean> fileMappings;
    private String gradeClassName;
    /**
     * Left unset, this and the other int fields read 0, so an id of 0 cannot be told apart from a
     * missing one.
     */
    private int id;
    private String residenceName;
    /**
     * Unlike the int ids, score is boxed and stays null when unset. Reading it into an int, as in
     * int s = getScore(), then throws NullPointerException.
     */
    private Integer score;
    private int scoreAwardId;
    private String scoreAwardName;
    private int stuId;
    private String stuName;

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditStatusText() {
        return auditStatusText;
    }

    public void setAuditStatusText(String auditStatusText) {
        this.auditStatusText = auditStatusText;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<FileMappingsBean> getFileMappings() {
        return fileMappings;
    }

    public void setFileMappings(List<FileMappingsBean> fileMappings) {
        this.fileMappings = fileMappings;
    }

    public String getGradeClassName() {
        return gradeClassName;
    }

    public void setGradeClassName(String gradeClassName) {
        this.gradeClassName = gradeClassName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResidenceName() {
        return residenceName;
    }

    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public int getScoreAwardId() {
        return scoreAwardId;
    }

    public void setScoreAwardId(int scoreAwardId) {
        this.scoreAwardId = scoreAwardId;
    }

    public String getScoreAwardName() {
        return scoreAwardName;
    }

    public void setScoreAwardName(String scoreAwardName) {
        this.scoreAwardName = scoreAwardName;
    }

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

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
         * Gives the file name as the object's text, so printing a FileMappingsBean shows its name
         * rather than Object's class-and-hash form. It returns null when no name has been set.
         */
        @Override
        public String toString() {
            return fileName;
        }
    }
}
