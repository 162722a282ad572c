/*
 * Holds a table definition: input, line view and draft flags, a numeric table id, a title and a
 * list of OAItem field descriptions. The three flags are stored as int, and their is-prefixed
 * getters return that int rather than a boolean, so callers must compare it with a number
 * themselves. tableId is a double, so an id of 12 reads back as 12.0.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ExperimentNoticeTable {
    private int input;
    private int lineView;
    private int draft;
    private double tableId;
    private String title;
    private List<OAItem> fieldDescs;

    public int isInput() {
        return input;
    }

    public void setInput(int input) {
        this.input = input;
    }

    public int isLineView() {
        return lineView;
    }

    public void setLineView(int lineView) {
        this.lineView = lineView;
    }

    public int isDraft() {
        return draft;
    }

    public void setDraft(int draft) {
        this.draft = draft;
    }

    public double getTableId() {
        return tableId;
    }

    public void setTableId(double tableId) {
        this.tableId = tableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OAItem> getFieldDescs() {
        return fieldDescs;
    }

    public void setFieldDescs(List<OAItem> fieldDescs) {
        this.fieldDescs = fieldDescs;
    }
}
