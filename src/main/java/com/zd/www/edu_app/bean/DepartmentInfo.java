/*
 * Flat record for one tree node; the hierarchy lives only in the id and parent_id values, as no
 * node holds references to its children.
 */
package com.zd.www.edu_app.bean;

/**
 * One node of a department (or department and duty) tree, as TreeHelper.getSorteNodes reads it:
 * id, parent_id, the name (name or department_name) and, on duty nodes, relation_duty_id.
 */
public class DepartmentInfo {
    private int id;
    /**
     * An int, so a node whose parent was never set reads 0 rather than null.
     */
    private int parent_id;
    private String name;
    /**
     * Stored apart from name; neither setter touches the other field.
     */
    private String department_name;
    /**
     * Integer, so nodes without a duty can leave it null.
     */
    private Integer relation_duty_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public Integer getRelation_duty_id() {
        return relation_duty_id;
    }

    public void setRelation_duty_id(Integer relation_duty_id) {
        this.relation_duty_id = relation_duty_id;
    }
}
