package com.zd.www.edu_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A year choice with an int id and a display text. getPickerViewText and toString both return
 * text, so the object shows the same label in a picker view and in any list that uses toString. A
 * null text gives null in both.
 */
public class YearBean implements IPickerViewData {
    private int id;
    private String text;

    public YearBean() {
    }

    public YearBean(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
