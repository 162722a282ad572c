/*
 * Shows one row per TaskInputList.RowsBean: subject, project, last entry date and three counts. It
 * also decides whether the detail button appears from how many entries the current user has made.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TaskInputList;

import java.util.List;

public class TaskInputListAdapter extends BaseQuickAdapter<TaskInputList.RowsBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public TaskInputListAdapter(Context context, int resContentView, List<TaskInputList.RowsBean> data) {
        super(resContentView, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, TaskInputList.RowsBean item) {
        this.viewHolder = viewHolder;
        // The numbers are concatenated with "" so that setText receives text and not an int
        // resource id. A null auth count shows 不限, and 5 shows "5". The detail button is visible
        // only when the user's entry count is non-zero, and input and detail clicks go to the
        // screen.
        viewHolder.setText(R.id.tv_belong_subject, item.getSubject_name())
                .setText(R.id.tv_project, item.getProjectName())
                .setText(R.id.tv_last_time, item.getTotalLastEnterDate())
                .setText(R.id.tv_count, "" + item.getUserEnterCount())
                .setText(R.id.tv_limit_count, item.getUserEnterAuthCount() == null ? "不限" : "" + item.getUserEnterAuthCount())
                .setText(R.id.tv_finished_count, "" + item.getTotalEnterCount())
                .setVisible(R.id.btn_detail, item.getUserEnterCount() != 0)
                // 添加OnClick事件
                .addOnClickListener(R.id.btn_input)
                .addOnClickListener(R.id.btn_detail);
    }
}
