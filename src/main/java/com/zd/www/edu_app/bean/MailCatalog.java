/*
 * Pairs a catalog name with an int id.
 */
package com.zd.www.edu_app.bean;

public class MailCatalog {
    private String catalog_name;
    private int id;

    public String getCatalog_name() {
        return catalog_name;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the bare name so anything rendering the item through toString shows the name; it
     * returns null when the name was never set.
     */
    @Override
    public String toString() {
        return catalog_name;
    }
}
