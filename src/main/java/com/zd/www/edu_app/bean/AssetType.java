/*
 * Holds a single boxed id, null until set.
 */
package com.zd.www.edu_app.bean;

public class AssetType {
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
