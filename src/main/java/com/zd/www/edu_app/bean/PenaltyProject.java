/*
 * Holds one record as plain mutable state, an id, a relation number and four display strings, each
 * read and written through a matching getter and setter with no checks or conversion.
 */
package com.zd.www.edu_app.bean;

public class PenaltyProject {

    /**
     * id and relation are boxed Integer, so they start as null, and code that unboxes them to int
     * must handle that case or it gets a NullPointerException.
     */
    private Integer id;
    private Integer relation;
    private String yearTermText;
    private String name;
    private String relationTypeText;
    private String statusText;
    /**
     * addDate stays a String; nothing here parses it or checks its format.
     */
    private String addDate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRelation() {
        return relation;
    }

    public void setRelation(Integer relation) {
        this.relation = relation;
    }

    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelationTypeText() {
        return relationTypeText;
    }

    public void setRelationTypeText(String relationTypeText) {
        this.relationTypeText = relationTypeText;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }
}
