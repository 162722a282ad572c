/*
 * Shows each student's name with a fill-count badge whose background colour tells whether that
 * student has filled anything in.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.FillStatusStu;

import java.util.List;

public class FillStatusStudentListAdapter extends BaseQuickAdapter<FillStatusStu, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public FillStatusStudentListAdapter(Context context, int layout, List<FillStatusStu> datas) {
        super(layout, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, FillStatusStu data) {
        viewHolder = holder;

        // A count of exactly 0 picks the red rounded background. Any other value, including a
        // negative one, picks the green one.
        holder.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_count, data.getFill_cnt() + "")
                .setBackgroundRes(R.id.tv_count,data.getFill_cnt()==0?R.drawable.shape_button_red_small_round:R.drawable.shape_button_green_small_round);
    }

}
