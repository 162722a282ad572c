/*
 * A top-level entry for a multi-type list, carrying a public title and an expanded flag.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item implements MultiItemEntity {
    private boolean expanded;
    public String title;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Always returns 0, so every instance reports the same item type whatever its fields hold.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
