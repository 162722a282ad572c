/*
 * Holds one class member record as plain data, linking class_id to an entry given by relate_id,
 * relate_name and relate_type. Each accessor stores or returns its field unchanged, with no
 * checks.
 */
package com.zd.www.edu_app.bean;

public class OnlineCourseClassMember {
    private String create_by;

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    /**
     * relate_type_str sits beside the numeric relate_type, and nothing here derives one from the
     * other, so setting relate_type leaves the text unchanged.
     */
    public String getRelate_type_str() {
        return relate_type_str;
    }

    public void setRelate_type_str(String relate_type_str) {
        this.relate_type_str = relate_type_str;
    }

    private String relate_type_str;
    private int class_id;
    /**
     * Typed Object, unlike the int online_course_id in the other course beans, so it may hold null
     * or any boxed value; callers must check its type before treating it as a number.
     */
    private Object online_course_id;
    private int relate_id;
    private int source_type;
    private int id;
    private int area_id;
    private String create_date;
    private String relate_name;
    private int relate_type;

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public Object getOnline_course_id() {
        return online_course_id;
    }

    public void setOnline_course_id(Object online_course_id) {
        this.online_course_id = online_course_id;
    }

    public int getRelate_id() {
        return relate_id;
    }

    public void setRelate_id(int relate_id) {
        this.relate_id = relate_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getRelate_name() {
        return relate_name;
    }

    public void setRelate_name(String relate_name) {
        this.relate_name = relate_name;
    }

    public int getRelate_type() {
        return relate_type;
    }

    public void setRelate_type(int relate_type) {
        this.relate_type = relate_type;
    }
}
