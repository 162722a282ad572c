/*
 * Stores an int id and a name with plain accessors.
 */
package com.zd.www.edu_app.bean;

/**
 * A lesson period. The pickers that list it (MultiSelectBottomPopup, list2StringArray) show its
 * toString, the name.
 */
public class LessonRest {
    /**
     * A primitive int, so an unset id reads 0.
     */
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
     * Returns name as it is, so an unset name gives null rather than an empty label.
     */
    @Override
    public String toString() {
        return name;
    }
}
