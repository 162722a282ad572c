/*
 * Draws each day cell of the schedule calendar itself by answering the calendar's draw callbacks.
 * The current-month and today callbacks both go through drawDay with a different text colour,
 * while the background, other-month and disabled-date callbacks draw nothing. The two paints are
 * shared by all cells, so drawDay sets every colour before each draw.
 */
package com.zd.www.edu_app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.necer.calendar.ICalendar;
import com.necer.painter.CalendarPainter;
import com.necer.view.CalendarView;
import com.zd.www.edu_app.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * The schedule calendar (MyScheduleActivity): each day number of the month on a circle, the
 * selected day on a blue one, today in orange, and a dot under each day of dates ("yyyy-MM-dd")
 * that has a schedule. Days of other months are left blank.
 */
public class CustomCalendarPainter implements CalendarPainter {
    private Context context;
    private List<String> dates;
    private Paint mBgPaint;
    private Paint mTextPaint;
    private int mCircleRadius;
    private int mDotRadius;

    public CustomCalendarPainter(Context context, ICalendar iCalendar, List<String> dates) {
        this.context = context;
        // A null list becomes an empty one, so drawDay can call contains without a null check. The
        // list is kept rather than copied, so later changes to it show at the next redraw.
        this.dates = dates == null ? new ArrayList<>() : dates;
        this.mTextPaint = getPaint();
        this.mBgPaint = getPaint();
        this.mCircleRadius = DensityUtil.dip2px(context, 18);
        this.mDotRadius = DensityUtil.dip2px(context, 2);
    }

    private Paint getPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    public void onDrawCalendarBackground(CalendarView calendarView, Canvas canvas, RectF rectF, LocalDate localDate, int i, int i1) {
    }

    @Override
    public void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        // Today's selection state comes from the calendar's selected list, so a selected today is
        // drawn like any selected day and keeps its own text colour only while unselected.
        drawDay(canvas, rectF, localDate, selectedDateList.contains(localDate), 0xffffc02a);
    }

    @Override
    public void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate) {
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList) {
        if (localDate == null) {
            return;
        }
        drawDay(canvas, rectF, localDate, selectedDateList.contains(localDate), 0xff333333);
    }

    private void drawDay(Canvas canvas, RectF rectF, LocalDate localDate, boolean selected, int textColor) {
        // Selection flips the colours: a blue circle with white text and a white dot, against a
        // white circle with coloured text and a blue dot.
        mBgPaint.setColor(selected ? 0xff4da8ff : Color.WHITE);
        canvas.drawCircle(rectF.centerX(), rectF.centerY(), mCircleRadius, mBgPaint);
        mTextPaint.setColor(selected ? Color.WHITE : textColor);
        mTextPaint.setTextSize(DensityUtil.dip2px(context, 16));
        // The y given is the text baseline, so the digits sit just above the cell centre and the
        // dot 10dp below it stays clear of them.
        canvas.drawText(String.valueOf(localDate.getDayOfMonth()), rectF.centerX(), rectF.centerY(), mTextPaint);
        // Days match the schedule list through joda's LocalDate.toString(), which writes
        // yyyy-MM-dd with a zero-padded month and day, so the list must use exactly that form.
        if (dates.contains(localDate.toString())) {
            mBgPaint.setColor(selected ? Color.WHITE : 0xff4da8ff);
            canvas.drawCircle(rectF.centerX(), rectF.centerY() + DensityUtil.dip2px(context, 10), mDotRadius, mBgPaint);
        }
    }
}
