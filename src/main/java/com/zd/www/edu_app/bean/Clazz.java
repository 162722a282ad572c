/*
 * Class record whose single className field is reachable under three property names, so whichever
 * name is used to set it, all three getters return the same text.
 */
package com.zd.www.edu_app.bean;

public class Clazz {
    private String className;
    private int grade_id;
    private Integer id;

    public Clazz() {
    }

    public Clazz(String className, Integer id) {
        this.className = className;
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Alias of getClassName and getName; a later call to any of the three setters overwrites the
     * value the other getters return.
     */
    public String getClass_name() {
        return className;
    }

    public void setClass_name(String className) {
        this.className = className;
    }

    public String getName() {
        return className;
    }

    public void setName(String className) {
        this.className = className;
    }

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return className;
    }
}
