/*
 * Holds a node as a nullable id, a name and a nullable parent_id, so a tree exists only by
 * matching parent_id to another node's id; nothing here builds or checks that link.
 */
package com.zd.www.edu_app.bean;

public class TreeInfoStruct {
    private Integer id;
    private String name;
    private Integer parent_id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }
}
