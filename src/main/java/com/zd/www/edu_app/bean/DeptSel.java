/*
 * Holds one department entry as a mutable bean with an id, name, parent id, include_sub flag,
 * relation_duty_id and a list of IdNameBean entries, each reached only through a plain getter and
 * setter.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class DeptSel {

    private int parent_id;
    private String department_name;
    private int id;
    private boolean include_sub;
    /**
     * Typed Object, so any value fits here and readers must check and cast it themselves.
     */
    private Object relation_duty_id;
    private List<IdNameBean> dutySel;

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isInclude_sub() {
        return include_sub;
    }

    public void setInclude_sub(boolean include_sub) {
        this.include_sub = include_sub;
    }

    public Object getRelation_duty_id() {
        return relation_duty_id;
    }

    public void setRelation_duty_id(Object relation_duty_id) {
        this.relation_duty_id = relation_duty_id;
    }

    public List<IdNameBean> getDutySel() {
        return dutySel;
    }

    /**
     * Keeps the passed list reference itself, so later changes to that list show here.
     */
    public void setDutySel(List<IdNameBean> dutySel) {
        this.dutySel = dutySel;
    }

}
