/*
 * Binds BaseStruct items into simple rows that show only each item's name.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;

import java.util.List;

public class TaskListAdapter4TableView extends BaseQuickAdapter<BaseStruct, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public TaskListAdapter4TableView(Context context, int layoutResId, List<BaseStruct> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseStruct item) {
        this.viewHolder = helper;

        // Only the name is written; no other BaseStruct field reaches the row, and no child click
        // targets are registered.
        helper.setText(R.id.tv_name, item.getName());
    }
}
