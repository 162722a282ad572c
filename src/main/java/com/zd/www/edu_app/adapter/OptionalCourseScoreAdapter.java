/*
 * Shows one elective score record per row: class name, course name when present, term and total
 * score.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ElectScoreInfo;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OptionalCourseScoreAdapter extends BaseQuickAdapter<ElectScoreInfo, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public OptionalCourseScoreAdapter(Context context, int layoutResId, List<ElectScoreInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, ElectScoreInfo item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_class_name, item.getElectives_class_name())
                .setText(R.id.tv_course_name, ValidateUtil.isStringValid(item.getCourse_name()) ? item.getCourse_name() : "")
                .setVisible(R.id.tv_course_name, ValidateUtil.isStringValid(item.getCourse_name()))
                .setText(R.id.tv_term, item.getSchool_year_term())
                .setText(R.id.tv_score, ValidateUtil.isStringValid(item.getTotal_score()) ? item.getTotal_score() : "")


        ;
    }
}
