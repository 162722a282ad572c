/*
 * Carries an int id with note and place text, and its text getters never return null.
 */
package com.zd.www.edu_app.bean;

public class WifiIdInfo {
    private int id;
    private String note;
    private String placeStr;

    public String getNote() {
        // Both text getters swap a null field for an empty string, so callers can display or join
        // them without checks, while the setters store null as given.
        return note == null ?  "" : note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPlaceStr() {
        return placeStr == null ? "" : placeStr;
    }

    public void setPlaceStr(String placeStr) {
        this.placeStr = placeStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
