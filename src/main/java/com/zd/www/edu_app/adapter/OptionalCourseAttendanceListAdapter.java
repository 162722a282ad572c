/*
 * Binds one elective-course attendance record per row: student, class, rest period, date with its
 * time part stripped by StringUtils.removeTimeText, and status text. The reason button is shown
 * only when ValidateUtil accepts the record's leave reason, and its taps reach the list's
 * child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyOptionalCourseAttendanceRecordResult;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OptionalCourseAttendanceListAdapter extends BaseQuickAdapter<MyOptionalCourseAttendanceRecordResult.RowsBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public OptionalCourseAttendanceListAdapter(Context context, int layoutResId, List<MyOptionalCourseAttendanceRecordResult.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, MyOptionalCourseAttendanceRecordResult.RowsBean item) {
        // The field always holds the holder of the row bound last, not of any particular item;
        // nothing in this class reads it back.
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_stu_name, item.getStu_name())
                .setText(R.id.tv_class, item.getElectives_class_name())
                .setText(R.id.tv_rest, item.getWeek_rest_name())
                .setText(R.id.tv_date, StringUtils.removeTimeText(item.getDate()))
                .setText(R.id.tv_status, item.getType_text())
                .setVisible(R.id.btn_reason, ValidateUtil.isStringValid(item.getReason_for_leave()))
                .addOnClickListener(R.id.btn_reason)
        ;
    }
}
