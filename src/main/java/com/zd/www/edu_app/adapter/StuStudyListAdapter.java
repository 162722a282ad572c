/*
 * Binds research-study rows showing title, project and study status text, teacher and apply date.
 * Visibility of the action buttons follows status fields of the item. All eight buttons are
 * registered as child click targets, so the host's item-child click listener dispatches on the
 * clicked id.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StuStudyLearningList;

import java.util.List;

public class StuStudyListAdapter extends BaseQuickAdapter<StuStudyLearningList, BaseViewHolder> {

    Context context;

    BaseViewHolder viewHolder;

    public StuStudyListAdapter(Context ctx, int layoutResId, List<StuStudyLearningList> list) {
        super(layoutResId, list);
        this.context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, StuStudyLearningList item) {
        viewHolder = helper;

        viewHolder.setText(R.id.tv_name, item.getStudy_title())
                .setText(R.id.tv_status, item.getProjects_status_text())
                .setText(R.id.tv_study_status, item.getStudy_status_text())
                .setText(R.id.tv_teacher, item.getTeacher_name())
                .setText(R.id.tv_time, item.getApply_date())
                .setVisible(R.id.ll_button_1, item.getProjects_status() == 2)
                .setVisible(R.id.btn_mid, item.isCan_mid_report())
                .setVisible(R.id.btn_final, item.isCan_final_report())
                .setVisible(R.id.btn_file_upload, item.isModifyApplyFile())
                .addOnClickListener(R.id.btn_mid)
                .addOnClickListener(R.id.btn_final)
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_record)
                .addOnClickListener(R.id.btn_file)
                .addOnClickListener(R.id.btn_file_upload)
                .addOnClickListener(R.id.btn_ktja)
                .addOnClickListener(R.id.btn_member);
    }
}
