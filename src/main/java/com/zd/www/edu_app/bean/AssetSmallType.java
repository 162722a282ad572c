/*
 * Describes a smaller asset type with its id, a name and the asset_type_id it points to; toString
 * returns the name.
 */
package com.zd.www.edu_app.bean;

public class AssetSmallType {
    private Integer asset_type_id;
    private Integer id;
    private String name;

    public AssetSmallType() {
    }

    /**
     * Takes the name before the id and leaves asset_type_id null.
     */
    public AssetSmallType(String name, Integer id) {
        this.name = name;
        this.id = id;
    }

    public Integer getAsset_type_id() {
        return asset_type_id;
    }

    public void setAsset_type_id(Integer asset_type_id) {
        this.asset_type_id = asset_type_id;
    }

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

    @Override
    public String toString() {
        return name;
    }
}
