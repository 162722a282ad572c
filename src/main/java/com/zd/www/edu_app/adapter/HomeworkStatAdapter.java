/*
 * Binds one statistics row per relation with its homework, submission and checked counts. The
 * three count areas are exposed as clickable children through the child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.HomeworkStat;

import java.util.List;

public class HomeworkStatAdapter extends BaseQuickAdapter<HomeworkStat, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public HomeworkStatAdapter(Context context, int layoutResId, List<HomeworkStat> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkStat item) {
        viewHolder = helper;
        // Counts are turned into strings first, because an int passed to setText is taken as a
        // string resource id.
        helper.setText(R.id.tv_relation_name, item.getRelationName())
                .setText(R.id.tv_homework_count, "" + item.getHomeworkCount())
                .setText(R.id.tv_submit_count, "" + item.getCommitCount())
                .setText(R.id.tv_correct_count, "" + item.getCheckedCount())
                .addOnClickListener(R.id.ll_homework)
                .addOnClickListener(R.id.ll_commit)
                .addOnClickListener(R.id.ll_correct);
    }
}
