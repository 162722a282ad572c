/*
 * Section adapter for attendance lists: header rows show the section title, and content rows show
 * the course name of the wrapped Attendance value.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Attendance;

import java.util.List;

public class AttendanceListAdapter extends BaseSectionQuickAdapter<Attendance, BaseViewHolder> {
    Context context;

    /**
     * This constructor leaves context null; the four-argument constructor stores one.
     */
    public AttendanceListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    public AttendanceListAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Attendance item) {
        helper
                .setText(R.id.tv_group_title, item.header)
        ;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Attendance item) {
        // Content rows read the wrapped value through item.t, so t must be non-null for every
        // non-header item.
        viewHolder
                .setText(R.id.tv_group_item_name, item.t.getCourseName())
        ;
    }
}
