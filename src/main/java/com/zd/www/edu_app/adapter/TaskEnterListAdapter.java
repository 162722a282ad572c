/*
 * Binds tasks the current user enters data for, showing subject, project, last entry date, the
 * user's entry count, the allowed entry count and the total count. The enter and detail buttons
 * are child click targets.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Task;

import java.util.List;

public class TaskEnterListAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public TaskEnterListAdapter(Context context, int layoutResId, List<Task> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Task item) {
        this.viewHolder = helper;

        // A null allowed count shows the fixed unlimited label instead of a number. The detail
        // button appears only when the user's entry count is nonzero: 0 entries hides it and 3
        // shows it.
        helper.setText(R.id.tv_belong_subject, item.getSubject_name())
                .setText(R.id.tv_project, item.getProjectName())
                .setText(R.id.tv_last_time, item.getTotalLastEnterDate())
                .setText(R.id.tv_count, "" + item.getUserEnterCount())
                .setText(R.id.tv_limit_count, item.getUserEnterAuthCount() == null ? "不限" : "" + item.getUserEnterAuthCount())
                .setText(R.id.tv_finished_count, "" + item.getTotalEnterCount())
                .setVisible(R.id.btn_detail, item.getUserEnterCount() != 0)
                .addOnClickListener(R.id.btn_enter)
                .addOnClickListener(R.id.btn_detail);
    }
}
