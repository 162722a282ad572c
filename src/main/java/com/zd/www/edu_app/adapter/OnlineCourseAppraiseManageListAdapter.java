/*
 * Binds each online course appraisal: abstract text, a date with a fixed prefix, the author name
 * and a score on a ScaleRatingBar. The detail and delete views are registered for the child-click
 * listener, so the host screen receives those taps.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.willy.ratingbar.ScaleRatingBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseAppraise;

import java.util.List;

public class OnlineCourseAppraiseManageListAdapter extends BaseQuickAdapter<OnlineCourseAppraise, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    public OnlineCourseAppraiseManageListAdapter(Context context, int layoutResId, List<OnlineCourseAppraise> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseAppraise item) {

        viewHolder = helper;

        helper.setText(R.id.tv_content, item.getAbstractText())
                .setText(R.id.tv_add_date, "评价于" + item.getAdd_date())
                .setText(R.id.tv_add_name, item.getAdd_name())
                .addOnClickListener(R.id.tv_detail)
                .addOnClickListener(R.id.tv_del);


        // BaseViewHolder has no helper for this third-party rating bar, so the view is fetched and
        // set directly; the score passes through unchanged and must fit the bar's configured
        // range.
        ScaleRatingBar ratingBar = helper.getView(R.id.ratingbar);
        ratingBar.setRating(item.getScore());

    }
}
