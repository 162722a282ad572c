/*
 * Fills each table-task row with the task name, the table name and a time range. The range is
 * built from the raw begin and end strings.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TodoTableTask;

import java.util.List;

public class TodoTableListAdapter extends BaseQuickAdapter<TodoTableTask, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public TodoTableListAdapter(Context context, int layoutId, List<TodoTableTask> taskList) {
        super(layoutId, taskList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final TodoTableTask t) {
        viewHolder = holder;

        // The range is the two strings joined with "至". A null begin or end time appears as "null"
        // in the text.
        holder.setText(R.id.tv_name, t.getName())
                .setText(R.id.tv_table, t.getTable_name())
                .setText(R.id.tv_time, t.getBegin_time() + "至" + t.getEnd_time());
    }

}
