// Stand-in for NCalendar (com.necer), which no registry here serves: whether a calendar shows a
// whole month or one week.
package com.necer.enumeration;

public enum CalendarState {
    MONTH, WEEK
}
