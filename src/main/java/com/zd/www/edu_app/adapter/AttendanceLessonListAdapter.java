/*
 * Binds timetable lessons to attendance rows showing course, class with room, and rest-period name
 * with its begin and end. Each row's start button is visible only when isFuture passes, which
 * depends on the settingType the caller sets.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.utils.TimeUtil;

import java.util.List;

public class AttendanceLessonListAdapter extends BaseQuickAdapter<ScheduleItemNew.ResultCourseViewsBean, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    //老师考勤设置,-1为未设置
    int settingType = -1;

    public AttendanceLessonListAdapter(Context context, int resContentView, List<ScheduleItemNew.ResultCourseViewsBean> data) {
        super(resContentView, data);
        this.context = context;
    }

    public int getSettingType() {
        return settingType;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ScheduleItemNew.ResultCourseViewsBean item) {
        this.viewHolder = viewHolder;

        if (item != null) {
            // addOnClickListener routes btn_start taps to the adapter's child click listener, so
            // the hosting screen handles the start action.
            viewHolder
                    .setText(R.id.tv_course, item.getArrangeCourseName())
                    .setText(R.id.tv_class, item.getClassName() + "(" + item.getClassroomName() + ")")
                    .setText(R.id.tv_time, item.getWeekRestName() + "(" + item.getLessonRestBegin() + "~" + item.getLessonRestEnd() + ")")

                    .setVisible(R.id.btn_start, isFuture(item))
                    .addOnClickListener(R.id.btn_start)
            ;
        }
    }

    //判断是否满足显示未来逻辑
    private boolean isFuture(ScheduleItemNew.ResultCourseViewsBean data) {
        // Both dates are parsed with the same day-only pattern, so a lesson dated today compares
        // equal to today regardless of clock time.
        double timeData = TimeUtil.string2Timestamp(data.getDate(), "yyyy-MM-dd");
        double timeToday = TimeUtil.string2Timestamp(TimeUtil.getCurrentTime("yyyy-MM-dd"), "yyyy-MM-dd");
        // Dates up to and including today return true, and a later date is always false. With
        // settingType 1, only today passes, so yesterday's lesson hides the button; any other
        // value behaves like -1.
        if (timeData <= timeToday) {
            if (settingType != -1) {
                switch (settingType) {
                    case 1://只显示当前
                        if (timeData == timeToday)
                            return true;
                        else
                            return false;
                }
            }

            return true;
        } else
            return false;
    }
}
