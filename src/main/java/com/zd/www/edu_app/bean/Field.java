/*
 * Pairs a field key with a display title, both plain Strings that start null; nothing links the
 * two or checks either value.
 */
package com.zd.www.edu_app.bean;

public class Field {
    private String field;
    private String title;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
