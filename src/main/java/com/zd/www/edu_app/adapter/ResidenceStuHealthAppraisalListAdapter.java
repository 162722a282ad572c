/*
 * Shows one health standard per row with its title, full content and score text. The deduct-points
 * button is hidden when the list is built for a student's view; otherwise it forwards taps to the
 * host's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResidenceHealthStandard;

import java.util.List;

public class ResidenceStuHealthAppraisalListAdapter extends BaseQuickAdapter<ResidenceHealthStandard, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    boolean forStuView;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ResidenceStuHealthAppraisalListAdapter(Context context, int layoutResId, List<ResidenceHealthStandard> data, boolean forStuView) {
        super(layoutResId, data);
        this.context = context;
        this.forStuView = forStuView;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceHealthStandard item) {
        this.viewHolder = viewHolder;
        // The click is registered even when forStuView hides the button, but a hidden view
        // receives no taps.
        viewHolder.setText(R.id.tv_standard_name,item.getTitle())
                .setText(R.id.tv_content,item.getAll_content())
                .setText(R.id.tv_score_content,item.getAll_score())
                .setVisible(R.id.btn_deduct_points,!forStuView)
                .addOnClickListener(R.id.btn_deduct_points)
        ;
    }
}
