/*
 * Describes a top-level asset type that holds a list of AssetSmallType entries; toString returns
 * type_name, so text rendering shows the type name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetBigType {
    /**
     * Boxed, so it stays null after the no-argument constructor.
     */
    private Integer id;
    private List<AssetSmallType> materialTypeList;
    private String type_name;

    public AssetBigType() {
    }

    /**
     * Takes the name first and then the id, the reverse of AssetMaterialType's constructor;
     * materialTypeList stays null.
     */
    public AssetBigType(String type_name, Integer id) {
        this.type_name = type_name;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<AssetSmallType> getMaterialTypeList() {
        return materialTypeList;
    }

    public void setMaterialTypeList(List<AssetSmallType> materialTypeList) {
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
