/*
 * Holds one record entry with an int id, a table name, a summary string and an added date kept as
 * a plain string.
 */
package com.zd.www.edu_app.bean;

public class TableContentRecord {
    private String abstractStr;
    /**
     * The date stays as text, so nothing here parses or compares it.
     */
    private String add_date;
    private int id;
    private String tableName;

    public String getAbstractStr() {
        return abstractStr;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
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

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
