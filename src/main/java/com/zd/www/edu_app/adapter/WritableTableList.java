/*
 * Holds one entry of a writable table list as plain fields, each with a getter and setter, and
 * computes nothing. The int fields read 0 when never set, and the strings stay null.
 */
package com.zd.www.edu_app.adapter;

/**
 * One table the user may fill (dcTableTask writable list): its id, name, table type
 * (TableTypeEnum) and belong type with its text.
 */
public class WritableTableList {
    private int id;
    private String name;
    /**
     * type is a bare int code; this class does not check its range.
     */
    private int type;
    private int belong_type;
    private String belong_type_text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public String getBelong_type_text() {
        return belong_type_text;
    }

    public void setBelong_type_text(String belong_type_text) {
        this.belong_type_text = belong_type_text;
    }
}
