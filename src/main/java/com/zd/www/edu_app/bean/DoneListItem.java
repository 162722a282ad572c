/*
 * List entry with a name, a done flag and a doneStr text; the flag and the text are stored
 * separately, so setting one never updates the other.
 */
package com.zd.www.edu_app.bean;

public class DoneListItem {
    private boolean done;
    private String doneStr;
    private String name;

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public String getDoneStr() {
        return doneStr;
    }

    public void setDoneStr(String doneStr) {
        this.doneStr = doneStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
