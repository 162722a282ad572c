/*
 * Holds an icon, a name and a url string for one link. The underscored field names carry into the
 * accessors, so bean property names come out as link_icon, link_name and link_url.
 */
package com.zd.www.edu_app.bean;

public class HttpLink {
    private String link_icon;
    private String link_name;
    private String link_url;

    public String getLink_icon() {
        return link_icon;
    }

    public void setLink_icon(String link_icon) {
        this.link_icon = link_icon;
    }

    public String getLink_name() {
        return link_name;
    }

    public void setLink_name(String link_name) {
        this.link_name = link_name;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
