/*
 * Describes one school year and term choice together with its selectable weeks, as plain get/set
 * state with no logic. The outer object carries the term's labels and numbers plus its own
 * selected flag, and weekSelectList holds the nested weekSelect entries, each with a selected flag
 * of its own. Nothing here keeps those flags consistent with one another, so marking one week or
 * term as selected does not clear the rest.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceDailyYearTerm {
    private String yearTermText;
    private String schoolTermName;
    private int schoolTerm;
    private int schoolYear;
    private int nextSchoolYear;
    private boolean selected;
    /**
     * Null until setWeekSelectList is called; the getter hands back this same list, so edits
     * through it change the bean.
     */
    private List<weekSelect> weekSelectList;

    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    public String getSchoolTermName() {
        return schoolTermName;
    }

    public void setSchoolTermName(String schoolTermName) {
        this.schoolTermName = schoolTermName;
    }

    public int getSchoolTerm() {
        return schoolTerm;
    }

    public void setSchoolTerm(int schoolTerm) {
        this.schoolTerm = schoolTerm;
    }

    public int getSchoolYear() {
        return schoolYear;
    }

    public void setSchoolYear(int schoolYear) {
        this.schoolYear = schoolYear;
    }

    public int getNextSchoolYear() {
        return nextSchoolYear;
    }

    public void setNextSchoolYear(int nextSchoolYear) {
        this.nextSchoolYear = nextSchoolYear;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<weekSelect> getWeekSelectList() {
        return weekSelectList;
    }

    public void setWeekSelectList(List<weekSelect> weekSelectList) {
        this.weekSelectList = weekSelectList;
    }

    public static class weekSelect {
        int year;
        int term;
        int weekNumber;
        String beginDate;
        String endDate;
        String dateRangeStr;
        boolean selected;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public int getWeekNumber() {
            return weekNumber;
        }

        public void setWeekNumber(int weekNumber) {
            this.weekNumber = weekNumber;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getDateRangeStr() {
            return dateRangeStr;
        }

        public void setDateRangeStr(String dateRangeStr) {
            this.dateRangeStr = dateRangeStr;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Declaring the three-argument constructor removes Java's implicit no-argument one, so
         * this explicit constructor is what keeps new weekSelect() compiling.
         */
        public weekSelect() {
        }

        /**
         * Sets only the week number, range text and selection; year and term stay 0 and both dates
         * stay null, e.g. new weekSelect(3, text, true) yields year 0, term 0, weekNumber 3,
         * selected true.
         */
        public weekSelect(int weekNumber, String dateRangeStr, boolean selected) {
            this.weekNumber = weekNumber;
            this.dateRangeStr = dateRangeStr;
            this.selected = selected;
        }
    }
}
