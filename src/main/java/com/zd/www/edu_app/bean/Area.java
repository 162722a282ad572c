/*
 * Plain get/set holder: each getter returns exactly the value or reference its setter stored, with
 * no sorting or validation here.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * An area or school of the area tree (SelectorUtil.selectUnderArea, the OA area field): the fields
 * that view.tree.TreeHelper.getAreaSortedNodes reads.
 */
public class Area {
    private int id;
    /**
     * Links this node to its parent by id; as an int it reads 0 when never set.
     */
    private int parent_id;
    private String name;
    /**
     * Both lists are returned as stored, not copied, and are null until set.
     */
    private List<Integer> schoolTypes;
    private List<Integer> zoneIds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getSchoolTypes() {
        return schoolTypes;
    }

    public void setSchoolTypes(List<Integer> schoolTypes) {
        this.schoolTypes = schoolTypes;
    }

    public List<Integer> getZoneIds() {
        return zoneIds;
    }

    public void setZoneIds(List<Integer> zoneIds) {
        this.zoneIds = zoneIds;
    }
}
