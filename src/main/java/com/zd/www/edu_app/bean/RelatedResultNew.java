/*
 * Carries a flag and a list of OAItem entries; under JavaBean naming the accessors expose the flag
 * as property related, not isRelated.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class RelatedResultNew {

    boolean isRelated;
    List<OAItem> listRelated;

    public boolean isRelated() {
        return isRelated;
    }

    public void setRelated(boolean related) {
        isRelated = related;
    }

    public List<OAItem> getListRelated() {
        return listRelated;
    }

    public void setListRelated(List<OAItem> listRelated) {
        this.listRelated = listRelated;
    }
}
