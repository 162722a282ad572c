/*
 * Carries six values for one submission: a record id, a student id, project and publish ids, and
 * the text fields self_judge and content.
 */
package com.zd.www.edu_app.bean;

public class QualityRecordSubmit {

    /**
     * All four ids are int, so an unset id reads 0, and a set value of 0 cannot be told apart from
     * an unset one.
     */
    private int id;
    private int student_id;
    private int quality_project_id;
    private int quality_publish_id;
    private String self_judge;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public int getQuality_project_id() {
        return quality_project_id;
    }

    public void setQuality_project_id(int quality_project_id) {
        this.quality_project_id = quality_project_id;
    }

    public int getQuality_publish_id() {
        return quality_publish_id;
    }

    public void setQuality_publish_id(int quality_publish_id) {
        this.quality_publish_id = quality_publish_id;
    }

    public String getSelf_judge() {
        return self_judge;
    }

    public void setSelf_judge(String self_judge) {
        this.self_judge = self_judge;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
