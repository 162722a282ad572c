/*
 * Pairs an activity id with relation_oa_id; both are ints that read 0 until set, and neither is
 * derived from the other.
 */
package com.zd.www.edu_app.bean;

public class AssociationActivity {
    private int id;
    private int relation_oa_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRelation_oa_id() {
        return relation_oa_id;
    }

    public void setRelation_oa_id(int relation_oa_id) {
        this.relation_oa_id = relation_oa_id;
    }
}
