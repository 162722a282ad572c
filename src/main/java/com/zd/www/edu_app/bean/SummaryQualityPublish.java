/*
 * Holds one published summary for a year and term, with a current-term flag and the list of
 * quality tables it covers. Both this class and the nested QualityTablesBean return their name
 * from toString, so either can be shown directly wherever objects are turned into text.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class SummaryQualityPublish {
    /**
     * A stored flag only. It is not computed from year and term here.
     */
    private boolean curYearTerm;
    private int id;
    private String name;
    private List<QualityTablesBean> qualityTables;
    /**
     * term and year are plain ints with no range check, and both read 0 until set.
     */
    private int term;
    private int year;

    public boolean isCurYearTerm() {
        return curYearTerm;
    }

    public void setCurYearTerm(boolean curYearTerm) {
        this.curYearTerm = curYearTerm;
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

    public List<QualityTablesBean> getQualityTables() {
        return qualityTables;
    }

    public void setQualityTables(List<QualityTablesBean> qualityTables) {
        this.qualityTables = qualityTables;
    }

    public int getTerm() {
        return term;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class QualityTablesBean {
        private int id;
        private String name;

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

        /**
         * Returns name unchanged, so an unnamed table yields null.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
