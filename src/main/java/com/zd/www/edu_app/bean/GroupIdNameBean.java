/*
 * Wraps IdNameBean items for a sectioned list: one constructor builds a header row from a title,
 * the other builds an item row.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class GroupIdNameBean extends SectionEntity<IdNameBean> {

    /**
     * 是否是header(section)
     *
     * @param isHeader
     * @param header
     */
    public GroupIdNameBean(boolean isHeader, String header) {
        super(isHeader, header);
    }


    public GroupIdNameBean(IdNameBean t) {
        super(t);
    }
}
