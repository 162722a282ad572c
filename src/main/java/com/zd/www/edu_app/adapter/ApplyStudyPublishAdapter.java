/*
 * Fills one row per ApplyStudyPublish entry with its name, course, teacher, description, capacity
 * and current applicant count, and picks the action button from btnType. btn_apply and btn_exit
 * are registered as child-click targets for the host screen's listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ApplyStudyPublish;

import java.util.List;

public class ApplyStudyPublishAdapter extends BaseQuickAdapter<ApplyStudyPublish, BaseViewHolder> {

    Context context;

    public ApplyStudyPublishAdapter(Context context, int layoutResId, List<ApplyStudyPublish> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, ApplyStudyPublish item) {
        this.viewHolder = viewHolder;
        // btnType 1 shows only btn_apply, 2 shows only btn_exit, and any other value shows
        // neither. tv_msg receives getMsg() as text but is then hidden in every case. If msg is
        // null, the "" + concatenation writes the text "null".
        viewHolder
                .setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_course, item.getCourseName())
                .setText(R.id.tv_teacher, item.getTeacherName())
                .setText(R.id.tv_description, item.getDescription())
                .setText(R.id.tv_apply_max_num, "" + item.getApplyMaxNum())
                .setText(R.id.tv_apply_stu_num, "" + item.getApplyStuNum())
                .setText(R.id.tv_msg, "" + item.getMsg())
                .setVisible(R.id.btn_apply, item.getBtnType() == 1)
                .setVisible(R.id.btn_exit, item.getBtnType() == 2)
                .setVisible(R.id.tv_msg, false)
                .addOnClickListener(R.id.btn_apply)
                .addOnClickListener(R.id.btn_exit)
        ;
    }
}
