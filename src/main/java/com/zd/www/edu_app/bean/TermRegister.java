/*
 * Pairs a text label for a year and term with a list of ValueTextBean entries; both start null,
 * and the setter stores the given list reference as it is.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class TermRegister {
    private List<ValueTextBean> registerList;
    private String yearTermText;

    public List<ValueTextBean> getRegisterList() {
        return registerList;
    }

    public void setRegisterList(List<ValueTextBean> registerList) {
        this.registerList = registerList;
    }

    public String getYearTermText() {
        return yearTermText;
    }

    public void setYearTermText(String yearTermText) {
        this.yearTermText = yearTermText;
    }
}
