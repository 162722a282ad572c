/*
 * Header of one table column: the field it shows, its title and whether it may be sorted, which is
 * false until set.
 */
package com.zd.www.edu_app.bean;

public class ColumnHead {
    private String field;
    private boolean sortable;
    private String title;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
