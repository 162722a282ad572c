/*
 * Pairs an int id with a name; the id reads 0 until setId is called, and the name stays null until
 * setName.
 */
package com.zd.www.edu_app.bean;

public class CourseAndClass {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text MultiSelectBottomPopup shows for the entry, as with the other beans it lists.
     */
    @Override
    public String toString() {
        return name;
    }
}
