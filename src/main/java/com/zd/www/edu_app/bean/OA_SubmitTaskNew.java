/*
 * Holds the values for submitting a new task, keyed by a process id and an asset id, with a
 * content string, copy-person and processes strings, and two flags. Every accessor reads or writes
 * one field without checks. An unset instance carries 0 for both ids, null for the strings and
 * false for the flags.
 */
package com.zd.www.edu_app.bean;

public class OA_SubmitTaskNew {

    private int processId;
    private int assetId;
    private String content;
    private String copyPerson;
    /**
     * As with the handle variant, the fields isSms and isAutoUpdateIndex are exposed through
     * accessors for bean properties sms and autoUpdateIndex, not under the field names.
     */
    private boolean isSms;
    private boolean isAutoUpdateIndex;
    private String processes;

    public int getAssetId() {
        return assetId;
    }

    public void setAssetId(int assetId) {
        this.assetId = assetId;
    }

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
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
