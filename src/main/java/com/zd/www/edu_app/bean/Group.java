/*
 * Pairs a group name with a list of BaseStruct entries; both are stored without checks, and the
 * list reference is returned exactly as it was set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class Group {
    private String groupName;
    private List<BaseStruct> subList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<BaseStruct> getSubList() {
        return subList;
    }

    public void setSubList(List<BaseStruct> subList) {
        this.subList = subList;
    }
}
