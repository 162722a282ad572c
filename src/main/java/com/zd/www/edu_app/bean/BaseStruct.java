/*
 * Generic id/name option that a pickerview picker can show. Several constructors each fill a
 * different subset of fields. Display text in both the picker and toString comes from name alone,
 * so subName, gradeId and the flags never appear there.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class BaseStruct implements IPickerViewData {
    /**
     * A primitive that no constructor sets, so it reads 0 unless setGradeId runs.
     */
    private int gradeId;
    /**
     * Boxed Integer so an entry can have no id at all; the (name, selected) constructor leaves it
     * null. Unboxing a null id into an int throws NullPointerException.
     */
    private Integer id;
    private boolean master;
    private String name;
    private boolean selected;
    private String subName;

    public BaseStruct() {
    }

    public BaseStruct(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public BaseStruct(Integer id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public BaseStruct(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public BaseStruct(Integer id, String name, String subName) {
        this.id = id;
        this.name = name;
        this.subName = subName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
