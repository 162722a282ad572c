/*
 * Pairs an Integer id with a name and implements the picker library's IPickerViewData, so a picker
 * built on that interface shows the name.
 */
package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class GradeType implements IPickerViewData {
    private Integer id;
    private String name;

    public GradeType() {
    }

    public GradeType(String name, Integer id) {
        this.name = name;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getPickerViewText and toString both return name, so picker text and default string output
     * always match; a null name shows as null.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
