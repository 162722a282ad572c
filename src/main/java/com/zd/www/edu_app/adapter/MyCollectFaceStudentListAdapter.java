/*
 * Lists students by name for face collection, styling every row the same way from one flag set at
 * construction.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Student;

import java.util.List;

public class MyCollectFaceStudentListAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;
    private boolean hasFace;//是否有人脸数据

    public MyCollectFaceStudentListAdapter(Context context, int layoutResId, List<Student> data, boolean hasFace) {
        super(layoutResId, data);
        this.context = context;
        this.hasFace = hasFace;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, Student student) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv, student.getName())
                .setTextColor(R.id.tv,hasFace?0xFF27AE60:0xFFE57373)
                .setBackgroundColor(R.id.tv,hasFace?0xFFE9F7EF:0xFFFDF2ED);

    }
}
