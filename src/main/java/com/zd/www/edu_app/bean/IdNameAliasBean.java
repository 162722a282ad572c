/*
 * Holds an id, a name and an alias, all as Strings. Unlike the Integer-keyed beans, an id here is
 * text, so it must be compared with equals rather than numerically.
 */
package com.zd.www.edu_app.bean;

public class IdNameAliasBean {
    private String alias;
    private String id;
    private String name;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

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
}
