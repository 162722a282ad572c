/*
 * Holds a String array and a float array behind plain accessors; both are stored by reference and
 * their lengths are never compared.
 */
package com.zd.www.edu_app.bean;

public class BarChartBean {
    String[] arrXData;
    float[] arrYData;

    public String[] getArrXData() {
        return arrXData;
    }

    public void setArrXData(String[] arrXData) {
        this.arrXData = arrXData;
    }

    public float[] getArrYData() {
        return arrYData;
    }

    public void setArrYData(float[] arrYData) {
        this.arrYData = arrYData;
    }
}
