/*
 * Holds the values for handling an existing task: the task id, a content string, copy-person and
 * processes strings, and two flags. Each accessor reads or writes one field with no checks, so
 * unset strings stay null, the id stays 0 and both flags stay false.
 */
package com.zd.www.edu_app.bean;

public class OA_SubmitTaskHandle {

    private String content;
    private String copyPerson;
    private int id;
    /**
     * The fields are named isSms and isAutoUpdateIndex, but their accessors follow the bean
     * pattern for properties sms and autoUpdateIndex. The property names therefore differ from the
     * field names.
     */
    private boolean isSms;
    private boolean isAutoUpdateIndex;
    private String processes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isAutoUpdateIndex() {
        return isAutoUpdateIndex;
    }

    public void setAutoUpdateIndex(boolean autoUpdateIndex) {
        isAutoUpdateIndex = autoUpdateIndex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCopyPerson() {
        return copyPerson;
    }

    public void setCopyPerson(String copyPerson) {
        this.copyPerson = copyPerson;
    }

    public boolean isSms() {
        return isSms;
    }

    public void setSms(boolean sms) {
        isSms = sms;
    }

    public String getProcesses() {
        return processes;
    }

    public void setProcesses(String processes) {
        this.processes = processes;
    }
}
