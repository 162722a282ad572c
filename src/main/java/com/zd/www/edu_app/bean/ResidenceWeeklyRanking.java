/*
 * Holds one residence's row in a ranking: its id, name, sex-limit text, term text, an excellence
 * count and a rank. All fields are package-private with plain accessors.
 */
package com.zd.www.edu_app.bean;

public class ResidenceWeeklyRanking {

    int id;
    String name;
    String sexLimitStr;
    String yearTermText;
    /**
     * Both counters are primitive ints and read as 0 until set. Nothing in the class updates
     * excellentNum or rankIndex from other data.
     */
    int excellentNum;
    int rankIndex;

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

    public String getSexLimitStr() {
        return sexLimitStr;
    }

    public void setSexLimitStr(String sexLimitStr) {
        this.sexLimitStr = sexLimitStr;
    }

    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }

    public int getExcellentNum() {
        return excellentNum;
    }

    public void setExcellentNum(int excellentNum) {
        this.excellentNum = excellentNum;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }
}
