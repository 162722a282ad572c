/*
 * Holds an id and a name with a list of YearTemBean entries, each with a school term number, a
 * school year and a display text. The outer bean stores and returns the same list reference it is
 * given, so changing that list after setTermList also changes what getTermList returns.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class GradeYearTermBean {
    private int id;
    private String name;
    /**
     * Null until setTermList is called; the reference is kept as given and is not copied.
     */
    private List<YearTemBean> termList;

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

    public List<YearTemBean> getTermList() {
        return termList;
    }

    public void setTermList(List<YearTemBean> termList) {
        this.termList = termList;
    }

    public static class YearTemBean {
        private int schoolTerm;
        /**
         * Boxed, unlike schoolTerm, so an unset year reads null while an unset term reads 0.
         */
        private Integer schoolYear;
        private String yearTermText;

        public YearTemBean() {
        }

        /**
         * Sets only the text; schoolTerm stays 0 and schoolYear stays null until their setters
         * run.
         */
        public YearTemBean(String yearTermText) {
            this.yearTermText = yearTermText;
        }

        public int getSchoolTerm() {
            return schoolTerm;
        }

        public void setSchoolTerm(int schoolTerm) {
            this.schoolTerm = schoolTerm;
        }

        public Integer getSchoolYear() {
            return schoolYear;
        }

        public void setSchoolYear(Integer schoolYear) {
            this.schoolYear = schoolYear;
        }

        public String getYearTermText() {
            return yearTermText;
        }

        public void setYearTermText(String yearTermText) {
            this.yearTermText = yearTermText;
        }
    }
}
