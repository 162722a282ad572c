/*
 * Binds students into rows for a teacher's score query, showing name, grade and class name, and a
 * seat label.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StuBean;

import java.util.List;

public class TeacherQueryStuScoreAdapter extends BaseQuickAdapter<StuBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public TeacherQueryStuScoreAdapter(Context context, int layoutResId, List<StuBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StuBean item) {
        this.viewHolder = helper;

        // A null seat number shows an empty seat label; otherwise the number is wrapped in the
        // seat prefix and suffix, so 7 becomes "座位7号".
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_grade_class, item.getGrade_class_name())
                .setText(R.id.tv_seat, item.getSeat_no() == null ? "" : "座位" + item.getSeat_no() + "号");
    }
}
