/*
 * Binds one statistics row per class: the class name, total students, and selected and unselected
 * counts, with a button for each count.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ArrangeReport;

import java.util.List;

public class WalkClassStatisticsAdapter extends BaseQuickAdapter<ArrangeReport, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public WalkClassStatisticsAdapter(Context context, int layoutResId, List<ArrangeReport> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArrangeReport item) {
        this.viewHolder = helper;
        // Counts get +"" so they are bound as text rather than as a resource id. Each button shows
        // only when its count is above zero. Its taps go to the adapter's item child click
        // listener.
        helper.setText(R.id.tv_class_name, item.getClassName())
                .setText(R.id.tv_total_count, item.getStuNum()+"")
                .setText(R.id.tv_selected_count, item.getSelectCount()+"")
                .setText(R.id.tv_unselected_count, item.getUnSelectCount()+"")
                .setVisible(R.id.btn_selected,item.getSelectCount()>0)
                .setVisible(R.id.btn_unselected,item.getUnSelectCount()>0)
                .addOnClickListener(R.id.btn_unselected)
                .addOnClickListener(R.id.btn_selected)
        ;
    }

}
