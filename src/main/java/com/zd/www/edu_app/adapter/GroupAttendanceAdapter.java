/*
 * Binds group attendance entries into list rows showing the student's name, grade and class, the
 * course with its period and date, and the attendance type. It only sets text and registers no
 * click handlers.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.GroupAttedance;

import java.util.List;

public class GroupAttendanceAdapter extends BaseQuickAdapter<GroupAttedance, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public GroupAttendanceAdapter(Context context, int layout, List<GroupAttedance> datas) {
        super(layout, datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, GroupAttedance data) {
        viewHolder = holder;

        // Grade and class are joined with no separator. The info line reads as course, two spaces,
        // then the period and date in parentheses, separated by two spaces.
        holder
                .setText(R.id.tv_name, data.getStudent_name())
                .setText(R.id.tv_stu_info, data.getGrade_name() + data.getClass_name())
                .setText(R.id.tv_info, data.getCourse_name() + "  (" + data.getLessons_rest_name() + "  " + data.getDate() + ")")
                .setText(R.id.tv_status, data.getAttendance_type());
    }
}
