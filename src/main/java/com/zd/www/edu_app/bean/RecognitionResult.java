/*
 * Holds a list of matched people, each described by a ValuesBean with class, grade, parent,
 * residence, course and duty details. The beans only store and return values. Getters hand back
 * the same list and object references the setters received, so a change made through a returned
 * list also changes the bean that holds it.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class RecognitionResult {
    /**
     * This stays null until setValues is called, so callers that iterate over it must handle null.
     */
    private List<ValuesBean> values;

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
        /**
         * The same ClassMaster type is reused for gradeMaster below.
         */
        private ClassMaster classMaster;
        private String className;
        /**
         * The list is stored by reference, with no copy or null substitution, and the same is true
         * of gradeList and userDutyList.
         */
        private List<Course> courseList;
        private String faceUrl;
        private String firstParent;
        private String firstParentMobile;
        private List<Grade> gradeList;
        private ClassMaster gradeMaster;
        private String gradeName;
        private String homeAddress;
        /**
         * This primitive reads 0 when it is never set, while residenceId next to it is an Integer
         * and can be null, so only the id can tell a missing residence apart.
         */
        private int residenceBedNo;
        /**
         * A null here means no value was set, which a primitive int could not express.
         */
        private Integer residenceId;
        private String residenceName;
        private String secondParent;
        private String secondParentMobile;
        /**
         * This is the only field that is a plain on/off flag. It defaults to false and can be
         * flipped with setSelected without touching the other fields.
         */
        private boolean selected;
        /**
         * This is an integer with no range check, so any value set here is kept as given.
         */
        private int similarity;
        private String studentSubTypeStr;
        private String studentTypeStr;
        /**
         * This primitive defaults to 0 when it is never set.
         */
        private int totalScore;
        private List<Duty> userDutyList;
        private int userId;
        private String userName;
        /**
         * The user type is stored as a raw int, and no code here maps it to a name.
         */
        private int userType;

        public ClassMaster getClassMaster() {
            return classMaster;
        }

        public void setClassMaster(ClassMaster classMaster) {
            this.classMaster = classMaster;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public List<Course> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<Course> courseList) {
            this.courseList = courseList;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getFirstParent() {
            return firstParent;
        }

        public void setFirstParent(String firstParent) {
            this.firstParent = firstParent;
        }

        public String getFirstParentMobile() {
            return firstParentMobile;
        }

        public void setFirstParentMobile(String firstParentMobile) {
            this.firstParentMobile = firstParentMobile;
        }

        public List<Grade> getGradeList() {
            return gradeList;
        }

        public void setGradeList(List<Grade> gradeList) {
            this.gradeList = gradeList;
        }

        public ClassMaster getGradeMaster() {
            return gradeMaster;
        }

        public void setGradeMaster(ClassMaster gradeMaster) {
            this.gradeMaster = gradeMaster;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getHomeAddress() {
            return homeAddress;
        }

        public void setHomeAddress(String homeAddress) {
            this.homeAddress = homeAddress;
        }

        public int getResidenceBedNo() {
            return residenceBedNo;
        }

        public void setResidenceBedNo(int residenceBedNo) {
            this.residenceBedNo = residenceBedNo;
        }

        public Integer getResidenceId() {
            return residenceId;
        }

        public void setResidenceId(Integer residenceId) {
            this.residenceId = residenceId;
        }

        public String getResidenceName() {
            return residenceName;
        }

        public void setResidenceName(String residenceName) {
            this.residenceName = residenceName;
        }

        public String getSecondParent() {
            return secondParent;
        }

        public void setSecondParent(String secondParent) {
            this.secondParent = secondParent;
        }

        public String getSecondParentMobile() {
            return secondParentMobile;
        }

        public void setSecondParentMobile(String secondParentMobile) {
            this.secondParentMobile = secondParentMobile;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getSimilarity() {
            return similarity;
        }

        public void setSimilarity(int similarity) {
            this.similarity = similarity;
        }

        public String getStudentSubTypeStr() {
            return studentSubTypeStr;
        }

        public void setStudentSubTypeStr(String studentSubTypeStr) {
            this.studentSubTypeStr = studentSubTypeStr;
        }

        public String getStudentTypeStr() {
            return studentTypeStr;
        }

        public void setStudentTypeStr(String studentTypeStr) {
            this.studentTypeStr = studentTypeStr;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public List<Duty> getUserDutyList() {
            return userDutyList;
        }

        public void setUserDutyList(List<Duty> userDutyList) {
            this.userDutyList = userDutyList;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
