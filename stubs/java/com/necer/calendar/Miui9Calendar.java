// Stand-in for NCalendar (com.necer), which no registry here serves: a calendar showing a month
// (or one week) from Sunday to Saturday above any child views of its layout. A tap selects a day
// and a horizontal fling or toLastPager/toNextPager turns the page; both report to the listener.
// Days are drawn by the given painter, or by a plain one (selected day on a blue circle, today in
// blue, other months' days in grey). The month view does not stretch.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.view.CalendarView;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Miui9Calendar extends LinearLayout implements ICalendar, CalendarView.Callback {
    private final CalendarView mCalendarView;
    private CalendarState mState = CalendarState.MONTH;
    private CalendarPainter mPainter;
    private OnCalendarChangedListener mListener;
    private LocalDate mPivot = LocalDate.now();
    private LocalDate mSelected;
    private boolean mReported;

    public Miui9Calendar(Context context) {
        this(context, null);
    }

    public Miui9Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPainter = new PlainPainter(context.getResources().getDisplayMetrics().density);
        mCalendarView = new CalendarView(context, this);
        addView(mCalendarView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
    }

    /** Single selection is the only mode. */
    public void setSelectedMode(SelectedModel selectedModel) {
    }

    /**
     * Only this call switches between month and week in this stub; in NCalendar, Miui9Calendar
     * also folds the month into a single week when its child view is dragged or scrolled up, and
     * unfolds it when dragged back down.
     */
    public void setCalendarState(CalendarState state) {
        mState = state;
        refresh();
    }

    /** The month view has a fixed height here, so there is nothing to stretch. */
    public void setMonthStretchEnable(boolean enable) {
    }

    /** Shows the page of a yyyy-MM-dd date without selecting it. */
    public void setInitializeDate(String date) {
        mPivot = LocalDate.parse(date);
        refresh();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
    }

    public void setCalendarPainter(CalendarPainter painter) {
        mPainter = painter;
        refresh();
    }

    public void toToday() {
        select(LocalDate.now());
    }

    /** Selects a yyyy-MM-dd date and shows its page. */
    public void jumpDate(String date) {
        select(LocalDate.parse(date));
    }

    public void toLastPager() {
        turn(false);
    }

    public void toNextPager() {
        turn(true);
    }

    @Override
    public void notifyCalendar() {
        mCalendarView.invalidate();
    }

    @Override
    public void onDayClick(LocalDate date) {
        select(date);
    }

    @Override
    public void onPageFling(boolean toNext) {
        turn(toNext);
    }

    private void select(LocalDate date) {
        mSelected = date;
        mPivot = date;
        refresh();
        report();
    }

    private void turn(boolean toNext) {
        int step = toNext ? 1 : -1;
        mPivot = mState == CalendarState.MONTH ? mPivot.plusMonths(step) : mPivot.plusWeeks(step);
        refresh();
        report();
    }

    private List<LocalDate> page() {
        LocalDate first = mState == CalendarState.MONTH ? mPivot.withDayOfMonth(1) : mPivot;
        LocalDate start = first.minusDays(first.getDayOfWeek() % 7);
        LocalDate end = mState == CalendarState.MONTH ? mPivot.dayOfMonth().withMaximumValue() : start.plusDays(6);
        List<LocalDate> dates = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end) || dates.size() % 7 != 0; d = d.plusDays(1)) {
            dates.add(d);
        }
        return dates;
    }

    private void refresh() {
        List<LocalDate> selected = mSelected == null ? Collections.<LocalDate>emptyList() : Collections.singletonList(mSelected);
        mCalendarView.setPage(page(), mState == CalendarState.MONTH ? mPivot.getMonthOfYear() : 0, mPainter, selected);
    }

    private void report() {
        mReported = true;
        if (mListener == null) {
            return;
        }
        List<LocalDate> page = page();
        boolean shown = mSelected != null && page.contains(mSelected)
                && (mState == CalendarState.WEEK || mSelected.getMonthOfYear() == mPivot.getMonthOfYear());
        LocalDate month = shown ? mSelected : mPivot;
        mListener.onCalendarChange(this, month.getYear(), month.getMonthOfYear(), shown ? mSelected : null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mReported) {
            mReported = true;
            post(this::report);
        }
    }

    private static class PlainPainter implements CalendarPainter {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mDensity;

        PlainPainter(float density) {
            mDensity = density;
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(15 * density);
        }

        @Override
        public void onDrawCalendarBackground(CalendarView calendarView, Canvas canvas, RectF rectF, LocalDate localDate, int totalDistance, int currentDistance) {
        }

        @Override
        public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
            day(canvas, rectF, localDate, selectedDateList, 0xff0f96da);
        }

        @Override
        public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
            day(canvas, rectF, localDate, selectedDateList, 0xff333333);
        }

        @Override
        public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
            day(canvas, rectF, localDate, selectedDateList, 0xffbbbbbb);
        }

        @Override
        public void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate) {
        }

        private void day(Canvas canvas, RectF rectF, LocalDate date, List<LocalDate> selected, int color) {
            if (selected.contains(date)) {
                mPaint.setColor(0xff0f96da);
                canvas.drawCircle(rectF.centerX(), rectF.centerY(), 18 * mDensity, mPaint);
                color = Color.WHITE;
            }
            mPaint.setColor(color);
            canvas.drawText(String.valueOf(date.getDayOfMonth()), rectF.centerX(), rectF.centerY() + 5 * mDensity, mPaint);
        }
    }
}
