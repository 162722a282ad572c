/*
 * Wraps a TextValue1 list; the getter returns the stored list itself, so caller edits change this
 * object.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AddScheduleResult {
    private List<TextValue1> belongEnum;

    public List<TextValue1> getBelongEnum() {
        return belongEnum;
    }

    public void setBelongEnum(List<TextValue1> belongEnum) {
        this.belongEnum = belongEnum;
    }
}
