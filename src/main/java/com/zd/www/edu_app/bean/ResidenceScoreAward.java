/*
 * Holds one score award entry: a name, content, a score, a date range, the school year and term
 * with a combined text, an audit status with its text, a publish flag with a publish status text,
 * a joined flag, a member count, and who added it and when. Each numeric or boolean value sits
 * beside a text field that is set on its own, so the value and its text can disagree if only one
 * is updated.
 */
package com.zd.www.edu_app.bean;

public class ResidenceScoreAward {
    private String addDate;
    private String addName;
    /**
     * Primitive int, so an unset audit status reads as 0, like every other int in this class.
     */
    private int auditStatus;
    private String auditStatusText;
    /**
     * beginDate and endDate are plain Strings that are never parsed or compared in this class.
     */
    private String beginDate;
    private String content;
    private String endDate;
    private int id;
    /**
     * joined and publish default to false when not set.
     */
    private boolean joined;
    /**
     * memberNum is stored as given and is not counted from any list here.
     */
    private int memberNum;
    private String name;
    private boolean publish;
    private String publishStatus;
    private int schoolTerm;
    private int schoolYear;
    private int score;
    private String yearTermText;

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

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public int getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(int schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }
}
