// Stand-in for NCalendar (com.necer), which no registry here serves: called when the page or the
// selected day changes, with the page's year and month (1-12) and the selected day, or null when
// the page shows no selected day.
package com.necer.listener;

import com.necer.calendar.ICalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(ICalendar calendar, int year, int month, LocalDate localDate);
}
