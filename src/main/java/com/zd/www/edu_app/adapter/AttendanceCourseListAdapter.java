/*
 * Lists course sessions for attendance, showing course name, class with classroom, and weekday
 * with lesson period, and shows the start button when the host-set canAttendance flag is true.
 * canAttendance, date and settingType are state the host sets through setters, and within convert
 * only canAttendance affects the row. canEdit derives an edit permission from settingType and an
 * item's date.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.utils.TimeUtil;

import java.util.List;

public class AttendanceCourseListAdapter extends BaseQuickAdapter<ScheduleItemNew.ResultCourseViewsBean
        , BaseViewHolder> {

    private boolean canAttendance;
    private String date;
    /**
     * Defaults to -1, which matches no case in canEdit, so edit permission stays false until type
     * 1, 2 or 3 is set.
     */
    private int settingType = -1;

    public boolean isCanAttendance() {
        return canAttendance;
    }

    public void setCanAttendance(boolean canAttendance) {
        this.canAttendance = canAttendance;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSettingType() {
        return settingType;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    Context context;

    public AttendanceCourseListAdapter(Context context, int layoutResId, List<ScheduleItemNew.ResultCourseViewsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, ScheduleItemNew.ResultCourseViewsBean item) {
        this.viewHolder = viewHolder;
        // Null items are skipped, leaving the holder's views as they were from any earlier
        // binding.
        if (item != null) {
            viewHolder
                    .setText(R.id.tv_course, item.getArrangeCourseName())
                    .setText(R.id.tv_class, item.getClassName() + "(" + item.getClassroomName() + ")")
                    .setText(R.id.tv_time, item.getWeekRestName() + "(" + item.getLessonRestBegin() + "~" + item.getLessonRestEnd() + ")")
                    .setVisible(R.id.btn_start, canAttendance)
                    .addOnClickListener(R.id.btn_start)
            ;
        }
    }

    /**
     * 通过设置类型控制是否可以编辑
     */
    private boolean canEdit(ScheduleItemNew.ResultCourseViewsBean item) {
        // Order matters: the before-today check runs before the switch, so no settingType can
        // allow a date that the first isDate2Bigger call rejects. Case 1 relies on exact string
        // equality with today's yyyy-MM-dd text, so item dates in any other format never match.
        boolean isCanEdit = false;
        String dateCheck = item.getDate();
        String today = TimeUtil.getCurrentTime("yyyy-MM-dd");
        if (TimeUtil.isDate2Bigger(today, dateCheck)) {//如果当前时间大于该日期，不允许编辑(不允许选择以前的日期去考勤)
            return false;
        }
        switch (settingType) {//1今天可以编辑，2七天以内可以编辑，3三十天以内可以编辑
            case 1:
                isCanEdit = today.equals(dateCheck);//是否可以编辑（是否是今天）
                break;
            case 2:
                isCanEdit = TimeUtil.isDate2Bigger(TimeUtil.getPreOrLaterDateString(-7), dateCheck);//是否可以编辑（是否是七天内）
                break;
            case 3:
                isCanEdit = TimeUtil.isDate2Bigger(TimeUtil.getPreOrLaterDateString(-30), dateCheck);//是否可以编辑（是否是三十天内）
                break;
        }
        return isCanEdit;
    }

}
