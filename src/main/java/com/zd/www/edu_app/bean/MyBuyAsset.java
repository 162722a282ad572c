/*
 * Holds one asset purchase row: an id, a summary text, an add date, a status text and a table
 * name.
 */
package com.zd.www.edu_app.bean;

public class MyBuyAsset {
    /**
     * The field and accessors use abstractX because abstract is a reserved Java keyword and cannot
     * name a field.
     */
    private String abstractX;
    private String add_date;
    private int id;
    /**
     * status_text is display text only; no status code is kept beside it.
     */
    private String status_text;
    /**
     * table_name is an opaque String stored as given.
     */
    private String table_name;

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }
}
