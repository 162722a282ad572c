/*
 * Pairs a residence student type's id and name with its list of sub-types, held as IdNameBean
 * items exactly as set. The id is boxed and may be null.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceStuType {
    private Integer id;
    private String name;
    private List<IdNameBean> typeSubs;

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

    public List<IdNameBean> getTypeSubs() {
        return typeSubs;
    }

    public void setTypeSubs(List<IdNameBean> typeSubs) {
        this.typeSubs = typeSubs;
    }
}
