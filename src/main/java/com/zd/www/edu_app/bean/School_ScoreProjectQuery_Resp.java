/*
 * Models the score-project query response with three lists: Result for status rows, List1 for
 * score project rows with the T_School_ScoreProject_ columns, and List2 for score type rows with
 * the T_School_ScoreType_ columns. Each list and field is null until its setter runs, and the
 * lists are stored and returned by reference without copies. Nothing in these types links a List1
 * row to a List2 row. Matching a project's ScoreTypeID to a type's ID is left to the code that
 * reads the response. Scores, times and ID lists are all kept as text.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class School_ScoreProjectQuery_Resp {


    /**
     * The three list fields share the same rules: null until set, stored as the exact list passed
     * in, and returned as that list, so modifying a returned list modifies this response.
     */
    private List<ResultBean> Result;
    private List<List2Bean> List2;
    private List<List1Bean> List1;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public List<List2Bean> getList2() {
        return List2;
    }

    public void setList2(List<List2Bean> List2) {
        this.List2 = List2;
    }

    public List<List1Bean> getList1() {
        return List1;
    }

    public void setList1(List<List1Bean> List1) {
        this.List1 = List1;
    }

    /**
     * Status row with the same fields as the ResultBean of the score-average response, yet a
     * separate type, so a change to one does not carry over to the other and their objects are not
     * interchangeable.
     */
    public static class ResultBean {

        /**
         * The count fields are strings; parsing, and handling null when a field was never set, is
         * up to the caller.
         */
        private String retCount1;
        private String retPrompt;
        private String retResult;
        private String retCount2;
        private String retReSetCount;

        public String getRetCount1() {
            return retCount1;
        }

        public void setRetCount1(String retCount1) {
            this.retCount1 = retCount1;
        }

        public String getRetPrompt() {
            return retPrompt;
        }

        public void setRetPrompt(String retPrompt) {
            this.retPrompt = retPrompt;
        }

        public String getRetResult() {
            return retResult;
        }

        public void setRetResult(String retResult) {
            this.retResult = retResult;
        }

        public String getRetCount2() {
            return retCount2;
        }

        public void setRetCount2(String retCount2) {
            this.retCount2 = retCount2;
        }

        public String getRetReSetCount() {
            return retReSetCount;
        }

        public void setRetReSetCount(String retReSetCount) {
            this.retReSetCount = retReSetCount;
        }
    }

    /**
     * Score type row carrying a name, an order value, an area ID, an ID and the adding user's ID
     * and date, all as strings with no checks.
     */
    public static class List2Bean {

        private String T_School_ScoreType_Name;
        private String T_School_ScoreType_AddDate;
        private String T_School_ScoreType_AreaID;
        /**
         * OrderBy is text, so sorting List2 by it compares strings unless the caller parses it
         * first; as strings, for example, "10" sorts before "9" because '1' is less than '9'.
         */
        private String T_School_ScoreType_OrderBy;
        private String T_School_ScoreType_ID;
        private String T_School_ScoreType_AddID;

        public String getT_School_ScoreType_Name() {
            return T_School_ScoreType_Name;
        }

        public void setT_School_ScoreType_Name(String T_School_ScoreType_Name) {
            this.T_School_ScoreType_Name = T_School_ScoreType_Name;
        }

        public String getT_School_ScoreType_AddDate() {
            return T_School_ScoreType_AddDate;
        }

        public void setT_School_ScoreType_AddDate(String T_School_ScoreType_AddDate) {
            this.T_School_ScoreType_AddDate = T_School_ScoreType_AddDate;
        }

        public String getT_School_ScoreType_AreaID() {
            return T_School_ScoreType_AreaID;
        }

        public void setT_School_ScoreType_AreaID(String T_School_ScoreType_AreaID) {
            this.T_School_ScoreType_AreaID = T_School_ScoreType_AreaID;
        }

        public String getT_School_ScoreType_OrderBy() {
            return T_School_ScoreType_OrderBy;
        }

        public void setT_School_ScoreType_OrderBy(String T_School_ScoreType_OrderBy) {
            this.T_School_ScoreType_OrderBy = T_School_ScoreType_OrderBy;
        }

        public String getT_School_ScoreType_ID() {
            return T_School_ScoreType_ID;
        }

        public void setT_School_ScoreType_ID(String T_School_ScoreType_ID) {
            this.T_School_ScoreType_ID = T_School_ScoreType_ID;
        }

        public String getT_School_ScoreType_AddID() {
            return T_School_ScoreType_AddID;
        }

        public void setT_School_ScoreType_AddID(String T_School_ScoreType_AddID) {
            this.T_School_ScoreType_AddID = T_School_ScoreType_AddID;
        }
    }

    /**
     * Score project row. Its fields are declared in scattered places between the accessors, but
     * Java resolves field names regardless of declaration order, so moving a declaration next to
     * its accessors changes nothing.
     */
    public static class List1Bean {

        /**
         * CourseExcellentScore, like CoursePassScore and CourseTotalScore further down, is a score
         * stored as text; comparing a mark against it needs parsing first, because as strings
         * "100" is less than "60".
         */
        private String T_School_ScoreProject_CourseExcellentScore;
        private String T_School_ScoreProject_TeacherView;
        private String T_School_ScoreProject_GradeID;
        /**
         * ClassNameList, ClassIDList, CourseNameList, CourseIDList, CourseMasterNameList and
         * CourseMasterIDList each hold a whole list in one String; no separator is defined and
         * nothing splits them or checks that a name list and its ID list have the same number of
         * entries.
         */
        private String T_School_ScoreProject_ClassNameList;
        private String T_School_ScoreProject_ID;
        private String T_School_ScoreProject_TeachInputAll;
        private String T_School_ScoreProject_AddName;
        private String T_School_ScoreProject_Year;

        public String getT_School_ScoreProject_CourseMasterNameList() {
            return T_School_ScoreProject_CourseMasterNameList;
        }

        /**
         * This setter names its parameter with a lowercase t and assigns without this; that
         * reaches the field only because Java names are case-sensitive. If the parameter were
         * renamed to the field's exact spelling, the assignment would set the parameter to itself
         * and leave the field null.
         */
        public void setT_School_ScoreProject_CourseMasterNameList(String t_School_ScoreProject_CourseMasterNameList) {
            T_School_ScoreProject_CourseMasterNameList = t_School_ScoreProject_CourseMasterNameList;
        }

        /**
         * Declared after the accessors that use it; declaration order inside the class does not
         * matter to those methods.
         */
        private String T_School_ScoreProject_CourseMasterNameList;
        private String T_School_ScoreProject_CourseTotalScore;

        public String getT_School_ScoreProject_CourseTotalScore() {
            return T_School_ScoreProject_CourseTotalScore;
        }

        public void setT_School_ScoreProject_CourseTotalScore(String t_School_ScoreProject_CourseTotalScore) {
            T_School_ScoreProject_CourseTotalScore = t_School_ScoreProject_CourseTotalScore;
        }

        /**
         * JoinGradeAnalyse is text rather than a boolean, so any test on it compares strings.
         */
        private String T_School_ScoreProject_JoinGradeAnalyse;

        public String getT_School_ScoreProject_JoinGradeAnalyse() {
            return T_School_ScoreProject_JoinGradeAnalyse;
        }

        public void setT_School_ScoreProject_JoinGradeAnalyse(String t_School_ScoreProject_JoinGradeAnalyse) {
            T_School_ScoreProject_JoinGradeAnalyse = t_School_ScoreProject_JoinGradeAnalyse;
        }

        /**
         * ScoreTypeID is the only ScoreType reference in this row; it is stored as given, and no
         * check ties it to an ID present in List2.
         */
        private String T_School_ScoreProject_ScoreTypeID;

        public String getT_School_ScoreProject_ScoreTypeID() {
            return T_School_ScoreProject_ScoreTypeID;
        }

        public void setT_School_ScoreProject_ScoreTypeID(String t_School_ScoreProject_ScoreTypeID) {
            T_School_ScoreProject_ScoreTypeID = t_School_ScoreProject_ScoreTypeID;
        }

        private String T_School_ScoreProject_CoursePassScore;

        public String getT_School_ScoreProject_CoursePassScore() {
            return T_School_ScoreProject_CoursePassScore;
        }

        public void setT_School_ScoreProject_CoursePassScore(String t_School_ScoreProject_CoursePassScore) {
            T_School_ScoreProject_CoursePassScore = t_School_ScoreProject_CoursePassScore;
        }

        private String T_School_ScoreProject_CourseNameList;

        public String getT_School_ScoreProject_CourseNameList() {
            return T_School_ScoreProject_CourseNameList;
        }

        public void setT_School_ScoreProject_CourseNameList(String t_School_ScoreProject_CourseNameList) {
            T_School_ScoreProject_CourseNameList = t_School_ScoreProject_CourseNameList;
        }

        private String T_School_ScoreProject_StuView;

        public String getT_School_ScoreProject_StuView() {
            return T_School_ScoreProject_StuView;
        }

        public void setT_School_ScoreProject_StuView(String t_School_ScoreProject_StuView) {
            T_School_ScoreProject_StuView = t_School_ScoreProject_StuView;
        }

        /**
         * CourseScoreStage and CourseScoreType below are single strings; any structure inside them
         * is not parsed by this class.
         */
        private String T_School_ScoreProject_CourseScoreStage;

        public String getT_School_ScoreProject_CourseScoreStage() {
            return T_School_ScoreProject_CourseScoreStage;
        }

        public void setT_School_ScoreProject_CourseScoreStage(String t_School_ScoreProject_CourseScoreStage) {
            T_School_ScoreProject_CourseScoreStage = t_School_ScoreProject_CourseScoreStage;
        }

        private String T_School_ScoreProject_CourseMasterIDList;

        public String getT_School_ScoreProject_CourseMasterIDList() {
            return T_School_ScoreProject_CourseMasterIDList;
        }

        public void setT_School_ScoreProject_CourseMasterIDList(String t_School_ScoreProject_CourseMasterIDList) {
            T_School_ScoreProject_CourseMasterIDList = t_School_ScoreProject_CourseMasterIDList;
        }

        private String T_School_ScoreProject_CourseIDList;

        public String getT_School_ScoreProject_CourseIDList() {
            return T_School_ScoreProject_CourseIDList;
        }

        public void setT_School_ScoreProject_CourseIDList(String t_School_ScoreProject_CourseIDList) {
            T_School_ScoreProject_CourseIDList = t_School_ScoreProject_CourseIDList;
        }

        /**
         * ProjectType is plain text, with no fixed set of allowed values enforced here.
         */
        private String T_School_ScoreProject_ProjectType;

        public String getT_School_ScoreProject_ProjectType() {
            return T_School_ScoreProject_ProjectType;
        }

        public void setT_School_ScoreProject_ProjectType(String t_School_ScoreProject_ProjectType) {
            T_School_ScoreProject_ProjectType = t_School_ScoreProject_ProjectType;
        }

        private String T_School_ScoreProject_CourseScoreType;

        public String getT_School_ScoreProject_CourseScoreType() {
            return T_School_ScoreProject_CourseScoreType;
        }

        public void setT_School_ScoreProject_CourseScoreType(String t_School_ScoreProject_CourseScoreType) {
            T_School_ScoreProject_CourseScoreType = t_School_ScoreProject_CourseScoreType;
        }

        private String T_School_ScoreProject_Term;

        public String getT_School_ScoreProject_Term() {
            return T_School_ScoreProject_Term;
        }

        public void setT_School_ScoreProject_Term(String t_School_ScoreProject_Term) {
            T_School_ScoreProject_Term = t_School_ScoreProject_Term;
        }

        private String T_School_ScoreProject_AreaID;
        private String T_School_ScoreProject_AddDate;
        /**
         * RelationAnalyseID is an ID string stored as given; nothing here resolves it to another
         * row.
         */
        private String T_School_ScoreProject_RelationAnalyseID;

        public String getT_School_ScoreProject_AreaID() {
            return T_School_ScoreProject_AreaID;
        }

        public void setT_School_ScoreProject_AreaID(String t_School_ScoreProject_AreaID) {
            T_School_ScoreProject_AreaID = t_School_ScoreProject_AreaID;
        }

        public String getT_School_ScoreProject_AddDate() {
            return T_School_ScoreProject_AddDate;
        }

        public void setT_School_ScoreProject_AddDate(String t_School_ScoreProject_AddDate) {
            T_School_ScoreProject_AddDate = t_School_ScoreProject_AddDate;
        }

        public String getT_School_ScoreProject_RelationAnalyseID() {
            return T_School_ScoreProject_RelationAnalyseID;
        }

        public void setT_School_ScoreProject_RelationAnalyseID(String t_School_ScoreProject_RelationAnalyseID) {
            T_School_ScoreProject_RelationAnalyseID = t_School_ScoreProject_RelationAnalyseID;
        }

        /**
         * Accessors for StuViewTime come before its declaration; they compile because a method may
         * use a field declared later in the class.
         */
        public String getT_School_ScoreProject_StuViewTime() {
            return T_School_ScoreProject_StuViewTime;
        }

        public void setT_School_ScoreProject_StuViewTime(String t_School_ScoreProject_StuViewTime) {
            T_School_ScoreProject_StuViewTime = t_School_ScoreProject_StuViewTime;
        }

        private String T_School_ScoreProject_StuViewTime;
        private String T_School_ScoreProject_Name;

        public String getT_School_ScoreProject_Name() {
            return T_School_ScoreProject_Name;
        }

        public void setT_School_ScoreProject_Name(String t_School_ScoreProject_Name) {
            T_School_ScoreProject_Name = t_School_ScoreProject_Name;
        }

        /**
         * ExamineLastTime and InputLastTime hold time text without parsing, so any time comparison
         * on them must parse them first, and an unset value is null.
         */
        public String getT_School_ScoreProject_ExamineLastTime() {
            return T_School_ScoreProject_ExamineLastTime;
        }

        public void setT_School_ScoreProject_ExamineLastTime(String t_School_ScoreProject_ExamineLastTime) {
            T_School_ScoreProject_ExamineLastTime = t_School_ScoreProject_ExamineLastTime;
        }

        private String T_School_ScoreProject_ExamineLastTime;

        /**
         * ClassIDList keeps the same bare-assignment setter style, so the case difference between
         * parameter and field is what makes the assignment reach the field.
         */
        public String getT_School_ScoreProject_ClassIDList() {
            return T_School_ScoreProject_ClassIDList;
        }

        public void setT_School_ScoreProject_ClassIDList(String t_School_ScoreProject_ClassIDList) {
            T_School_ScoreProject_ClassIDList = t_School_ScoreProject_ClassIDList;
        }

        private String T_School_ScoreProject_ClassIDList;

        public String getT_School_ScoreProject_InputLastTime() {
            return T_School_ScoreProject_InputLastTime;
        }

        public void setT_School_ScoreProject_InputLastTime(String t_School_ScoreProject_InputLastTime) {
            T_School_ScoreProject_InputLastTime = t_School_ScoreProject_InputLastTime;
        }

        private String T_School_ScoreProject_InputLastTime;

        public String getT_School_ScoreProject_AddID() {
            return T_School_ScoreProject_AddID;
        }

        public void setT_School_ScoreProject_AddID(String t_School_ScoreProject_AddID) {
            T_School_ScoreProject_AddID = t_School_ScoreProject_AddID;
        }

        private String T_School_ScoreProject_AddID;

        /**
         * From here on the setters give the parameter the field's exact name and so need this. to
         * reach the field; without this. each assignment would only overwrite the parameter and
         * the field would stay null.
         */
        public String getT_School_ScoreProject_CourseExcellentScore() {
            return T_School_ScoreProject_CourseExcellentScore;
        }

        public void setT_School_ScoreProject_CourseExcellentScore(String T_School_ScoreProject_CourseExcellentScore) {
            this.T_School_ScoreProject_CourseExcellentScore = T_School_ScoreProject_CourseExcellentScore;
        }

        public String getT_School_ScoreProject_TeacherView() {
            return T_School_ScoreProject_TeacherView;
        }

        public void setT_School_ScoreProject_TeacherView(String T_School_ScoreProject_TeacherView) {
            this.T_School_ScoreProject_TeacherView = T_School_ScoreProject_TeacherView;
        }

        public String getT_School_ScoreProject_GradeID() {
            return T_School_ScoreProject_GradeID;
        }

        public void setT_School_ScoreProject_GradeID(String T_School_ScoreProject_GradeID) {
            this.T_School_ScoreProject_GradeID = T_School_ScoreProject_GradeID;
        }

        public String getT_School_ScoreProject_ClassNameList() {
            return T_School_ScoreProject_ClassNameList;
        }

        public void setT_School_ScoreProject_ClassNameList(String T_School_ScoreProject_ClassNameList) {
            this.T_School_ScoreProject_ClassNameList = T_School_ScoreProject_ClassNameList;
        }

        public String getT_School_ScoreProject_ID() {
            return T_School_ScoreProject_ID;
        }

        public void setT_School_ScoreProject_ID(String T_School_ScoreProject_ID) {
            this.T_School_ScoreProject_ID = T_School_ScoreProject_ID;
        }

        public String getT_School_ScoreProject_TeachInputAll() {
            return T_School_ScoreProject_TeachInputAll;
        }

        public void setT_School_ScoreProject_TeachInputAll(String T_School_ScoreProject_TeachInputAll) {
            this.T_School_ScoreProject_TeachInputAll = T_School_ScoreProject_TeachInputAll;
        }

        public String getT_School_ScoreProject_AddName() {
            return T_School_ScoreProject_AddName;
        }

        public void setT_School_ScoreProject_AddName(String T_School_ScoreProject_AddName) {
            this.T_School_ScoreProject_AddName = T_School_ScoreProject_AddName;
        }

        /**
         * Year is text like Term, with no range or format enforced.
         */
        public String getT_School_ScoreProject_Year() {
            return T_School_ScoreProject_Year;
        }

        public void setT_School_ScoreProject_Year(String T_School_ScoreProject_Year) {
            this.T_School_ScoreProject_Year = T_School_ScoreProject_Year;
        }
    }
}
