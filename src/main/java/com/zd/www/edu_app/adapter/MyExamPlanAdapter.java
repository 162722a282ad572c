/*
 * Binds each exam plan to a row with its name, labelled begin and end dates and a status image.
 * The exam-room-info and exam-material buttons are registered as child-click targets.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExaminationPlan;

import java.util.List;

public class MyExamPlanAdapter extends BaseQuickAdapter<ExaminationPlan, BaseViewHolder> {
    Context context;

    public MyExamPlanAdapter(Context context, int layoutResId, List<ExaminationPlan> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(final BaseViewHolder viewHolder, final ExaminationPlan plan) {
        this.viewHolder=viewHolder;
        viewHolder
                .setText(R.id.tv_name,plan.getPlan_name())
                .setText(R.id.tv_begin_time,"开始日期："+plan.getBegin_date_str())
                .setText(R.id.tv_end_time,"结束日期："+plan.getEnd_date_str())
                .addOnClickListener(R.id.btn_exam_room_info)
                .addOnClickListener(R.id.btn_exam_material);
        // The status text is matched exactly against four labels (not enabled, not started, in
        // progress, ended), each with its own image. Any other text sets no image, leaving
        // whatever image the row already had.
        switch (plan.getPlanStatusStr()){
            case "未启用":
                viewHolder.setImageResource(R.id.iv_status,R.mipmap.img_status_not_enable);
                break;
            case "未开始":
                viewHolder.setImageResource(R.id.iv_status,R.mipmap.img_status_not_begin);
                break;
            case "进行中":
                viewHolder.setImageResource(R.id.iv_status,R.mipmap.img_status_going);
                break;
            case "已结束":
                viewHolder.setImageResource(R.id.iv_status,R.mipmap.img_status_over);
                break;
        }

    }
}
