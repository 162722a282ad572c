/*
 * Groups a keyword, an ordering string, an id and a value as plain settable fields, with no
 * validation or logic.
 */
package com.zd.www.edu_app.bean;

public class RelationStruct {
    private String keyword;
    private String orderBy;
    /**
     * The id is a primitive, so an unset id reads as 0.
     */
    private int id;
    private String value;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
