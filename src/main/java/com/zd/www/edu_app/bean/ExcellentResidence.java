/*
 * Holds one ranked entry: an id, a name, a sex-limit text, a year-term text, an excellent count
 * and a rank index, each read and written through an unchecked getter and setter. Every field is a
 * boxed Integer or a String, so each reads as null until set. Unboxing getExcellentNum or
 * getRankIndex into an int before it is set throws NullPointerException.
 */
package com.zd.www.edu_app.bean;

public class ExcellentResidence {
    private Integer id;
    private String name;
    private String sexLimitStr;
    private String yearTermText;
    private Integer excellentNum;
    private Integer rankIndex;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public Integer getExcellentNum() {
        return excellentNum;
    }

    public void setExcellentNum(Integer excellentNum) {
        this.excellentNum = excellentNum;
    }

    public Integer getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(Integer rankIndex) {
        this.rankIndex = rankIndex;
    }
}
