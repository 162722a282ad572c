package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * A node of a tree: a name, a child path, a directory flag, and child nodes of the same type.
 * Because the children are nodes too, a whole listing nests as a recursive structure. children
 * starts null, and a node with no children set leaves it null.
 */
public class ZipTreeObj {
    private String childPath;
    private List<ZipTreeObj> children;
    private boolean directory;
    private String name;

    public String getChildPath() {
        return childPath;
    }

    public void setChildPath(String childPath) {
        this.childPath = childPath;
    }

    public List<ZipTreeObj> getChildren() {
        return children;
    }

    public void setChildren(List<ZipTreeObj> children) {
        this.children = children;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
