/*
 * Holds one grade's student counts: overall totals, boarding, noon and walk-in figures, each split
 * by boys and girls, plus a residence rate. It only stores values; no total or rate is computed or
 * checked here. Every getter returns its field and every setter assigns it.
 */
package com.zd.www.edu_app.bean;

public class ResidenceStuCountBean {

        /**
         * These fields have no access modifier, so code in the same package can read or write them
         * directly without the setters.
         */
        Integer gradeId;  // 年级id
        String gradeName;  // 年级名
        /**
         * Nothing ties allNum to the boy and girl counts: with allBoyNum 30 and allGirlNum 25,
         * allNum keeps whatever was set, 55 or not.
         */
        Integer allNum;  // 所有年级学生数
        Integer allBoyNum;  // 所有年级男生数
        Integer allGirlNum;  // 所有年级女生数
        Integer residenceStuNum;  // 住宿学生数
        Integer residenceStuBoyNum;  // 住宿学生男生数
        Integer residenceStuGirlNum;  // 住宿学生女生数
        /**
         * A String, not derived here; with residenceStuNum 40 and allNum 50 the bean still holds
         * only the text a caller stores, or null.
         */
        String residenceRate;  // 住宿率
        /**
         * The noon and walk-in groups follow the same total, boy and girl split, and nothing
         * requires their parts to add up.
         */
        Integer noonStuNum;
        Integer noonStuBoyNum;
        Integer noonStuGirlNum;
        Integer walkStuNum;  // 走读
        Integer walkStuBoyNum;
        Integer walkStuGirlNum;


    /**
     * Getters return Integer, so an unset count comes back null, and unboxing it into an int
     * throws NullPointerException.
     */
    public Integer getGradeId() {
        return gradeId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public Integer getAllNum() {
        return allNum;
    }

    public void setAllNum(Integer allNum) {
        this.allNum = allNum;
    }

    public Integer getAllBoyNum() {
        return allBoyNum;
    }

    public void setAllBoyNum(Integer allBoyNum) {
        this.allBoyNum = allBoyNum;
    }

    public Integer getAllGirlNum() {
        return allGirlNum;
    }

    public void setAllGirlNum(Integer allGirlNum) {
        this.allGirlNum = allGirlNum;
    }

    public Integer getResidenceStuNum() {
        return residenceStuNum;
    }

    public void setResidenceStuNum(Integer residenceStuNum) {
        this.residenceStuNum = residenceStuNum;
    }

    public Integer getResidenceStuBoyNum() {
        return residenceStuBoyNum;
    }

    public void setResidenceStuBoyNum(Integer residenceStuBoyNum) {
        this.residenceStuBoyNum = residenceStuBoyNum;
    }

    public Integer getResidenceStuGirlNum() {
        return residenceStuGirlNum;
    }

    public void setResidenceStuGirlNum(Integer residenceStuGirlNum) {
        this.residenceStuGirlNum = residenceStuGirlNum;
    }

    public String getResidenceRate() {
        return residenceRate;
    }

    public void setResidenceRate(String residenceRate) {
        this.residenceRate = residenceRate;
    }

    public Integer getNoonStuNum() {
        return noonStuNum;
    }

    public void setNoonStuNum(Integer noonStuNum) {
        this.noonStuNum = noonStuNum;
    }

    public Integer getNoonStuBoyNum() {
        return noonStuBoyNum;
    }

    public void setNoonStuBoyNum(Integer noonStuBoyNum) {
        this.noonStuBoyNum = noonStuBoyNum;
    }

    public Integer getNoonStuGirlNum() {
        return noonStuGirlNum;
    }

    public void setNoonStuGirlNum(Integer noonStuGirlNum) {
        this.noonStuGirlNum = noonStuGirlNum;
    }

    public Integer getWalkStuNum() {
        return walkStuNum;
    }

    public void setWalkStuNum(Integer walkStuNum) {
        this.walkStuNum = walkStuNum;
    }

    public Integer getWalkStuBoyNum() {
        return walkStuBoyNum;
    }

    public void setWalkStuBoyNum(Integer walkStuBoyNum) {
        this.walkStuBoyNum = walkStuBoyNum;
    }

    public Integer getWalkStuGirlNum() {
        return walkStuGirlNum;
    }

    public void setWalkStuGirlNum(Integer walkStuGirlNum) {
        this.walkStuGirlNum = walkStuGirlNum;
    }
}
