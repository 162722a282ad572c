/*
 * Binds attendance records to list rows. convert fills each row with the student name, the date, a
 * status text, and a line joining grade, class, course and lesson. It colours the status by
 * matching that text in getTextColor. The update and delete buttons are registered as child clicks
 * for the adapter's child-click listener, and each is shown only when the item's own modify or
 * delete flag allows it.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.attendance.AttendanceRecordActivity;
import com.zd.www.edu_app.bean.AttendanceRecordItem;

import java.util.List;

public class AttendanceRecordAdapter extends BaseQuickAdapter<AttendanceRecordItem, BaseViewHolder> {

    Context context;
    /**
     * Overwritten on every convert call, so it holds only the most recently bound row, not the row
     * of any particular item.
     */
    BaseViewHolder viewHolder;

    public AttendanceRecordAdapter(Context context, int layoutResId, List<AttendanceRecordItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceRecordItem item) {
        this.viewHolder = helper;

        helper.setText(R.id.tv_name, item.getStudent_name())
                .setText(R.id.tv_date,item.getDate())
                .setText(R.id.tv_status, AttendanceRecordActivity.getAttendanceTypeText(item.getType().intValue()))
                .setTextColor(R.id.tv_status,getTextColor(AttendanceRecordActivity.getAttendanceTypeText(item.getType())))
                .setText(R.id.tv_info,item.getGrade_name() + item.getClass_name() + " / " +
                        item.getCourse_name() + " / " + item.getLessons_rest_name())
                .addOnClickListener(R.id.btn_update)
                .addOnClickListener(R.id.btn_delete);
        // Visibility is set after the chained call, and the click listeners stay registered even
        // while a button is hidden.
        helper.setVisible(R.id.btn_delete, item.isCan_delete())
                .setVisible(R.id.btn_update, item.isCan_modify());
    }

    /**
     * Maps a status text to an opaque ARGB colour, and two of the four cases share one colour. Any
     * other text leaves color at 0, which Android treats as fully transparent. A null status makes
     * the String switch throw NullPointerException.
     */
    private int getTextColor(String status){
        int color = 0;
        switch (status){
            case "旷课":
                color = 0xffe57373;
                break;
            case "迟到":
            case "早退":
                color = 0xfff39c12;
                break;
            case "请假":
                color = 0xff0f96da;
                break;
        }
        return color;
    }

}
