/*
 * Holds the progress of one face collection task: its id, a progress string and the list of
 * Student entries.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class MyFaceCollectProgress {
    private int id;
    private String progress;
    /**
     * Returned as the same list reference that was set, with no copying.
     */
    private List<Student> studentList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public List<Student> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<Student> studentList) {
        this.studentList = studentList;
    }
}
