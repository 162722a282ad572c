/*
 * Holds one seal use record: an explanation, a relation type text, the seal's name, the use date
 * and the user's name. Each one is a plain String that is stored and returned unchanged.
 */
package com.zd.www.edu_app.bean;

public class SealUseRecordItem {
    private String explain;
    /**
     * This holds display text. Any code behind the relation type is not kept here.
     */
    private String relation_type_text;
    private String seal_name;
    /**
     * The date stays as text and is never parsed here. The accessor getUse_date exposes the
     * property use_date.
     */
    private String use_date;
    private String user_name;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getRelation_type_text() {
        return relation_type_text;
    }

    public void setRelation_type_text(String relation_type_text) {
        this.relation_type_text = relation_type_text;
    }

    public String getSeal_name() {
        return seal_name;
    }

    public void setSeal_name(String seal_name) {
        this.seal_name = seal_name;
    }

    public String getUse_date() {
        return use_date;
    }

    public void setUse_date(String use_date) {
        this.use_date = use_date;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
