/*
 * Wraps a BaseInfoStruct as a row for a sectioned list adapter, or builds a header row that holds
 * only a title.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TeacherListItem extends SectionEntity<BaseInfoStruct> {
    public TeacherListItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public TeacherListItem(BaseInfoStruct baseInfoStruct) {
        super(baseInfoStruct);
    }

}
