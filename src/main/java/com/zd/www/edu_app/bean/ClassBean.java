/*
 * Class id and name, each with two accessor pairs. getClassName and getClass_name both read
 * className, and getId and getClassId both read id, so setting through either name updates the one
 * shared field.
 */
package com.zd.www.edu_app.bean;

public class ClassBean {
    private String className;
    private Integer id;

    public ClassBean() {
    }

    public ClassBean(Integer id, String className) {
        this.id = id;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClass_name() {
        return className;
    }

    public void setClass_name(String className) {
        this.className = className;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getClassId() {
        return id;
    }

    public void setClassId(Integer id) {
        this.id = id;
    }

    /**
     * Returns className as is, so the result is null when it was never set.
     */
    @Override
    public String toString() {
        return className;
    }
}
