/*
 * A row in a sectioned list: one constructor takes a header flag and text, and the other wraps one
 * QuickBean.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class Ip extends SectionEntity<QuickBean> {
    public Ip(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public Ip(QuickBean t) {
        super(t);
    }
}
