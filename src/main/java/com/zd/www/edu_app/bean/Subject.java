/*
 * Holds one subject entry with its course name, description, teacher id and name, and a selected
 * flag, all as independent mutable fields.
 */
package com.zd.www.edu_app.bean;

public class Subject {
    private String courseName;
    private String description;
    /**
     * id and teacherId are primitives, so an entry that was never given them reads 0 rather than
     * null, and that 0 cannot be told apart from a real zero id.
     */
    private int id;
    private String name;
    /**
     * Plain state: setting it changes nothing else, and it starts false on a new instance.
     */
    private boolean selected;
    private int teacherId;
    private String teacherName;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
