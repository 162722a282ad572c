/*
 * Binds ExaminationPlan rows: text fields with fixed captions, a status image chosen by the plan's
 * status string, and button visibility that depends on both the plan and the logged-in user's
 * type. That type is read from ConstantsData.loginData, so loginData must be set before any row is
 * bound.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExaminationPlan;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class MyMonitorTaskAdapter extends BaseQuickAdapter<ExaminationPlan,BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;


    public MyMonitorTaskAdapter(Context context, int layoutResId, List<ExaminationPlan> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaminationPlan item) {
        viewHolder=helper;
        // The captions mean start date, end date, applicable grade and class list, each followed
        // by the plan's value.
        helper.setText(R.id.tv_task_name,item.getPlan_name())
                .setText(R.id.tv_begin_time,"开始日期："+item.getBegin_date_str())
                .setText(R.id.tv_end_time,"结束日期："+item.getEnd_date_str())
                .setText(R.id.tv_grade,"适用年级："+item.getGrade_name())
                .setText(R.id.tv_class,"使用班级："+item.getClass_name_list())
                .addOnClickListener(R.id.btn_exam_arrange)
                .addOnClickListener(R.id.btn_exam_material)
                .addOnClickListener(R.id.btn_monitor_task)
        ;

        //未启用/未开始/进行中/已结束
        switch (item.getPlanStatusStr()){
            // The match is on exact text, and a status outside these four leaves the image as it
            // was. A null status would throw, as a string switch does on null.
            case "未启用":
                helper.setImageResource(R.id.iv_status,R.mipmap.img_status_not_enable);
                break;
            case "未开始":
                helper.setImageResource(R.id.iv_status,R.mipmap.img_status_not_begin);
                break;
            case "进行中":
                helper.setImageResource(R.id.iv_status,R.mipmap.img_status_going);
                break;
            case "已结束":
                helper.setImageResource(R.id.iv_status,R.mipmap.img_status_over);
                break;
        }

        //自主安排
        if(item.isViewAll()&&ConstantsData.loginData.getType()==3){
            // btn_exam_arrange appears only when the plan is view-all and the user type is 3. For
            // example, type 2 with viewAll true takes the else branch.
            helper
                    .setVisible(R.id.btn_monitor_task,true)
                    .setVisible(R.id.btn_exam_material,true)
                    .setVisible(R.id.btn_exam_arrange,true)
            ;
        }
        else //监考任务 考试材料
        {
            // The monitor task and exam material buttons are visible in both branches, so only
            // btn_exam_arrange differs.
            helper
                    .setVisible(R.id.btn_monitor_task,true)
                    .setVisible(R.id.btn_exam_material,true)
                    .setVisible(R.id.btn_exam_arrange,false)

            ;
        }

    }
}
