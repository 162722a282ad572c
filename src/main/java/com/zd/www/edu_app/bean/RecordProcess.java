/*
 * Pairs a display text with a string value, and its toString returns only the text.
 */
package com.zd.www.edu_app.bean;

public class RecordProcess {
    private String text;
    private String value;

    public RecordProcess() {
    }

    public RecordProcess(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returning text means anything that renders this object through toString shows the text and
     * never the value, and it shows null when no text was set.
     */
    @Override
    public String toString() {
        return text;
    }
}
