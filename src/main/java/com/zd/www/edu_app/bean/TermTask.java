/*
 * Holds one task entry as five strings: a type id, a name, an icon path, an operation and a link
 * name. No field is checked or derived; each getter returns what its setter stored, and every
 * field is null until set.
 */
package com.zd.www.edu_app.bean;

public class TermTask {

    private String taskTypeId;
    private String taskName;
    private String iconPath;
    private String operation;
    private String linkName;

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }
}
