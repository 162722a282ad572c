/*
 * Holds one tree node whose id and pid are strings, with children nested directly in a list of the
 * same type, a parent flag, a shared flag, a class id and an orderBy position.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TreeItem2 {
    private List<TreeItem2> children;
    private int classId;
    private String id;
    private String name;
    /**
     * orderBy is only stored here; nothing sorts children by it, so ordering falls to whoever
     * builds or reads the list.
     */
    private int orderBy;
    /**
     * The parent flag is set independently of children, so a node may be flagged as a parent while
     * children is null or empty.
     */
    private boolean parent;
    private String pid;
    private boolean shared;

    public List<TreeItem2> getChildren() {
        return children;
    }

    public void setChildren(List<TreeItem2> children) {
        this.children = children;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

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

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    /**
     * Returns the name alone, so the node shows by its name, or null if unset.
     */
    @Override
    public String toString() {
        return name;
    }
}
