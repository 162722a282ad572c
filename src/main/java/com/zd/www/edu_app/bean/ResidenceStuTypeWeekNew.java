/*
 * Flat form of a type with its selected weeks: a boxed id, a name and the week list. It has the
 * same shape as ResidenceStuTypeWeek.typeSub without the msg field.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceStuTypeWeekNew {
    private Integer id;
    private String name;
    private List<String> selectWeekList;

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

    public List<String> getSelectWeekList() {
        return selectWeekList;
    }

    public void setSelectWeekList(List<String> selectWeekList) {
        this.selectWeekList = selectWeekList;
    }
}
