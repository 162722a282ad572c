/*
 * Describes one keyword with an int id, a name and two free-form strings, format and restrict.
 * This class stores both strings as given and never interprets them.
 */
package com.zd.www.edu_app.bean;

public class TableKeyword {
    private String format;
    private int id;
    private String name;
    private String restrict;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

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

    public String getRestrict() {
        return restrict;
    }

    public void setRestrict(String restrict) {
        this.restrict = restrict;
    }
}
