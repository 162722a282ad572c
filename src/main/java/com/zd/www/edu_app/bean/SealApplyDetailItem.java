/*
 * Holds one row of a seal application's detail: an explanation, the handler's name and date, the
 * seal's name and a status text. Every value is a String stored unchanged, so dates and status
 * come through as already-formatted text.
 */
package com.zd.www.edu_app.bean;

public class SealApplyDetailItem {
    private String explain;
    /**
     * The accessors keep the underscores, so the JavaBeans properties are handler_date,
     * handler_name, seal_name and status_text, the same as the field names.
     */
    private String handler_date;
    private String handler_name;
    private String seal_name;
    private String status_text;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getHandler_date() {
        return handler_date;
    }

    public void setHandler_date(String handler_date) {
        this.handler_date = handler_date;
    }

    public String getHandler_name() {
        return handler_name;
    }

    public void setHandler_name(String handler_name) {
        this.handler_name = handler_name;
    }

    public String getSeal_name() {
        return seal_name;
    }

    public void setSeal_name(String seal_name) {
        this.seal_name = seal_name;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
