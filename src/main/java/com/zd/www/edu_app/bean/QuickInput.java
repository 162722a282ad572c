/*
 * Wraps a QuickBean as a section entity, so one list can mix header rows with data rows.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class QuickInput extends SectionEntity<QuickBean> {
    public QuickInput(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public QuickInput(QuickBean t) {
        super(t);
    }
}
