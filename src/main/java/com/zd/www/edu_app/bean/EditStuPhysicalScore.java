/*
 * Bundles a list of PhysicalProject entries with a fastjson JSONObject of values. Both start null,
 * and the getters return the stored references rather than copies.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class EditStuPhysicalScore {
    private List<PhysicalProject> projects;
    JSONObject value;

    public JSONObject getValue() {
        return value;
    }


    public void setValue(JSONObject value) {
        this.value = value;
    }

    public List<PhysicalProject> getProjects() {
        return projects;
    }

    public void setProjects(List<PhysicalProject> projects) {
        this.projects = projects;
    }
}
