/*
 * Holds one study record for an online course: who created it, which course, section and item it
 * concerns, begin and end dates, a record type, an ordering index and a done flag. Fields are
 * declared in scattered places between their accessors, and the class has no logic beyond plain
 * getters and setters.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseStudyRecord {

    private  int id;
    private  int add_id;
    /**
     * Type code stored as given; nothing here limits its range or names its values.
     */
    private int record_type;
    private  int area_id;
    private String created_by;
    /**
     * Dates are plain Strings with no parsing or format check here, so comparing them as text only
     * orders them correctly if every value uses the same fixed-width format.
     */
    private String created_date;
    private  int online_course_id;
    /**
     * Stored as given; the class does not keep it unique or in sequence.
     */
    private int indexNum;
    private String sectionItemName;

    private  int item_id;
    private String begin_date;

    public String getOnlineClassName() {
        return onlineClassName;
    }

    public void setOnlineClassName(String onlineClassName) {
        this.onlineClassName = onlineClassName;
    }

    /**
     * Declared after its accessors; Java allows this and behaviour is unaffected.
     */
    private String onlineClassName;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    private String end_date;


    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }


    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getSectionItemName() {
        return sectionItemName;
    }

    public void setSectionItemName(String sectionItemName) {
        this.sectionItemName = sectionItemName;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Primitive, so a record never given a value reads false.
     */
    private  boolean done;//完成状态

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public int getRecord_type() {
        return record_type;
    }

    public void setRecord_type(int record_type) {
        this.record_type = record_type;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    private  String sectionName;

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    /**
     * Primitive id, so an unset section reads 0 rather than null.
     */
    private int section_id;

    public int getOnline_course_id() {
        return online_course_id;
    }

    public void setOnline_course_id(int online_course_id) {
        this.online_course_id = online_course_id;
    }

    public Object getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(Object updated_by) {
        this.updated_by = updated_by;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public Object getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(Object updated_date) {
        this.updated_date = updated_date;
    }

    /**
     * Typed Object, so any value can be stored and callers must check its type before casting;
     * both read null when unset.
     */
    private  Object updated_by;
    private  Object updated_date;

}
