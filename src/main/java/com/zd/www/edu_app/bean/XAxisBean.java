/*
 * Supplies X-axis labels to an MPAndroidChart chart by looking up the chart's label index in a
 * stored string list.
 */
package com.zd.www.edu_app.bean;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

public class XAxisBean implements XAxisValueFormatter {
    ArrayList<String> listX;

    public ArrayList<String> getListX() {
        return listX;
    }

    public void setListX(ArrayList<String> listX) {
        this.listX = listX;
    }

    @Override
    public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
        if (listX != null) {
            String s = listX.get(index);
            if (s != null) {
                return s;
            }
        }
        return "";
    }
}
