/*
 * Lists teachers with the test projects text for each, one per row, plus delete and edit views
 * whose taps go to the child-click listener and are told apart by view id.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PhysicalInputAuthListItem;

import java.util.List;

public class PhysicalInputAuthListAdapter extends BaseQuickAdapter<PhysicalInputAuthListItem, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public PhysicalInputAuthListAdapter(Context context, int layoutResId, List<PhysicalInputAuthListItem> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, PhysicalInputAuthListItem item) {
        // Only the most recently bound holder is kept here.
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getTeacher_name())
                .setText(R.id.tv_project, item.getProjects_text())
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.tv_edit);
    }
}
