/*
 * Carries an untyped fastjson JSONArray of values next to a typed list of PhysicalProject entries;
 * nothing here ties array entries to projects.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class BatchEditStuPhysicalScore {
    JSONArray values;
    private List<PhysicalProject> projects;

    public JSONArray getValues() {
        return values;
    }

    public void setValues(JSONArray values) {
        this.values = values;
    }

    public List<PhysicalProject> getProjects() {
        return projects;
    }

    public void setProjects(List<PhysicalProject> projects) {
        this.projects = projects;
    }
}
