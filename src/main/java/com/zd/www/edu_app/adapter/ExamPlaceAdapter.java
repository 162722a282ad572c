/*
 * Binds exam invigilation entries to rows showing course, time span, classroom and its alias, and
 * the invigilating teachers, with btn_student registered as a child-click target.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExaminationInfo;

import java.util.List;

public class ExamPlaceAdapter extends BaseQuickAdapter<ExaminationInfo, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ExamPlaceAdapter(Context context, int layoutResId, List<ExaminationInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaminationInfo item) {
        // Keeps the most recently bound holder; each call to convert overwrites it.
        viewHolder = helper;
        helper.setText(R.id.tv_monitor_subject, item.getCourse_name())
                .setText(R.id.tv_monitor_time, item.getBegin_date() + "~" + item.getEnd_date())
                .setText(R.id.tv_classroom, item.getClassroom_name())
                .setText(R.id.tv_classroom_alias, item.getClassroom_alias())
                .setText(R.id.tv_monitor_teacher, item.getExam_teacher_names())
                .addOnClickListener(R.id.btn_student);
    }
}
