/*
 * Binds task audit summaries into rows. Each row shows subject, project, last entry date and five
 * counts (reviewed, passed, not reviewed, not passed and total entries), plus a detail button
 * registered as a child click target.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Task;

import java.util.List;

public class TaskAuditListAdapter extends BaseQuickAdapter<Task, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public TaskAuditListAdapter(Context context, int layoutResId, List<Task> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Task item) {
        this.viewHolder = helper;

        // Each count is prefixed with "" so setText receives a String; an int passed directly
        // would be taken as a string resource id.
        helper.setText(R.id.tv_belong_subject, item.getSubject_name())
                .setText(R.id.tv_project, item.getProjectName())
                .setText(R.id.tv_last_time, item.getTotalLastEnterDate())
                .setText(R.id.tv_has_reviewed_count, "" + item.getAuditCount())
                .setText(R.id.tv_pass_count, "" + item.getAuditPassCount())
                .setText(R.id.tv_has_not_reviewed_count, "" + item.getUnAuditCount())
                .setText(R.id.tv_not_pass_count, "" + item.getAuditUnPassCount())
                .setText(R.id.tv_total_count, "" + item.getTotalEnterCount())
                .addOnClickListener(R.id.btn_detail);
    }
}
