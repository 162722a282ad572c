/*
 * Binds CourseCell lessons to rows showing subject, room and class. The lesson label sits on a
 * background colour that cycles through three values by row position.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CourseCell;

import java.util.List;

public class MyLessonAdapter extends BaseQuickAdapter<CourseCell, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    public MyLessonAdapter(Context context, int resContentView, List<CourseCell> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CourseCell item) {
        this.viewHolder = viewHolder;
        viewHolder
                .setText(R.id.tv_subject, item.getCourseName())
                .setText(R.id.tv_building, item.getRoomName())
                .setText(R.id.tv_class, item.getClassName())
        ;

        //节次,设置背景
        TextView tvLessonNo = viewHolder.getView(R.id.tv_lesson_no);
        tvLessonNo.setText(item.getReskName());

        // The adapter position modulo 3 picks the colour, so positions 0, 3 and 6 share the first
        // colour, and position 4 gives 4 % 3 = 1, the second.
        int position = viewHolder.getAdapterPosition() % 3;
        int[] colors = {0xFF0DA4F7, 0xFFFF536B, 0xFFFFAA00};
        tvLessonNo.setBackgroundColor(colors[position]);
    }
}
