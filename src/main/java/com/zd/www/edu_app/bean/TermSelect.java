/*
 * Holds one selectable period: a year, term and week number, begin and end times, a related item
 * (type, id, name), content with its id and status, and a display string. Several getters return
 * Object even though their fields and setters are typed String. toString and the one-argument
 * constructor both centre on dateStr, so an instance built from just that text prints as that
 * text.
 */
package com.zd.www.edu_app.bean;

public class TermSelect {

    private int year;
    private int weekNumber;
    private String beginTime;
    /**
     * relateType, relateId and contentId are declared Object, so they accept any value, and
     * readers must check the runtime type before using one.
     */
    private Object relateType;
    private Object relateId;
    private String relateName;
    private String endTime;
    private int term;
    private Object contentId;
    private String dateStr;
    private int contentStatus;
    private String content;

    public TermSelect() {
    }

    /**
     * Returns dateStr, or null when only the no-argument constructor was used and setDateStr was
     * never called.
     */
    @Override
    public String toString() {
        return dateStr;
    }

    /**
     * Only dateStr is set; the ints read 0 and the other references stay null.
     */
    public TermSelect(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }

    /**
     * Returns the String field typed as Object, so callers need a cast or toString to treat it as
     * text. The same holds for getRelateName, getEndTime and getContent.
     */
    public Object getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public Object getRelateType() {
        return relateType;
    }

    public void setRelateType(Object relateType) {
        this.relateType = relateType;
    }

    public Object getRelateId() {
        return relateId;
    }

    public void setRelateId(Object relateId) {
        this.relateId = relateId;
    }

    public Object getRelateName() {
        return relateName;
    }

    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public Object getContentId() {
        return contentId;
    }

    public void setContentId(Object contentId) {
        this.contentId = contentId;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(int contentStatus) {
        this.contentStatus = contentStatus;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
