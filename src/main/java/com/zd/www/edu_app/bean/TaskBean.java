/*
 * Holds one task entry: an id, a name and an icon path, all strings.
 */
package com.zd.www.edu_app.bean;

public class TaskBean {
    // A String: the task screens read the "task_id" extra with getStringExtra.
    private String id;
    private String name;
    /**
     * Stored as given; nothing here resolves or checks the path.
     */
    private String icon_path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }
}
