/*
 * Holds one bar of a bar chart: a label, up to four float values each paired with a name string,
 * and an int count. Every field is a plain get/set pair with no validation or derived state.
 */
package com.zd.www.edu_app.bean;

public class BarChartItem {
    private String barName;
    /**
     * The four count/name pairs line up by number, so count1 goes with name1 and so on. Nothing
     * ties subBarNum to how many pairs are filled, so whoever fills the object keeps them
     * consistent.
     */
    private float count1;
    private float count2;
    private float count3;
    private float count4;
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    /**
     * A primitive int, so it reads 0 until setSubBarNum is called.
     */
    private int subBarNum;

    public String getBarName() {
        return barName;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public float getCount1() {
        return count1;
    }

    public void setCount1(float count1) {
        this.count1 = count1;
    }

    public float getCount2() {
        return count2;
    }

    public void setCount2(float count2) {
        this.count2 = count2;
    }

    public float getCount3() {
        return count3;
    }

    public void setCount3(float count3) {
        this.count3 = count3;
    }

    public float getCount4() {
        return count4;
    }

    public void setCount4(float count4) {
        this.count4 = count4;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getName4() {
        return name4;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }

    public int getSubBarNum() {
        return subBarNum;
    }

    public void setSubBarNum(int subBarNum) {
        this.subBarNum = subBarNum;
    }
}
