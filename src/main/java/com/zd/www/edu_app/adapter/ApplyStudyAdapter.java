/*
 * Binds each ApplyStudy record to one list row, showing its title, school year and term, begin and
 * end dates, apply count and limit message, and decides which action button is offered. The two
 * buttons are registered as child-click targets, so taps reach whatever item-child click listener
 * the hosting screen sets on the adapter.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ApplyStudy;

import java.util.List;

public class ApplyStudyAdapter extends BaseQuickAdapter<ApplyStudy, BaseViewHolder> {

    Context context;

    public ApplyStudyAdapter(Context context, int layoutResId, List<ApplyStudy> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * Overwritten on every convert call, so it refers to whichever row was bound last, not to a
     * particular item.
     */
    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, ApplyStudy item) {
        this.viewHolder = viewHolder;
        // When can_apply is false, only tv_msg shows. When it is true, apply_type 4 shows btn_free
        // and any other type shows btn, so at most one button appears. Example: can_apply true
        // with type 4 shows btn_free and hides both btn and tv_msg. The "" + prefix turns the
        // count into text, because a bare int would pick the setText overload that takes a string
        // resource id.
        viewHolder
                .setText(R.id.tv_title, item.getPublish_title())
                .setText(R.id.tv_year_term, item.getSchool_year_term())
                .setText(R.id.tv_start_time, item.getBegin_date())
                .setText(R.id.tv_end_time, item.getEnd_date())
                .setText(R.id.tv_count, "" + item.getApply_num())
                .setText(R.id.tv_msg, item.getLimit_apply_msg())
                .setVisible(R.id.btn, item.isCan_apply() && item.getApply_type() != 4)
                .setVisible(R.id.btn_free, item.isCan_apply() && item.getApply_type() == 4)
                .setVisible(R.id.tv_msg, !item.isCan_apply())
                .addOnClickListener(R.id.btn)
                .addOnClickListener(R.id.btn_free)
        ;
    }
}
