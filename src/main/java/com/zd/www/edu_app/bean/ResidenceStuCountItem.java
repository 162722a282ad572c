/*
 * Holds one row of a per-grade residence overview table for the SmartTable library. The class
 * annotation names the table. Each field annotation gives the column its header and its position.
 * The fields group into column blocks: first the totals, then the residence counts and a rate,
 * then two further student categories, each split by boys and girls. The class only stores values
 * and computes nothing, so every count and the rate must be set by the code that builds the rows.
 */
package com.zd.www.edu_app.bean;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

/**
 * count = false keeps the library from adding a totals row under the table, and each column's
 * autoCount = false does the same per column. No column is summed, even though most hold numbers.
 */
@SmartTable(name = "住宿总览", count = false)
public class ResidenceStuCountItem {

    /**
     * autoMerge joins adjacent rows that hold the same grade name into one cell, so rows must be
     * ordered by grade for the merge to group them. fixed keeps this column in view while the
     * other thirteen columns scroll sideways.
     */
    @SmartColumn(id = 1, name = "年级", autoMerge = true, fixed = true, autoCount = false)
    String gradeName;

    /**
     * The id values 1 to 14 set the left-to-right column order, not the order of the field
     * declarations. A new column needs an unused id placed where it should appear.
     */
    @SmartColumn(id = 2,name = "学生总数", autoCount = false)
    Integer allNum;

    @SmartColumn(id = 3,name = "学生男", autoCount = false)
    Integer allBoyNum;

    @SmartColumn(id = 4,name = "学生女", autoCount = false)
    Integer allGirlNum;

    @SmartColumn(id = 5,name = "住宿生数", autoCount = false)
    Integer residenceStuNum;

    @SmartColumn(id = 6,name = "住宿男", autoCount = false)
    Integer residenceStuBoyNum;

    @SmartColumn(id = 7,name = "住宿女", autoCount = false)
    Integer residenceStuGirlNum;

    /**
     * The rate is stored as ready-made text, not a number. Nothing here derives it from
     * residenceStuNum and allNum or checks that it agrees with them, so whatever string is set is
     * shown as is.
     */
    @SmartColumn(id = 8,name = "住宿率", autoCount = false)
    String residenceRate;

    @SmartColumn(id = 9,name = "寄午生数", autoCount = false)
    Integer noonStuNum;

    @SmartColumn(id = 10,name = "寄午男", autoCount = false)
    Integer noonStuBoyNum;

    @SmartColumn(id = 11,name = "寄午女", autoCount = false)
    Integer noonStuGirlNum;

    @SmartColumn(id = 12,name = "走读生数", autoCount = false)
    Integer walkStuNum;

    @SmartColumn(id = 13,name = "走读男", autoCount = false)
    Integer walkStuBoyNum;

    @SmartColumn(id = 14,name = "走读女", autoCount = false)
    Integer walkStuGirlNum;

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
