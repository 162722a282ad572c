/*
 * Binds the user's attendance records, choosing which record fields to show from an attendance
 * type given at construction. Per the inline comments, 1 is course attendance, 2 is dormitory and
 * 3 is elective classes. Each get...Text helper switches on that type and returns an empty string
 * for any other value. Changing the type through the setter affects only rows bound afterwards.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyAttendance;

import java.util.List;

public class MyAttendanceListAdapter extends BaseQuickAdapter<MyAttendance, BaseViewHolder> {
    Context context;

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    private int attendanceType;

    public MyAttendanceListAdapter(Context context, int layoutResId, List<MyAttendance> data, int attendanceType) {
        super(layoutResId, data);
        this.context=context;
        this.attendanceType=attendanceType;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(final BaseViewHolder viewHolder, final MyAttendance attendance) {
        this.viewHolder=viewHolder;
        // The info label, info value, date and teacher are all picked per type, so one row layout
        // serves all three record kinds.
        viewHolder.setText(R.id.tv_attendance_type,getTypeText(attendance))
                .setText(R.id.tv_info_title,getInfoTitleText())
                .setText(R.id.tv_info,getInfoText(attendance))
                .setText(R.id.tv_time,getDateText(attendance))
                .setText(R.id.tv_teacher,getTeacherText(attendance));
    }

    private String getInfoTitleText(){
        String text="";
        switch (attendanceType){
            case 1://考勤
                // The label depends only on the type, not on the record, so every row in the list
                // shows the same prefix: subject, dormitory or elective.
                text="学科：";
                break;
            case 2://宿舍考勤
                text="宿舍：";
                break;
            case 3://选修课考勤
                text="选修课：";
                break;
        }
        return text;
    }

    private String getTeacherText(MyAttendance attendance){
        String text="";
        switch (attendanceType){
            // Types 1 and 2 show the adder's name, while type 3 shows the updater's name.
            case 1://考勤
                text=attendance.getAdd_name();
                break;
            case 2://宿舍考勤
                text=attendance.getAdd_name();
                break;
            case 3://选修课考勤
                text=attendance.getUpdate_name();
                break;
        }
        return text;
    }

    private String getDateText(MyAttendance attendance){
        String text="";
        switch (attendanceType){
            case 1://考勤
                // Course records append getLessons_rest_name() after a space following the trimmed
                // date; types 2 and 3 show the date alone.
                text=handleDateText(attendance.getDate())+" "+attendance.getLessons_rest_name();
                break;
            case 2://宿舍考勤
                text=handleDateText(attendance.getDate());
                break;
            case 3://选修课考勤
                text=handleDateText(attendance.getDate());
                break;
        }
        return text;
    }

    private String getTypeText(MyAttendance attendance){
        String text="";
        switch (attendanceType){
            case 1://考勤
                // Dormitory records read getAttendance_type for the type label; the other two
                // types read getType_text.
                text=attendance.getType_text();
                break;
            case 2://宿舍考勤
                text=attendance.getAttendance_type();
                break;
            case 3://选修课考勤
                text=attendance.getType_text();
                break;
        }
        return text;
    }

    private String getInfoText(MyAttendance attendance){
        String text="";
        switch (attendanceType){
            case 1://考勤
                // The info value is the course name, residence name or elective class name,
                // matching the label from getInfoTitleText.
                text=attendance.getCourse_name();
                break;
            case 2://宿舍考勤
                text=attendance.getResidence_name();
                break;
            case 3://选修课考勤
                text=attendance.getElectives_class_name();
                break;
        }
        return text;
    }

    /**
     * Keeps at most the first 10 characters: a 19-character value becomes its first 10, and a
     * 7-character value is unchanged. Null becomes an empty string, so getDateText never shows
     * "null" for a missing date.
     */
    private String handleDateText(String date){
        if(date==null) {
            date="";
        }else{
            int length=date.length();
            if(length>10){
                date=date.substring(0,10);
            }
        }
        return date;
    }
}
