/*
 * Holds a String id and a String name; valueOf builds one in a single call.
 */
package com.zd.www.edu_app.bean;

public class IdNameStrBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Assigns the fields directly, which gives the same state as calling both setters on a new
     * instance.
     */
    public static IdNameStrBean valueOf(String id, String name) {
        IdNameStrBean bean = new IdNameStrBean();
        bean.id = id;
        bean.name = name;
        return bean;
    }
}
