/*
 * Describes one column by id and title, with an optional colspan and a visibility flag.
 */
package com.zd.www.edu_app.bean;

public class Column {
    /**
     * Integer, so it is null when not set; visible, being a boolean, defaults to false instead.
     */
    private Integer colspan;
    private String id;
    private String title;
    private boolean visible;

    public Integer getColspan() {
        return colspan;
    }

    public void setColspan(Integer colspan) {
        this.colspan = colspan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
