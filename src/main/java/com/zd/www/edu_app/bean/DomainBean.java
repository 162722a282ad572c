/*
 * Pairs a name with a domain string; the constructor takes name first, and toString returns only
 * the name.
 */
package com.zd.www.edu_app.bean;

public class DomainBean {
    /**
     * Kept as given; nothing here checks its form.
     */
    private String domain;
    private String name;

    public DomainBean() {
    }

    public DomainBean(String name, String domain) {
        this.name = name;
        this.domain = domain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
