/*
 * Describes an asset type that holds a list of IdNameBean entries; toString returns type_name, or
 * null when it was never set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetMaterialType {
    private Integer id;
    /**
     * Returned as stored, not copied.
     */
    private List<IdNameBean> materialTypeList;
    private String type_name;

    public AssetMaterialType() {
    }

    /**
     * Takes the id first and then the name, the reverse order of AssetBigType's constructor; the
     * list stays null.
     */
    public AssetMaterialType(Integer id, String type_name) {
        this.id = id;
        this.type_name = type_name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<IdNameBean> getMaterialTypeList() {
        return materialTypeList;
    }

    public void setMaterialTypeList(List<IdNameBean> materialTypeList) {
        this.materialTypeList = materialTypeList;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    @Override
    public String toString() {
        return type_name;
    }
}
