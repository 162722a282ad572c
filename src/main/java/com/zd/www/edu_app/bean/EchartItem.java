/*
 * Pairs a name with a count that is kept as text, and offers a constructor that turns a numeric
 * count into that text.
 */
package com.zd.www.edu_app.bean;

public class EchartItem {
    private String count;
    private String name;

    public EchartItem() {
    }

    /**
     * A null count stays null rather than becoming the string "null"; otherwise String.valueOf
     * renders the float, so 3f gives "3.0" and 12.5f gives "12.5".
     */
    public EchartItem(String name, Float count) {
        this.name = name;
        this.count = count == null ? null : String.valueOf(count);
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
