/*
 * Represents a task publish record that can be shown in a picker. The picker reads
 * getPickerViewText, toString is also overridden, and both return the name field. The other
 * members store dates, year, term, area, creator, type id, publish type and two flags without any
 * logic.
 */
package com.zd.www.edu_app.bean;

import androidx.annotation.NonNull;

import com.contrarywind.interfaces.IPickerViewData;

public class TaskPublish implements IPickerViewData {

    @NonNull
    @Override
    public String toString() {
        return name;
    }

    private String add_date;
    /**
     * year, area_id, add_id, term and publish_type are Integer rather than int, so an absent value
     * stays null. Unboxing one into an int without a null check throws NullPointerException.
     */
    private Integer year;
    private String begin_date;
    private Integer area_id;
    private Integer add_id;
    private String task_type_id;
    private String name;
    private Integer term;
    /**
     * auto_plan and group are primitive booleans, so an absent value reads false; the accessors
     * isGroup and setGroup give the property name group.
     */
    private boolean auto_plan;
    private String id;
    private boolean group;
    private Integer publish_type;
    private String end_date;

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public Integer getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(Integer publish_type) {
        this.publish_type = publish_type;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public Integer getAdd_id() {
        return add_id;
    }

    public void setAdd_id(Integer add_id) {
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

    public Integer getTerm() {
        return term;
    }

    public void setTerm(Integer term) {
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

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * Implements IPickerViewData so the picker shows the record's name; since toString returns the
     * same field, both views of an item agree.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
