/*
 * Bundles three option lists: asset types, statuses and smaller types. Each getter hands back the
 * stored list itself, which is null until set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class AssetOptionResult {
    private List<AssetBigType> assetTypeList;
    private List<IdNameBean> statusList;
    /**
     * Holds AssetSmallType entries directly, apart from those nested inside each AssetBigType of
     * assetTypeList.
     */
    private List<AssetSmallType> typeList;

    public List<AssetBigType> getAssetTypeList() {
        return assetTypeList;
    }

    public void setAssetTypeList(List<AssetBigType> assetTypeList) {
        this.assetTypeList = assetTypeList;
    }

    public List<IdNameBean> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<IdNameBean> statusList) {
        this.statusList = statusList;
    }

    public List<AssetSmallType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<AssetSmallType> typeList) {
        this.typeList = typeList;
    }
}
