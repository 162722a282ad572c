/*
 * Holds one notice: a title, content, a start and end time, a creation date, publish and top
 * flags, optional links to an apply entry and a report entry by id and name, and attachments.
 * Attachments appear twice, once as a single attachmentName and attachmentUrl pair and again as a
 * fileMappings list of name and path entries. The two are set independently, and nothing copies
 * one into the other.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceNotice {
    private String attachmentName;
    private String attachmentUrl;
    private String createdDate;
    private String endTime;
    /**
     * Null until set, and getFileMappings returns the stored list itself, so callers share that
     * list with this bean.
     */
    private List<FileMappingsBean> fileMappings;
    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int id;
    private String noticeContent;
    private String noticeTitle;
    /**
     * publish and top default to false, so a notice built without them reads as neither published
     * nor top.
     */
    private boolean publish;
    /**
     * relationApplyId and relationReportId are Integers, so null marks a notice with no link, and
     * each name field is set separately from its id.
     */
    private Integer relationApplyId;
    private String relationApplyName;
    private Integer relationReportId;
    private String relationReportName;
    /**
     * startTime and endTime are Strings, and no parsing or ordering check between them happens in
     * this class.
     */
    private String startTime;
    private boolean top;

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

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public Integer getRelationApplyId() {
        return relationApplyId;
    }

    public void setRelationApplyId(Integer relationApplyId) {
        this.relationApplyId = relationApplyId;
    }

    public String getRelationApplyName() {
        return relationApplyName;
    }

    public void setRelationApplyName(String relationApplyName) {
        this.relationApplyName = relationApplyName;
    }

    public Integer getRelationReportId() {
        return relationReportId;
    }

    public void setRelationReportId(Integer relationReportId) {
        this.relationReportId = relationReportId;
    }

    public String getRelationReportName() {
        return relationReportName;
    }

    public void setRelationReportName(String relationReportName) {
        this.relationReportName = relationReportName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Static nested entry used for fileMappings, holding one file name and its path as Strings.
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
    }
}
