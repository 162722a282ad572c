/*
 * Wraps a list of DepartmentInfo nodes; getDepartmentTreeList returns the stored list itself, null
 * until set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class DeptDuty {
    private List<DepartmentInfo> departmentTreeList;

    public List<DepartmentInfo> getDepartmentTreeList() {
        return departmentTreeList;
    }

    public void setDepartmentTreeList(List<DepartmentInfo> departmentTreeList) {
        this.departmentTreeList = departmentTreeList;
    }
}
