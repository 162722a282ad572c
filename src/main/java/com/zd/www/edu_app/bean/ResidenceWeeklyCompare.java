/*
 * Holds one residence's weekly result: its identity, the term, the weekly score and rank, the
 * score parts behind it, and a flag. Only storage and accessors are present. Nothing here ties
 * weeklyScore to healthScore or to the two discipline scores, so any relation among them comes
 * from whoever sets the values.
 */
package com.zd.www.edu_app.bean;

import java.math.BigDecimal;

public class ResidenceWeeklyCompare {

    /**
     * The fields are package-private, so other classes in this package can read or write them
     * without the setters.
     */
    int id;
    /**
     * The id fields are primitive ints, so an unset id reads as 0 rather than null.
     */
    int residenceId;
    String residenceName;
    String sexLimitStr;
    String schoolYearTerm;
    /**
     * The scores use BigDecimal so decimal values keep their exact digits. These fields start out
     * null, unlike the int fields.
     */
    BigDecimal weeklyScore;
    /**
     * rankIndex defaults to 0 when it is never set, and 0 cannot be told apart from a real rank of
     * zero.
     */
    int rankIndex;
    BigDecimal healthScore;
    BigDecimal disciplineDeductScore;
    BigDecimal disciplineGetScore;
    /**
     * Defaults to false. isExcellent follows the usual naming for boolean bean getters.
     */
    boolean excellent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResidenceId() {
        return residenceId;
    }

    public void setResidenceId(int residenceId) {
        this.residenceId = residenceId;
    }

    public String getResidenceName() {
        return residenceName;
    }

    public void setResidenceName(String residenceName) {
        this.residenceName = residenceName;
    }

    public String getSexLimitStr() {
        return sexLimitStr;
    }

    public void setSexLimitStr(String sexLimitStr) {
        this.sexLimitStr = sexLimitStr;
    }

    public BigDecimal getWeeklyScore() {
        return weeklyScore;
    }

    public void setWeeklyScore(BigDecimal weeklyScore) {
        this.weeklyScore = weeklyScore;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public BigDecimal getHealthScore() {
        return healthScore;
    }

    public void setHealthScore(BigDecimal healthScore) {
        this.healthScore = healthScore;
    }

    public BigDecimal getDisciplineDeductScore() {
        return disciplineDeductScore;
    }

    public void setDisciplineDeductScore(BigDecimal disciplineDeductScore) {
        this.disciplineDeductScore = disciplineDeductScore;
    }

    public BigDecimal getDisciplineGetScore() {
        return disciplineGetScore;
    }

    public void setDisciplineGetScore(BigDecimal disciplineGetScore) {
        this.disciplineGetScore = disciplineGetScore;
    }

    public boolean isExcellent() {
        return excellent;
    }

    public void setExcellent(boolean excellent) {
        this.excellent = excellent;
    }

    public String getSchoolYearTerm() {
        return schoolYearTerm;
    }

    public void setSchoolYearTerm(String schoolYearTerm) {
        this.schoolYearTerm = schoolYearTerm;
    }
}
