/*
 * Models the stage-score query response as plain getter and setter holders with no logic. It has
 * two parts: a Result list carrying status values, and a content list nested three levels deep,
 * from course to class to per-class row. A reader walks getContent(), then each ContentBean's
 * getClasslist(), then each ClasslistBean's getList() to reach the ListBean rows. Every leaf value
 * is a String, so numbers, flags and timestamps must be parsed by the caller. A list that was
 * never set is null, not empty.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * Has no sample comment of its own. Only the nested beans document their keys, so the field names
 * here are the only record of the two top-level key spellings.
 */
public class School_ScoreStageQuery_Resp {


    /**
     * Holds one ContentBean per course and stays null until setContent runs, so test it before
     * iterating. It is lowercase while Result below is capitalised. Keep each spelling as it is,
     * since the class declares no other mapping between names and keys.
     */
    private List<ContentBean> content;
    private List<ResultBean> Result;

    /**
     * Returns the held list itself rather than a copy, so adding, removing or sorting entries
     * through the returned list changes this response.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * up here.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * A list even though the sample describes one status record. A caller that wants that record
     * reads index 0, and must first check that the list is neither null nor empty.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Status block of the reply. All five values are Strings. retResult and the three counts are
     * digit text in the sample, so they need Integer.parseInt or similar before use, and that call
     * throws NumberFormatException on null or non-numeric text. retPrompt carries free text rather
     * than a code.
     */
    public static class ResultBean {
        /**
         * retCount1 : 20
         * retPrompt : 查询成功.
         * retResult : 1
         * retCount2 : 1
         * retReSetCount : 1
         */

        private String retCount1;
        private String retPrompt;
        private String retResult;
        private String retCount2;
        private String retReSetCount;

        /**
         * Returns the raw text: the sample count 20 comes back as the String "20", so arithmetic
         * or numeric comparison needs parsing first.
         */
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
     * One entry per course, holding courseID, courseName and the classes under that course. The
     * class list sits between the course and the ListBean rows, so a null or empty classlist means
     * no rows can be reached for that course.
     */
    public static class ContentBean {
        /**
         * courseID : 1
         * courseName : 我知道
         * classlist : [{"className":"888","list":[{"T_School_ScoreStage_ClassName":"二班","T_School_ScoreStage_Year":"2012","T_School_ScoreStage_AreaID":"2","T_School_ScoreStage_AddDate":"2013-11-4 20:12:41","T_School_ScoreStage_IsGrade":"1","T_School_ScoreStage_GradeID":"8","T_School_ScoreStage_ButtonValue":"3","T_School_ScoreStage_ClassID":"3","T_School_ScoreStage_CourseName":"3","T_School_ScoreStage_Term":"1","T_School_ScoreStage_CourseID":"2","T_School_ScoreStage_TopValue":"3","T_School_ScoreStage_ID":"1","T_School_ScoreStage_CourseType":"1","T_School_ScoreStage_ScoreProjectID":"1","T_School_ScoreStage_AddID":"11","T_School_ScoreStage_StuCount":"100"}],"classID":"1"}]
         */

        private String courseID;
        private String courseName;
        /**
         * Null until setClasslist runs. getClasslist hands back this same list object, not a copy.
         */
        private List<ClasslistBean> classlist;

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public List<ClasslistBean> getClasslist() {
            return classlist;
        }

        public void setClasslist(List<ClasslistBean> classlist) {
            this.classlist = classlist;
        }

        /**
         * Groups rows under one class. In the sample, className and classID at this level differ
         * from T_School_ScoreStage_ClassName and T_School_ScoreStage_ClassID inside the row. Both
         * sets are stored separately and nothing keeps them in step, so read from the level you
         * actually need.
         */
        public static class ClasslistBean {
            /**
             * className : 888
             * list : [{"T_School_ScoreStage_ClassName":"二班","T_School_ScoreStage_Year":"2012","T_School_ScoreStage_AreaID":"2","T_School_ScoreStage_AddDate":"2013-11-4 20:12:41","T_School_ScoreStage_IsGrade":"1","T_School_ScoreStage_GradeID":"8","T_School_ScoreStage_ButtonValue":"3","T_School_ScoreStage_ClassID":"3","T_School_ScoreStage_CourseName":"3","T_School_ScoreStage_Term":"1","T_School_ScoreStage_CourseID":"2","T_School_ScoreStage_TopValue":"3","T_School_ScoreStage_ID":"1","T_School_ScoreStage_CourseType":"1","T_School_ScoreStage_ScoreProjectID":"1","T_School_ScoreStage_AddID":"11","T_School_ScoreStage_StuCount":"100"}]
             * classID : 1
             */

            private String className;
            private String classID;
            /**
             * Row list for this class. It is null until set and is returned without copying.
             */
            private List<ListBean> list;

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getClassID() {
                return classID;
            }

            public void setClassID(String classID) {
                this.classID = classID;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One flat row with seventeen String fields, all prefixed T_School_ScoreStage_.
             * Nothing here is typed: IsGrade is "1" in the sample, StuCount and TopValue are digit
             * text, and AddDate is date-time text. Each is returned exactly as it was stored.
             */
            public static class ListBean {
                /**
                 * T_School_ScoreStage_ClassName : 二班
                 * T_School_ScoreStage_Year : 2012
                 * T_School_ScoreStage_AreaID : 2
                 * T_School_ScoreStage_AddDate : 2013-11-4 20:12:41
                 * T_School_ScoreStage_IsGrade : 1
                 * T_School_ScoreStage_GradeID : 8
                 * T_School_ScoreStage_ButtonValue : 3
                 * T_School_ScoreStage_ClassID : 3
                 * T_School_ScoreStage_CourseName : 3
                 * T_School_ScoreStage_Term : 1
                 * T_School_ScoreStage_CourseID : 2
                 * T_School_ScoreStage_TopValue : 3
                 * T_School_ScoreStage_ID : 1
                 * T_School_ScoreStage_CourseType : 1
                 * T_School_ScoreStage_ScoreProjectID : 1
                 * T_School_ScoreStage_AddID : 11
                 * T_School_ScoreStage_StuCount : 100
                 */

                private String T_School_ScoreStage_ClassName;
                private String T_School_ScoreStage_Year;
                private String T_School_ScoreStage_AreaID;
                /**
                 * In the sample, the date and time are joined by a space and the day is not
                 * zero-padded, so a strict fixed-width pattern would fail to parse this value.
                 */
                private String T_School_ScoreStage_AddDate;
                private String T_School_ScoreStage_IsGrade;
                private String T_School_ScoreStage_GradeID;
                private String T_School_ScoreStage_ButtonValue;
                private String T_School_ScoreStage_ClassID;
                /**
                 * Separate from ContentBean.courseName. The sample value here is a digit, so do
                 * not assume it holds readable text.
                 */
                private String T_School_ScoreStage_CourseName;
                private String T_School_ScoreStage_Term;
                private String T_School_ScoreStage_CourseID;
                private String T_School_ScoreStage_TopValue;
                private String T_School_ScoreStage_ID;
                private String T_School_ScoreStage_CourseType;
                private String T_School_ScoreStage_ScoreProjectID;
                private String T_School_ScoreStage_AddID;
                /**
                 * StuCount is digit text, so parse it before summing across rows. Otherwise +
                 * joins the strings: "100" + "100" gives "100100" instead of 200.
                 */
                private String T_School_ScoreStage_StuCount;

                /**
                 * Each accessor below only reads or writes its matching field, with no trimming,
                 * validation or default for null.
                 */
                public String getT_School_ScoreStage_ClassName() {
                    return T_School_ScoreStage_ClassName;
                }

                public void setT_School_ScoreStage_ClassName(String T_School_ScoreStage_ClassName) {
                    this.T_School_ScoreStage_ClassName = T_School_ScoreStage_ClassName;
                }

                public String getT_School_ScoreStage_Year() {
                    return T_School_ScoreStage_Year;
                }

                public void setT_School_ScoreStage_Year(String T_School_ScoreStage_Year) {
                    this.T_School_ScoreStage_Year = T_School_ScoreStage_Year;
                }

                public String getT_School_ScoreStage_AreaID() {
                    return T_School_ScoreStage_AreaID;
                }

                public void setT_School_ScoreStage_AreaID(String T_School_ScoreStage_AreaID) {
                    this.T_School_ScoreStage_AreaID = T_School_ScoreStage_AreaID;
                }

                public String getT_School_ScoreStage_AddDate() {
                    return T_School_ScoreStage_AddDate;
                }

                public void setT_School_ScoreStage_AddDate(String T_School_ScoreStage_AddDate) {
                    this.T_School_ScoreStage_AddDate = T_School_ScoreStage_AddDate;
                }

                public String getT_School_ScoreStage_IsGrade() {
                    return T_School_ScoreStage_IsGrade;
                }

                public void setT_School_ScoreStage_IsGrade(String T_School_ScoreStage_IsGrade) {
                    this.T_School_ScoreStage_IsGrade = T_School_ScoreStage_IsGrade;
                }

                public String getT_School_ScoreStage_GradeID() {
                    return T_School_ScoreStage_GradeID;
                }

                public void setT_School_ScoreStage_GradeID(String T_School_ScoreStage_GradeID) {
                    this.T_School_ScoreStage_GradeID = T_School_ScoreStage_GradeID;
                }

                public String getT_School_ScoreStage_ButtonValue() {
                    return T_School_ScoreStage_ButtonValue;
                }

                public void setT_School_ScoreStage_ButtonValue(String T_School_ScoreStage_ButtonValue) {
                    this.T_School_ScoreStage_ButtonValue = T_School_ScoreStage_ButtonValue;
                }

                public String getT_School_ScoreStage_ClassID() {
                    return T_School_ScoreStage_ClassID;
                }

                public void setT_School_ScoreStage_ClassID(String T_School_ScoreStage_ClassID) {
                    this.T_School_ScoreStage_ClassID = T_School_ScoreStage_ClassID;
                }

                public String getT_School_ScoreStage_CourseName() {
                    return T_School_ScoreStage_CourseName;
                }

                public void setT_School_ScoreStage_CourseName(String T_School_ScoreStage_CourseName) {
                    this.T_School_ScoreStage_CourseName = T_School_ScoreStage_CourseName;
                }

                public String getT_School_ScoreStage_Term() {
                    return T_School_ScoreStage_Term;
                }

                public void setT_School_ScoreStage_Term(String T_School_ScoreStage_Term) {
                    this.T_School_ScoreStage_Term = T_School_ScoreStage_Term;
                }

                public String getT_School_ScoreStage_CourseID() {
                    return T_School_ScoreStage_CourseID;
                }

                public void setT_School_ScoreStage_CourseID(String T_School_ScoreStage_CourseID) {
                    this.T_School_ScoreStage_CourseID = T_School_ScoreStage_CourseID;
                }

                public String getT_School_ScoreStage_TopValue() {
                    return T_School_ScoreStage_TopValue;
                }

                public void setT_School_ScoreStage_TopValue(String T_School_ScoreStage_TopValue) {
                    this.T_School_ScoreStage_TopValue = T_School_ScoreStage_TopValue;
                }

                public String getT_School_ScoreStage_ID() {
                    return T_School_ScoreStage_ID;
                }

                public void setT_School_ScoreStage_ID(String T_School_ScoreStage_ID) {
                    this.T_School_ScoreStage_ID = T_School_ScoreStage_ID;
                }

                public String getT_School_ScoreStage_CourseType() {
                    return T_School_ScoreStage_CourseType;
                }

                public void setT_School_ScoreStage_CourseType(String T_School_ScoreStage_CourseType) {
                    this.T_School_ScoreStage_CourseType = T_School_ScoreStage_CourseType;
                }

                public String getT_School_ScoreStage_ScoreProjectID() {
                    return T_School_ScoreStage_ScoreProjectID;
                }

                public void setT_School_ScoreStage_ScoreProjectID(String T_School_ScoreStage_ScoreProjectID) {
                    this.T_School_ScoreStage_ScoreProjectID = T_School_ScoreStage_ScoreProjectID;
                }

                public String getT_School_ScoreStage_AddID() {
                    return T_School_ScoreStage_AddID;
                }

                public void setT_School_ScoreStage_AddID(String T_School_ScoreStage_AddID) {
                    this.T_School_ScoreStage_AddID = T_School_ScoreStage_AddID;
                }

                public String getT_School_ScoreStage_StuCount() {
                    return T_School_ScoreStage_StuCount;
                }

                /**
                 * Last setter of the row. Like the others, it replaces the previous value
                 * outright.
                 */
                public void setT_School_ScoreStage_StuCount(String T_School_ScoreStage_StuCount) {
                    this.T_School_ScoreStage_StuCount = T_School_ScoreStage_StuCount;
                }
            }
        }
    }
}
