/*
 * Bundles an ids string and a names string with a boolean check flag, all stored as given.
 */
package com.zd.www.edu_app.bean;

public class PlanInfo {
    private boolean check;
    private String ids;
    private String names;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    /**
     * Only names is returned, so anything that renders this object through toString shows the
     * names text and never the ids or the flag. A null names gives a null result.
     */
    @Override
    public String toString() {
        return names;
    }
}
