package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A section list item. The boolean constructor makes a header row with the given title; the other
 * constructor wraps one WorkBody as a content row.
 */
public class Work extends SectionEntity<WorkBody> {
    public Work(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public Work(WorkBody t) {
        super(t);
    }
}
