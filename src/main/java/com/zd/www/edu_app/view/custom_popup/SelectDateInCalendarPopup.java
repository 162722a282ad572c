/*
 * Bottom sheet showing a month calendar under a title given by the caller, with arrow buttons to
 * page through months and a label that follows the month shown. Tapping a date reports it through
 * LocalDateCallback and closes the popup. When limitDayOfWeek is set, only dates on that weekday
 * are accepted, and other dates are ignored without a message. The limit and the optional selecetd
 * string are also handed to CustomCalendarPainter2.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.enumeration.SelectedModel;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.callback.LocalDateCallback;
import com.zd.www.edu_app.view.CustomCalendarPainter2;

/**
 * 选择日历的弹窗,传入标题，callback
 *
 */
@SuppressLint("ViewConstructor")
public class SelectDateInCalendarPopup extends BottomPopupView {
    LocalDateCallback callback;
    private Context context;
    /**
     * Null means any date is accepted; otherwise a 0-based weekday, with Monday as 0.
     */
    private Integer limitDayOfWeek;
    String title;
    private Miui9Calendar calendarView;
    private String selecetd;

    public SelectDateInCalendarPopup(Context context, String title, Integer limitDayOfWeek, LocalDateCallback callback) {
        super(context);
        this.context = context;
        this.limitDayOfWeek = limitDayOfWeek;
        this.title = title;
        this.callback = callback;
    }

    /**
     * Same as the four-argument constructor, but also stores selecetd, which is used only by being
     * passed to the painter.
     */
    public SelectDateInCalendarPopup(Context context, String title, Integer limitDayOfWeek,String selecetd, LocalDateCallback callback) {
        super(context);
        this.context = context;
        this.limitDayOfWeek = limitDayOfWeek;
        this.title = title;
        this.callback = callback;
        this.selecetd = selecetd;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvMonth=findViewById(R.id.tv_month);
        // The arrow lambdas read calendarView only when clicked, so assigning the field a few
        // lines later is fine.
        findViewById(R.id.iv_pre).setOnClickListener((v) -> {
            calendarView.toLastPager();
        });
        findViewById(R.id.iv_next).setOnClickListener((v) -> {
            calendarView.toNextPager();
        });
        calendarView = findViewById(R.id.miui9_calendar);
        calendarView.setCalendarState(CalendarState.MONTH);// 月状态显示
        calendarView.setMonthStretchEnable(false);// 禁止月视图拉伸
        calendarView.setSelectedMode(SelectedModel.SINGLE_UNSELECTED);// 单选，翻页不默认选中
        calendarView.setCalendarPainter(new CustomCalendarPainter2(context,calendarView, limitDayOfWeek,selecetd));
        //日期的点击
        calendarView.setOnCalendarChangedListener((baseCalendar, year, month, localDate) -> {
            // Runs on every change, page turns included, so the label updates before the null
            // check.
            tvMonth.setText(String.format("%d年%d月",year,month));
            // With SINGLE_UNSELECTED a page turn selects nothing, so localDate can be null, and
            // then nothing is reported.
            if (localDate == null) {
                return;
            }
            if (limitDayOfWeek != null) {
                // getDayOfWeek numbers Monday 1 to Sunday 7, so subtracting 1 gives 0 to 6; e.g.
                // with limit 0 only Mondays pass, and a Sunday (7 − 1 = 6) is ignored.
                int dayOfWeek = localDate.getDayOfWeek() - 1;
                if (dayOfWeek == limitDayOfWeek) {
                    callback.fun(localDate);
                    dismiss();
                }
            } else {
                callback.fun(localDate);
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_date_in_calendar;
    }
}
