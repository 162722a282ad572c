/*
 * Wraps either a section header string or one shortcut menu item as an entry in a
 * SectionEntity-based sectioned list.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public  class AllShortcut extends SectionEntity<HomeShortcutResult.ShortcutMenusBean> {
    public AllShortcut(boolean isHeader, String header) {
        super(isHeader, header);
    }
    public AllShortcut(HomeShortcutResult.ShortcutMenusBean allShortcut) {
        super(allShortcut);
    }
}
