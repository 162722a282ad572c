/*
 * Binds handled table tasks showing name, table name, status text and summary. View, edit and
 * delete buttons are shown according to the task's permission flags, and clicks on all three go to
 * the adapter's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.HandledTableTask;

import java.util.List;

public class HandledTableListAdapter extends BaseQuickAdapter<HandledTableTask, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public HandledTableListAdapter(Context context, int layout, List<HandledTableTask> datas) {
        super(layout, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HandledTableTask data) {
        viewHolder = holder;

        // The button bar ll_button hides when none of view, edit and delete is allowed, so a row
        // with no permissions shows no empty bar. Each button is also gated by its own flag, so a
        // task that only allows view shows the bar with just the view button.
        holder.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_table, data.getTable_name())
                .setText(R.id.tv_status, data.getStatus_text())
                .setText(R.id.tv_remark, data.getAbs())
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_delete)
                .setVisible(R.id.ll_button, data.is_view() || data.is_edit() || data.is_delete())
                .setVisible(R.id.btn_view, data.is_view())
                .setVisible(R.id.btn_edit, data.is_edit())
                .setVisible(R.id.btn_delete, data.is_delete())
        ;
    }

}
