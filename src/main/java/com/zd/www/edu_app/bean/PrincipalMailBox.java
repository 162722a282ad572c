/*
 * Describes a mailbox record with its own id and name, a manager given by manager_id and
 * manager_name, and a url string. Accessors pass values straight through, the url is kept as text
 * and never parsed, and both int ids default to 0.
 */
package com.zd.www.edu_app.bean;

public class PrincipalMailBox {
    private int id;
    private int manager_id;
    private String manager_name;
    private String name;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getManager_id() {
        return manager_id;
    }

    public void setManager_id(int manager_id) {
        this.manager_id = manager_id;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
