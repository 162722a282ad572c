/*
 * Binds course test management rows. The course name's colour follows the finished state, and the
 * row shows the content, grade with class list, a begin~end range, and the type and publish texts.
 * Total, submitted and checked counters are formatted through getCount. Action buttons appear per
 * item: can_view drives both score and completion, and can_edit drives both edit and delete.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ManageCourseTestListResult;

import java.util.List;

public class CourseTestManageAdapter extends BaseQuickAdapter<ManageCourseTestListResult.RowsBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public CourseTestManageAdapter(Context context,int layoutId,List<ManageCourseTestListResult.RowsBean> list){
        super(layoutId,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManageCourseTestListResult.RowsBean item) {
        this.viewHolder = helper;

        // Finished tests get the darker colour and unfinished ones the lighter accent. The grade
        // and class list are separated by a single space.
        helper.setText(R.id.tv_course,item.getCourse_name())
                .setTextColor(R.id.tv_course,item.isFinished() ? 0xFF333333 : 0xFF4DA8FF)
                .setText(R.id.tv_content,item.getContent())
                .setText(R.id.tv_grade_class,item.getGrade_name() + " " + item.getClass_name_list())
                .setText(R.id.tv_time,item.getBegin_date() + "~" + item.getEnd_date())
                .setText(R.id.tv_type,item.getTest_type_text())
                .setText(R.id.tv_status,item.getPublish_test_text())
                .setText(R.id.tv_count,getCount(item.getTotal_num()))
                .setText(R.id.tv_submit_count,getCount(item.getCommit_num()))
                .setText(R.id.tv_correct_count,getCount(item.getCheck_num()))
                .setVisible(R.id.btn_correct,item.isCan_check())
                .setVisible(R.id.btn_score,item.isCan_view())
                .setVisible(R.id.btn_completion,item.isCan_view())
                .setVisible(R.id.btn_edit,item.isCan_edit())
                .setVisible(R.id.btn_delete,item.isCan_edit())
                .addOnClickListener(R.id.tv_summary)
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_correct)
                .addOnClickListener(R.id.btn_score)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_completion);
    }

    /**
     * Turns a nullable count into display text. null becomes "-", 0 becomes "0" and 25 becomes
     * "25", so a missing counter stays distinguishable from zero.
     */
    private String getCount(Integer count){
        return count == null ? "-" : count + "";
    }
}
