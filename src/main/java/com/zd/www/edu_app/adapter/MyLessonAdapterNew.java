/*
 * Binds timetable lessons to rows showing course and class names. A short lesson label is cut from
 * the rest-period name and placed on a background colour that cycles by row position.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ScheduleItemNew;

import java.util.List;

public class MyLessonAdapterNew extends BaseQuickAdapter<ScheduleItemNew.ResultCourseViewsBean, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    public MyLessonAdapterNew(Context context, int resContentView, List<ScheduleItemNew.ResultCourseViewsBean> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ScheduleItemNew.ResultCourseViewsBean item) {
        this.viewHolder = viewHolder;

        if (item != null) {
            viewHolder
                    .setText(R.id.tv_subject, item.getCourseName())
                    .setText(R.id.tv_class, item.getClassName())
            ;
        }

        //节次,设置背景
        String temp = item.getWeekRestName();
        // Keeps the characters at indices 2 to 4, so the name needs at least five characters or
        // substring throws; for example, a seven-character name yields its third, fourth and fifth
        // characters.
        temp = temp.substring(2, 5);

        TextView tvLessonNo = viewHolder.getView(R.id.tv_lesson_no);
        tvLessonNo.setText(temp);

        // Uses the same three-colour cycle as MyLessonAdapter: position 5 gives 5 % 3 = 2, the
        // third colour.
        int position = viewHolder.getAdapterPosition() % 3;
        int[] colors = {0xFF0DA4F7, 0xFFFF536B, 0xFFFFAA00};
        tvLessonNo.setBackgroundColor(colors[position]);
    }
}
