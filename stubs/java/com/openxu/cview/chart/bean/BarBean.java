// Stand-in for the openXu chart views (com.openxu.cview), which no registry here serves: one bar
// of a group, its value and its name.
package com.openxu.cview.chart.bean;

public class BarBean {
    private final float num;
    private final String name;

    public BarBean(float num, String name) {
        this.num = num;
        this.name = name;
    }

    public float getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
