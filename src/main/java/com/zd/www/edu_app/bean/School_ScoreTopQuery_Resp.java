/*
 * Holds a reply in two parts: a list of status records (ResultBean) and a list of content groups
 * that nest down to single score rows. Data moves one way: a caller fills each level through its
 * setters, and readers walk content → classList → list → inner list → ListBean. No method does
 * anything beyond storing or returning a reference. Getters hand back the same list objects that
 * were set, so changes made through them show up in this object. Every leaf value is a String, and
 * any field never set stays null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class School_ScoreTopQuery_Resp {

    /**
     * Outer list of groups. It is null until setContent is called, so a reader must check it
     * before iterating.
     */
    private List<ContentBean> content;
    /**
     * The capitalised field name is kept as written. getResult and setResult are the only way to
     * reach it, and like content it is null when never set.
     */
    private List<ResultBean> Result;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        // Stores the caller's list reference, so later changes the caller makes to that list are
        // visible here too.
        this.content = content;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Takes the list as given; passing null clears the status records.
     */
    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Status record of the reply. All five values are text, so a count such as retCount1 must be
     * parsed by the caller before any arithmetic, and parsing a null or non-numeric value throws.
     */
    public static class ResultBean {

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
     * One group in the content list. Its id, name and type are plain strings, and its classList
     * carries the nested rows.
     */
    public static class ContentBean {

        private String id;
        private String name;
        private String type;
        /**
         * Null when nothing was set. A reader has to handle null and an empty list as separate
         * states.
         */
        private List<ClassListBean> classList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassListBean> classList) {
            this.classList = classList;
        }

        /**
         * Second level of nesting: a group whose rows sit in a list of lists rather than a flat
         * list.
         */
        public static class ClassListBean {

            private String classID;
            private String className;
            /**
             * Two-level list in which each inner list is a separate run of ListBean rows; for
             * example, list.get(1).get(0) is the first row of the second run. The outer list, or
             * any inner list, may be null or empty, and nothing here imposes an order on either
             * level.
             */
            private List<List<ListBean>> list;

            public String getClassID() {
                return classID;
            }

            public void setClassID(String classID) {
                this.classID = classID;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            /**
             * Returns the nested list reference itself, so changing an inner list through it
             * alters this bean's data.
             */
            public List<List<ListBean>> getList() {
                return list;
            }

            public void setList(List<List<ListBean>> list) {
                this.list = list;
            }

            /**
             * Leaf row holding twenty string values, each with a matching getter and setter.
             * Nothing checks or converts them, so values such as T_School_ScoreTop_Score or
             * T_School_ScoreTop_Index stay text and compare lexically unless parsed; for example,
             * "9" sorts after "10" as strings.
             */
            public static class ListBean {

                private String T_School_ScoreTop_StuID;
                private String T_School_ScoreTop_StuSeatNo;
                private String T_School_ScoreTop_CourseName;
                private String T_School_ScoreTop_CourseType;
                private String T_School_ScoreTop_StuName;
                private String T_School_ScoreTop_AreaID;
                private String T_School_ScoreTop_StuClassID;
                private String T_School_ScoreTop_ID;
                /**
                 * Flag-like values such as this one and T_School_ScoreTop_IsTop are Strings rather
                 * than booleans, so a reader must compare the text itself. A null means the value
                 * was never set.
                 */
                private String T_School_ScoreTop_IsGrade;
                private String T_School_ScoreTop_CourseID;
                private String T_School_ScoreTop_Index;
                private String T_School_ScoreTop_StuClassName;
                private String T_School_ScoreTop_ScoreProjectID;
                /**
                 * Kept as raw text with no date parsing, so any format is accepted and stored
                 * unchanged.
                 */
                private String T_School_ScoreTop_AddDate;
                private String T_School_ScoreTop_StuGradeID;
                private String T_School_ScoreTop_AddID;
                private String T_School_ScoreTop_IsTop;
                private String T_School_ScoreTop_Year;
                private String T_School_ScoreTop_Term;
                /**
                 * Parsing this for ranking needs a guard for null or non-numeric text, since
                 * Integer and Double parsing throw on either.
                 */
                private String T_School_ScoreTop_Score;

                public String getT_School_ScoreTop_StuID() {
                    return T_School_ScoreTop_StuID;
                }

                /**
                 * Each setter stores the argument as given, null included, with no trimming or
                 * validation.
                 */
                public void setT_School_ScoreTop_StuID(String T_School_ScoreTop_StuID) {
                    this.T_School_ScoreTop_StuID = T_School_ScoreTop_StuID;
                }

                public String getT_School_ScoreTop_StuSeatNo() {
                    return T_School_ScoreTop_StuSeatNo;
                }

                public void setT_School_ScoreTop_StuSeatNo(String T_School_ScoreTop_StuSeatNo) {
                    this.T_School_ScoreTop_StuSeatNo = T_School_ScoreTop_StuSeatNo;
                }

                public String getT_School_ScoreTop_CourseName() {
                    return T_School_ScoreTop_CourseName;
                }

                public void setT_School_ScoreTop_CourseName(String T_School_ScoreTop_CourseName) {
                    this.T_School_ScoreTop_CourseName = T_School_ScoreTop_CourseName;
                }

                public String getT_School_ScoreTop_CourseType() {
                    return T_School_ScoreTop_CourseType;
                }

                public void setT_School_ScoreTop_CourseType(String T_School_ScoreTop_CourseType) {
                    this.T_School_ScoreTop_CourseType = T_School_ScoreTop_CourseType;
                }

                public String getT_School_ScoreTop_StuName() {
                    return T_School_ScoreTop_StuName;
                }

                public void setT_School_ScoreTop_StuName(String T_School_ScoreTop_StuName) {
                    this.T_School_ScoreTop_StuName = T_School_ScoreTop_StuName;
                }

                public String getT_School_ScoreTop_AreaID() {
                    return T_School_ScoreTop_AreaID;
                }

                public void setT_School_ScoreTop_AreaID(String T_School_ScoreTop_AreaID) {
                    this.T_School_ScoreTop_AreaID = T_School_ScoreTop_AreaID;
                }

                public String getT_School_ScoreTop_StuClassID() {
                    return T_School_ScoreTop_StuClassID;
                }

                public void setT_School_ScoreTop_StuClassID(String T_School_ScoreTop_StuClassID) {
                    this.T_School_ScoreTop_StuClassID = T_School_ScoreTop_StuClassID;
                }

                public String getT_School_ScoreTop_ID() {
                    return T_School_ScoreTop_ID;
                }

                public void setT_School_ScoreTop_ID(String T_School_ScoreTop_ID) {
                    this.T_School_ScoreTop_ID = T_School_ScoreTop_ID;
                }

                public String getT_School_ScoreTop_IsGrade() {
                    return T_School_ScoreTop_IsGrade;
                }

                public void setT_School_ScoreTop_IsGrade(String T_School_ScoreTop_IsGrade) {
                    this.T_School_ScoreTop_IsGrade = T_School_ScoreTop_IsGrade;
                }

                public String getT_School_ScoreTop_CourseID() {
                    return T_School_ScoreTop_CourseID;
                }

                public void setT_School_ScoreTop_CourseID(String T_School_ScoreTop_CourseID) {
                    this.T_School_ScoreTop_CourseID = T_School_ScoreTop_CourseID;
                }

                public String getT_School_ScoreTop_Index() {
                    return T_School_ScoreTop_Index;
                }

                public void setT_School_ScoreTop_Index(String T_School_ScoreTop_Index) {
                    this.T_School_ScoreTop_Index = T_School_ScoreTop_Index;
                }

                public String getT_School_ScoreTop_StuClassName() {
                    return T_School_ScoreTop_StuClassName;
                }

                public void setT_School_ScoreTop_StuClassName(String T_School_ScoreTop_StuClassName) {
                    this.T_School_ScoreTop_StuClassName = T_School_ScoreTop_StuClassName;
                }

                public String getT_School_ScoreTop_ScoreProjectID() {
                    return T_School_ScoreTop_ScoreProjectID;
                }

                public void setT_School_ScoreTop_ScoreProjectID(String T_School_ScoreTop_ScoreProjectID) {
                    this.T_School_ScoreTop_ScoreProjectID = T_School_ScoreTop_ScoreProjectID;
                }

                public String getT_School_ScoreTop_AddDate() {
                    return T_School_ScoreTop_AddDate;
                }

                public void setT_School_ScoreTop_AddDate(String T_School_ScoreTop_AddDate) {
                    this.T_School_ScoreTop_AddDate = T_School_ScoreTop_AddDate;
                }

                public String getT_School_ScoreTop_StuGradeID() {
                    return T_School_ScoreTop_StuGradeID;
                }

                public void setT_School_ScoreTop_StuGradeID(String T_School_ScoreTop_StuGradeID) {
                    this.T_School_ScoreTop_StuGradeID = T_School_ScoreTop_StuGradeID;
                }

                public String getT_School_ScoreTop_AddID() {
                    return T_School_ScoreTop_AddID;
                }

                public void setT_School_ScoreTop_AddID(String T_School_ScoreTop_AddID) {
                    this.T_School_ScoreTop_AddID = T_School_ScoreTop_AddID;
                }

                public String getT_School_ScoreTop_IsTop() {
                    return T_School_ScoreTop_IsTop;
                }

                public void setT_School_ScoreTop_IsTop(String T_School_ScoreTop_IsTop) {
                    this.T_School_ScoreTop_IsTop = T_School_ScoreTop_IsTop;
                }

                public String getT_School_ScoreTop_Year() {
                    return T_School_ScoreTop_Year;
                }

                public void setT_School_ScoreTop_Year(String T_School_ScoreTop_Year) {
                    this.T_School_ScoreTop_Year = T_School_ScoreTop_Year;
                }

                public String getT_School_ScoreTop_Term() {
                    return T_School_ScoreTop_Term;
                }

                public void setT_School_ScoreTop_Term(String T_School_ScoreTop_Term) {
                    this.T_School_ScoreTop_Term = T_School_ScoreTop_Term;
                }

                public String getT_School_ScoreTop_Score() {
                    return T_School_ScoreTop_Score;
                }

                public void setT_School_ScoreTop_Score(String T_School_ScoreTop_Score) {
                    this.T_School_ScoreTop_Score = T_School_ScoreTop_Score;
                }
            }
        }
    }

}
