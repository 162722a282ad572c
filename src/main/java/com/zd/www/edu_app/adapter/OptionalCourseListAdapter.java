/*
 * Lists elective offerings one per row, with title, term, status text and class name, and routes
 * six buttons to the child-click listener. The edit-status button is hidden when the numeric class
 * status is 2 and shown for every other value. Its listener stays registered either way.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ElectivesInfo;

import java.util.List;

public class OptionalCourseListAdapter extends BaseQuickAdapter<ElectivesInfo, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public OptionalCourseListAdapter(Context context, int layoutResId, List<ElectivesInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, ElectivesInfo item) {
        // Each bind overwrites this field, so it only ever refers to the most recently bound row.
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_title, item.getPublish_name())
                .setText(R.id.tv_term,item.getSchool_year_term())
                .setText(R.id.tv_status, item.getClass_status_str())
                .setText(R.id.tv_class, item.getClass_name())
                .setVisible(R.id.btn_edit_status, item.getClass_status() != 2)
                .addOnClickListener(R.id.btn_manage)
                .addOnClickListener(R.id.btn_edit_status)
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_manage_class)
                .addOnClickListener(R.id.btn_attendance)
                .addOnClickListener(R.id.btn_discuss)
        ;
    }
}
