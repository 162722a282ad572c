/*
 * Carries the data for one open lesson record as plain mutable state: each private field has a
 * getter and setter that read or replace it directly, with no validation, conversion or derived
 * values. Every field is a wrapper type or String, so an unset field reads as null. Related
 * fields, such as a status code and its text or a file URL and its name, are stored independently,
 * so callers must set each of them.
 */
package com.zd.www.edu_app.bean;

public class OpenLesson {
    /**
     * id, oaContentId and shareId are boxed Integers, so a record built without them holds null
     * rather than 0. Compare them with equals, because == compares references once values fall
     * outside the JVM's small Integer cache.
     */
    private Integer id;
    private Integer oaContentId;
    private String lessonTitle;
    private String campusText;
    private String yearTermText;
    private String teacherName;
    private String guideTeacherName;
    private String className;
    private String courseName;
    /**
     * teachingDate and teachingDateStr are separate strings. Setting one never changes the other,
     * so code that shows the date must know which of the two was filled.
     */
    private String teachingDate;
    /**
     * auditStatus is a numeric code and auditStatusText holds a text form. The class does not map
     * one to the other, so both must be set to keep them in agreement.
     */
    private Integer auditStatus;
    private String teachingDateStr;
    private String auditStatusText;
    private String addDate;
    /**
     * penaltyProjectStatus is held as a String rather than an Integer like auditStatus, so it must
     * be compared with string comparisons, not numeric ones.
     */
    private String penaltyProjectStatus;
    /**
     * Attachments come in URL and name pairs: plan, courseware, test, picture, reflection and
     * news. Each half is set on its own, and nothing here checks that a name has a matching URL.
     */
    private String teachingPlanUrl;
    private String teachingPlanName;
    private String teachingCourseWareUrl;
    private String teachingCourseWareName;
    private String testAttachmentUrl;
    private String testAttachmentName;
    private String teachingPictureUrl;
    private String teachingPictureName;
    private String teachingReflectionUrl;
    private String teachingReflectionName;
    private String newsUrl;
    private String newsName;
    private String classroomName;
    private String lessonContent;
    private String note;
    /**
     * penaltyPreviewBtn, netLive and buildPenaltyWordBtn are Boolean objects, so each can be null
     * as well as true or false. Using one directly in an if statement unboxes it and throws
     * NullPointerException when it was never set, so test it with Boolean.TRUE.equals(...) or
     * check for null first.
     */
    private Boolean penaltyPreviewBtn;
    private Boolean netLive;
    /**
     * netLiveUrl is kept apart from netLive, and nothing clears the URL when netLive is set to
     * false.
     */
    private String netLiveUrl;
    private Integer shareId;
    private Boolean buildPenaltyWordBtn;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getOaContentId() {
        return oaContentId;
    }

    public void setOaContentId(Integer oaContentId) {
        this.oaContentId = oaContentId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getCampusText() {
        return campusText;
    }

    public void setCampusText(String campusText) {
        this.campusText = campusText;
    }

    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getGuideTeacherName() {
        return guideTeacherName;
    }

    public void setGuideTeacherName(String guideTeacherName) {
        this.guideTeacherName = guideTeacherName;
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

    public String getTeachingDate() {
        return teachingDate;
    }

    public void setTeachingDate(String teachingDate) {
        this.teachingDate = teachingDate;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getTeachingDateStr() {
        return teachingDateStr;
    }

    public void setTeachingDateStr(String teachingDateStr) {
        this.teachingDateStr = teachingDateStr;
    }

    public String getAuditStatusText() {
        return auditStatusText;
    }

    public void setAuditStatusText(String auditStatusText) {
        this.auditStatusText = auditStatusText;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getPenaltyProjectStatus() {
        return penaltyProjectStatus;
    }

    public void setPenaltyProjectStatus(String penaltyProjectStatus) {
        this.penaltyProjectStatus = penaltyProjectStatus;
    }

    public String getTeachingPlanUrl() {
        return teachingPlanUrl;
    }

    public void setTeachingPlanUrl(String teachingPlanUrl) {
        this.teachingPlanUrl = teachingPlanUrl;
    }

    public String getTeachingPlanName() {
        return teachingPlanName;
    }

    public void setTeachingPlanName(String teachingPlanName) {
        this.teachingPlanName = teachingPlanName;
    }

    public String getTeachingCourseWareUrl() {
        return teachingCourseWareUrl;
    }

    public void setTeachingCourseWareUrl(String teachingCourseWareUrl) {
        this.teachingCourseWareUrl = teachingCourseWareUrl;
    }

    public String getTeachingCourseWareName() {
        return teachingCourseWareName;
    }

    public void setTeachingCourseWareName(String teachingCourseWareName) {
        this.teachingCourseWareName = teachingCourseWareName;
    }

    public String getTestAttachmentUrl() {
        return testAttachmentUrl;
    }

    public void setTestAttachmentUrl(String testAttachmentUrl) {
        this.testAttachmentUrl = testAttachmentUrl;
    }

    public String getTestAttachmentName() {
        return testAttachmentName;
    }

    public void setTestAttachmentName(String testAttachmentName) {
        this.testAttachmentName = testAttachmentName;
    }

    public String getTeachingPictureUrl() {
        return teachingPictureUrl;
    }

    public void setTeachingPictureUrl(String teachingPictureUrl) {
        this.teachingPictureUrl = teachingPictureUrl;
    }

    public String getTeachingPictureName() {
        return teachingPictureName;
    }

    public void setTeachingPictureName(String teachingPictureName) {
        this.teachingPictureName = teachingPictureName;
    }

    public String getTeachingReflectionUrl() {
        return teachingReflectionUrl;
    }

    public void setTeachingReflectionUrl(String teachingReflectionUrl) {
        this.teachingReflectionUrl = teachingReflectionUrl;
    }

    public String getTeachingReflectionName() {
        return teachingReflectionName;
    }

    public void setTeachingReflectionName(String teachingReflectionName) {
        this.teachingReflectionName = teachingReflectionName;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsName() {
        return newsName;
    }

    public void setNewsName(String newsName) {
        this.newsName = newsName;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public String getLessonContent() {
        return lessonContent;
    }

    public void setLessonContent(String lessonContent) {
        this.lessonContent = lessonContent;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the stored Boolean object itself, which is null if the setter has never been called.
     */
    public Boolean getPenaltyPreviewBtn() {
        return penaltyPreviewBtn;
    }

    /**
     * Stores the reference as given, so passing null puts the flag back to its unset state.
     */
    public void setPenaltyPreviewBtn(Boolean penaltyPreviewBtn) {
        this.penaltyPreviewBtn = penaltyPreviewBtn;
    }

    public Boolean getNetLive() {
        return netLive;
    }

    public void setNetLive(Boolean netLive) {
        this.netLive = netLive;
    }

    public String getNetLiveUrl() {
        return netLiveUrl;
    }

    public void setNetLiveUrl(String netLiveUrl) {
        this.netLiveUrl = netLiveUrl;
    }

    public Integer getShareId() {
        return shareId;
    }

    public void setShareId(Integer shareId) {
        this.shareId = shareId;
    }

    public Boolean getBuildPenaltyWordBtn() {
        return buildPenaltyWordBtn;
    }

    public void setBuildPenaltyWordBtn(Boolean buildPenaltyWordBtn) {
        this.buildPenaltyWordBtn = buildPenaltyWordBtn;
    }
}
