/*
 * Wraps either a section header title or one AssetBean item through SectionEntity's matching
 * constructor.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AssetGroup extends SectionEntity<AssetBean> {

    public AssetGroup(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AssetGroup(AssetBean item) {
        super(item);
    }

}
