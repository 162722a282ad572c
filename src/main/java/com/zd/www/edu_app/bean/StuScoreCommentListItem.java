/*
 * Carries one entry of a student comment listing: the student, class, project, year and term
 * identifiers, the teacher's comment and the parent comment, and who added and last updated the
 * entry. Most accessors simply store and return a field. getSex and getSeatNo instead turn their
 * stored numbers into display text, so for those two the type read back differs from the type
 * written. Field declarations are split into blocks with accessors between them, and that order
 * has no effect on behaviour.
 */
package com.zd.www.edu_app.bean;

public class StuScoreCommentListItem {
    private String parentComment;

    public String getParentComment() {
        return parentComment;
    }

    public void setParentComment(String parentComment) {
        this.parentComment = parentComment;
    }

    public int getUpdateId() {
        return updateId;
    }

    public void setUpdateId(int updateId) {
        this.updateId = updateId;
    }

    /**
     * Declared below its own getter and setter; Java lets methods use a field declared later in
     * the class, so the position changes nothing.
     */
    private int updateId;
    private String no;
    private String addDate;
    private String gradeClassName;
    private int classId;
    private int areaId;
    private String projectName;
    private int schoolYear;
    private String updateName;
    private int addId;
    private String studentName;
    private String teacherComment;
    private int projectId;
    private int gradeId;
    private int teacherUserId;
    private int id;
    private int indexNum;

    public Object getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(Object parentUserId) {
        this.parentUserId = parentUserId;
    }

    /**
     * Typed as Object, like parentUserName, so it can hold a value of any type or null; callers
     * must check or cast what getParentUserId returns.
     */
    private Object parentUserId;
    private int sex;
    /**
     * Integer rather than int, so a seat number that was never set stays null instead of becoming
     * 0; getSeatNo depends on that to return null.
     */
    private Integer seatNo;
    private int studentId;
    private String updateDate;
    private Object parentUserName;
    private String teacherUserName;
    private int schoolTerm;
    private String addName;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getGradeClassName() {
        return gradeClassName;
    }

    public void setGradeClassName(String gradeClassName) {
        this.gradeClassName = gradeClassName;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public int getAddId() {
        return addId;
    }

    public void setAddId(int addId) {
        this.addId = addId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    /**
     * Maps the stored int to text: 1 yields "男", and every other value yields "女", including the
     * default 0 of an entry whose sex was never set. The getter returns String while setSex takes
     * Integer, so the value read back is never the number that was written.
     */
    public String getSex() {
        return sex ==1 ? "男" : "女";
    }

    /**
     * Auto-unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * Returns null when no seat number was set, otherwise its decimal text through string
     * concatenation; for example 12 becomes "12".
     */
    public String getSeatNo() {
        return seatNo == null ? null : seatNo+"";
    }

    public void setSeatNo(Integer seatNo) {
        this.seatNo = seatNo;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public Object getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(Object parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getTeacherUserName() {
        return teacherUserName;
    }

    public void setTeacherUserName(String teacherUserName) {
        this.teacherUserName = teacherUserName;
    }

    public int getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(int schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public String getAddName() {
        return addName;
    }

    public void setAddName(String addName) {
        this.addName = addName;
    }
}
