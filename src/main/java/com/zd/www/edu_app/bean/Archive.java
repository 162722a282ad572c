/*
 * Names one archive entry with its tableId and type; toString returns just the name, so any text
 * rendering of the object shows that name.
 */
package com.zd.www.edu_app.bean;

public class Archive {
    private String name;
    private int tableId;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns null if name was never set.
     */
    @Override
    public String toString() {
        return name;
    }
}
