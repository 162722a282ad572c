/*
 * Describes one field with a String id, a name and an is_view flag. TableField2 holds the same
 * three values but with an int id, so the two types are not interchangeable.
 */
package com.zd.www.edu_app.bean;

public class TableField {
    private String id;
    private boolean is_view;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIs_view() {
        return is_view;
    }

    public void setIs_view(boolean is_view) {
        this.is_view = is_view;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
