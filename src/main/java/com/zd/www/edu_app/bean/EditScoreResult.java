/*
 * Holds the outcome of a score edit: a status code, three boolean flags, an optional score range,
 * and a nested ValueBean with one score entry. All members are plain stored values with no checks.
 * Nothing ties the flags to code or to each other, so isOk and isFail can both be true if a caller
 * sets them that way.
 */
package com.zd.www.edu_app.bean;

public class EditScoreResult {
    private int code;
    /**
     * min_score and max_score are Integer, so they stay null when no bound was supplied. By
     * contrast, the primitive code reads 0 when unset.
     */
    private Integer min_score;
    private Integer max_score;

    public Integer getMax_score() {
        return max_score;
    }

    public void setMax_score(Integer max_score) {
        this.max_score = max_score;
    }

    public Integer getMin_score() {
        return min_score;
    }

    public void setMin_score(Integer min_score) {
        this.min_score = min_score;
    }

    /**
     * These flags are declared after several methods, which does not affect behaviour. Their
     * accessors isIsOk, isIsFail and isIsAddNew follow JavaBeans naming for primitive booleans,
     * which yields the property names isOk, isFail and isAddNew, matching the fields.
     */
    private boolean isOk;
    private boolean isFail;
    private boolean isAddNew;

    private ValueBean value;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isIsAddNew() {
        return isAddNew;
    }

    public void setIsAddNew(boolean isAddNew) {
        this.isAddNew = isAddNew;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Carries one score entry. score is a double, so a fractional value such as 87.5 is kept
     * exactly as set. id is a String while scoring_by and scoring_area_id are ints.
     */
    public static class ValueBean {

        private double score;
        private String scoring_by_name;
        private int scoring_type;
        private String scoring_for;
        /**
         * scoring_standard is typed Object and reads null when unset, so a reader must check its
         * runtime type before use.
         */
        private Object scoring_standard;
        private String comment;
        private int scoring_area_id;
        private String id;
        private String scoring_date;
        private int scoring_by;
        /**
         * isIs_auto exposes the property is_auto, and the field reads false when never set.
         */
        private boolean is_auto;

        public boolean isIs_auto() {
            return is_auto;
        }

        public void setIs_auto(boolean is_auto) {
            this.is_auto = is_auto;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getScoring_by_name() {
            return scoring_by_name;
        }

        public void setScoring_by_name(String scoring_by_name) {
            this.scoring_by_name = scoring_by_name;
        }

        public int getScoring_type() {
            return scoring_type;
        }

        public void setScoring_type(int scoring_type) {
            this.scoring_type = scoring_type;
        }

        public String getScoring_for() {
            return scoring_for;
        }

        public void setScoring_for(String scoring_for) {
            this.scoring_for = scoring_for;
        }

        public Object getScoring_standard() {
            return scoring_standard;
        }

        public void setScoring_standard(Object scoring_standard) {
            this.scoring_standard = scoring_standard;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getScoring_area_id() {
            return scoring_area_id;
        }

        public void setScoring_area_id(int scoring_area_id) {
            this.scoring_area_id = scoring_area_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getScoring_date() {
            return scoring_date;
        }

        public void setScoring_date(String scoring_date) {
            this.scoring_date = scoring_date;
        }

        public int getScoring_by() {
            return scoring_by;
        }

        public void setScoring_by(int scoring_by) {
            this.scoring_by = scoring_by;
        }
    }
}
