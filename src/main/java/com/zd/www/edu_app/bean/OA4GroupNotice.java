/*
 * Pairs an int id with a title that also serves as its string form.
 */
package com.zd.www.edu_app.bean;

public class OA4GroupNotice {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns title directly, so an unset title makes toString return null.
     */
    @Override
    public String toString() {
        return title;
    }
}
