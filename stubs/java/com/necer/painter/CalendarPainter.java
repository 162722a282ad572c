// Stand-in for NCalendar (com.necer), which no registry here serves: draws the calendar's
// background and each day cell; the calendar picks the method by the kind of day.
package com.necer.painter;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.necer.view.CalendarView;

import org.joda.time.LocalDate;

import java.util.List;

public interface CalendarPainter {
    /** Once a page before the days; localDate is the page's first day. */
    void onDrawCalendarBackground(CalendarView calendarView, Canvas canvas, RectF rectF, LocalDate localDate, int totalDistance, int currentDistance);

    void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    void onDrawLastOrNextMonth(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> selectedDateList);

    /** For days outside an allowed range; this stand-in sets no range, so it is not called. */
    void onDrawDisableDate(Canvas canvas, RectF rectF, LocalDate localDate);
}
