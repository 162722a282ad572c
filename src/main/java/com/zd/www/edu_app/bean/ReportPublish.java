/*
 * Holds a name, a fill type, a publish flag value and an optional id, as plain settable fields.
 */
package com.zd.www.edu_app.bean;

public class ReportPublish {
    private int fill_type;
    /**
     * The id is an Integer, so it can be null when no id has been assigned, while fill_type and
     * local_publish default to 0.
     */
    private Integer id;
    private int local_publish;
    private String name;

    public int getFill_type() {
        return fill_type;
    }

    public void setFill_type(int fill_type) {
        this.fill_type = fill_type;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getLocal_publish() {
        return local_publish;
    }

    public void setLocal_publish(int local_publish) {
        this.local_publish = local_publish;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
