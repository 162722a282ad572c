/*
 * Bottom sheet with a bare month calendar that reports a tapped date through LocalDateCallback and
 * then closes. When limitDayOfWeek is set, a date on any other weekday keeps the popup open and
 * shows an error naming the required weekday.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.SelectedModel;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.LocalDateCallback;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;

/**
 * 选择日历的弹窗(新版),传入限制的周几（例如：只能选择周一），用给定的callback回调出去选中的日期
 *
 */
@SuppressLint("ViewConstructor")
public class SelectDateInCalendarPopupNew extends BottomPopupView {
    LocalDateCallback callback;
    private Context context;
    /**
     * Null accepts any date; otherwise a 0-based weekday, compared with the date's day number
     * minus 1.
     */
    private Integer limitDayOfWeek;

    public SelectDateInCalendarPopupNew(Context context, Integer limitDayOfWeek, LocalDateCallback callback) {
        super(context);
        this.context = context;
        this.limitDayOfWeek = limitDayOfWeek;
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Miui9Calendar calendarView = findViewById(R.id.miui9_calendar);
        calendarView.setCalendarState(CalendarState.MONTH);// 月状态显示
        calendarView.setMonthStretchEnable(false);// 禁止月视图拉伸
        calendarView.setSelectedMode(SelectedModel.SINGLE_UNSELECTED);// 单选，翻页不默认选中
        //日期的点击
        calendarView.setOnCalendarChangedListener((baseCalendar, year, month, localDate) -> {
            // A page turn selects nothing under SINGLE_UNSELECTED, so a null date is skipped.
            if (localDate == null) {
                return;
            }
            if (limitDayOfWeek != null) {
                // The day number runs Monday 1 to Sunday 7, so after subtracting 1 a limit of 4
                // accepts only Fridays.
                int dayOfWeek = localDate.getDayOfWeek() - 1;
                if (dayOfWeek == limitDayOfWeek) {
                    callback.fun(localDate);
                    dismiss();
                } else {
                    // The weekday name comes from CommonUtils, which is given the limit as a
                    // string.
                    String weekName = CommonUtils.getWeekName(limitDayOfWeek + "");
                    UiUtils.showError(context, "请选择【" + weekName + "】的日期");
                }
            } else {
                callback.fun(localDate);
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_date_in_calendar_new;
    }
}
