/*
 * Holds an int id, a name and an int type. They can be filled by setters, or all at once through
 * the three-argument constructor.
 */
package com.zd.www.edu_app.bean;

public class TaskTableItem {
    private int id;
    private String name;
    private int type;

    /**
     * Kept alongside the other constructor so the class can still be created empty and filled
     * through setters.
     */
    public TaskTableItem() {
    }

    /**
     * Arguments run type, id, name, not field order: new TaskTableItem(2, 15, "A") sets type 2 and
     * id 15.
     */
    public TaskTableItem(int type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
