// Stand-in for NCalendar (com.necer), which no registry here serves: what a painter may ask of
// the calendar it draws for.
package com.necer.calendar;

public interface ICalendar {
    /** Redraws the days, e.g. after the painter's data changed. */
    void notifyCalendar();
}
