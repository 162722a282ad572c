/*
 * Holds one publication record with dates, type, year, term, area and creator ids, plus two
 * loosely typed fields. All fields use plain accessors. The only added behaviour is toString,
 * which returns name, so any code that turns the object into text shows just the name.
 */
package com.zd.www.edu_app.bean;

public class Publish4Expert {

    /**
     * begin_date, end_date and add_date are plain strings; nothing parses them or checks that
     * begin_date comes before end_date.
     */
    private String end_date;
    private int publish_type;
    private String add_date;
    private int year;
    private String begin_date;
    /**
     * publish_ids and publish_names are typed Object, so any value can be stored; callers must
     * check the runtime type before casting or risk a ClassCastException.
     */
    private Object publish_ids;
    private int area_id;
    private int add_id;
    private String task_type_id;
    private String name;
    private int term;
    private boolean auto_plan;
    /**
     * id and task_type_id are strings, while area_id and add_id are ints defaulting to 0.
     */
    private String id;
    private Object publish_names;
    private boolean group;

    /**
     * Returns name directly, so it is null when name was never set: string concatenation then
     * shows "null", while calling a method on the result throws NullPointerException.
     */
    @Override
    public String toString() {
        return name;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(int publish_type) {
        this.publish_type = publish_type;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public Object getPublish_ids() {
        return publish_ids;
    }

    public void setPublish_ids(Object publish_ids) {
        this.publish_ids = publish_ids;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public String getTask_type_id() {
        return task_type_id;
    }

    public void setTask_type_id(String task_type_id) {
        this.task_type_id = task_type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public boolean isAuto_plan() {
        return auto_plan;
    }

    public void setAuto_plan(boolean auto_plan) {
        this.auto_plan = auto_plan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getPublish_names() {
        return publish_names;
    }

    public void setPublish_names(Object publish_names) {
        this.publish_names = publish_names;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
