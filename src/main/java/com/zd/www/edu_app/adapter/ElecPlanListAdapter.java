/*
 * Binds elective-plan applications to rows of course, teacher, subject, outside name, creator,
 * dates and use status, plus an image for the audit status. The confirm button is shown only when
 * the audit status is 2 and the use status is 3, and its clicks go to the caller's child-click
 * listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ElectivesPlanApply;

import java.util.List;

public class ElecPlanListAdapter extends BaseQuickAdapter<ElectivesPlanApply.RowsBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ElecPlanListAdapter(Context context, int layoutResId,
                               List<ElectivesPlanApply.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectivesPlanApply.RowsBean item) {
        viewHolder = helper;

        // For example, plan_status 2 with plan_use_status 1 hides the confirm button, and so does
        // plan_status 1 with plan_use_status 3.
        helper.setText(R.id.tv_course_name, item.getCourse_name())
                .setText(R.id.tv_teacher_name, item.getTeacher_name())
                .setText(R.id.tv_subject_name, item.getSubject_name())
                .setText(R.id.tv_out_side_name, item.getOut_side_name())
                .setText(R.id.tv_add_name, item.getAdd_name())
                .setText(R.id.tv_add_date_text, item.getAdd_date_text())
                .setText(R.id.tv_use_status_text, item.getUse_status_text())
                .setText(R.id.tv_confirm_date_text, item.getConfirm_date_text())
                .setVisible(R.id.btn_confirm, item.getPlan_status() == 2 && item.getPlan_use_status() == 3)
                .addOnClickListener(R.id.btn_confirm);


        // Codes 1, 2 and 3 select the pending, passed and not-passed images. Any other code sets
        // no image, so the view keeps whatever image it already holds.
        switch (item.getPlan_status()) {//审核状态(1-待审核；2-通过；3-不通过)
            case 1:
                helper.setImageResource(R.id.iv_audit_status, R.mipmap.img_status_to_pass);
                break;
            case 2:
                helper.setImageResource(R.id.iv_audit_status, R.mipmap.img_status_pass);
                break;
            case 3:
                helper.setImageResource(R.id.iv_audit_status, R.mipmap.img_status_no_pass);
                break;
        }
    }
}
