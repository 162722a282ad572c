/*
 * Formats, parses and compares dates held as text, counts days and weekdays, and opens date
 * pickers. Every formatter is a new SimpleDateFormat, in the default locale and time zone. Parsing
 * goes through parse, which turns failure into null, and parseAny, which picks its pattern from
 * the text's length. The comparisons and calcDays treat unreadable text as false or 0, while
 * string2Calendar falls back to now. Week arithmetic starts from getCurrentDayOfWeekNew, whose
 * Monday-first count places mondayOfThisWeek. All pickers end in a TimePickerBuilder whose six
 * flags show the year, month, day, hour, minute and second wheels in that order.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.callback.TimePickerCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：格式化、解析、比较，以及日期时间选择器
 * Days of the week: getCurrentDayOfWeek gives Calendar's 1 (Sunday) to 7 (Saturday);
 * getDayOfWeekByDate gives 0 (Sunday) to 6 (Saturday); getCurrentDayOfWeekNew and
 * getDateStringByWeek count 0 (Monday) to 6 (Sunday).
 */
public class TimeUtil {
    private static final String DATE = "yyyy-MM-dd";
    private static final String AM = "上午";
    private static final String PM = "下午";

    public static String getDateTimeText(Date date, String format) {
        // A new formatter on each call, because SimpleDateFormat keeps state while it works and
        // cannot be shared between threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getCurrentTime(String format) {
        return getDateTimeText(new Date(), format);
    }

    /**
     * null when the text does not fit the format.
     */
    private static Date parse(String text, String format) {
        try {
            // The default parser is lenient and reads only the start of text, so "2020-02-30"
            // gives 1 March and "2020-01-02 08:30" read as "yyyy-MM-dd" gives midnight of that
            // day. Null text throws NullPointerException, caught here as a failure.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or "yyyy-MM-dd 上午/下午" (as 00:00
     * and 12:00); null for anything else.
     */
    private static Date parseAny(String text) {
        if (text == null) {
            return null;
        }
        // Replacing the words first turns "2020-01-02 下午" into "2020-01-02 12:00": 16 characters,
        // read as "yyyy-MM-dd HH:mm". Texts with seconds (19 characters) pass 16, and 10-character
        // dates fall through to DATE.
        String s = text.trim().replace(AM, "00:00").replace(PM, "12:00");
        String format = s.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : s.length() > 10 ? "yyyy-MM-dd HH:mm" : DATE;
        return parse(s, format);
    }

    public static long string2Timestamp(String text, String format) {
        Date date = parse(text, format);
        // 0 stands for failure; it is the same value as the epoch start.
        return date == null ? 0 : date.getTime();
    }

    public static long string2TimestampWithLongValue(String text, String format) {
        return string2Timestamp(text, format);
    }

    public static Calendar string2Calendar(String text, String format) {
        // An unreadable text leaves the calendar at now, so dayDiff, plusDays and
        // getDayOfWeekByDate then work from the current day and time.
        Calendar calendar = Calendar.getInstance();
        Date date = parse(text, format);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * e.g. "2020-01-02T08:30:00.000+08:00", the form the video player's playback calls take.
     */
    public static String calendarToyyyy_MM_dd_T_HH_mm_SSSZ(Calendar calendar) {
        // XXX writes the zone offset with a colon, or "Z" when the default zone's offset is zero.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * true when end is after start; both in the same of the formats parseAny reads.
     */
    public static boolean checkTime(String start, String end) {
        Date s = parseAny(start);
        Date e = parseAny(end);
        if (s == null || e == null) {
            return false;
        }
        // Strictly after, so equal times give false, as does an unreadable side.
        return e.after(s);
    }

    public static boolean checkTime(String start, String end, String format) {
        Date s = parse(start, format);
        Date e = parse(end, format);
        if (s == null || e == null) {
            return false;
        }
        return e.after(s);
    }

    /**
     * true when date2 is later than date1 ("yyyy-MM-dd").
     */
    public static boolean isDate2Bigger(String date1, String date2) {
        // Read through parseAny, so texts with times are compared to the minute or second, not
        // only by day.
        Date d1 = parseAny(date1);
        Date d2 = parseAny(date2);
        if (d1 == null || d2 == null) {
            return false;
        }
        return d2.after(d1);
    }

    /**
     * true when now lies between begin and end, both included.
     */
    public static boolean isBetween2Date(String begin, String end, String format) {
        Date b = parse(begin, format);
        Date e = parse(end, format);
        if (b == null || e == null) {
            return false;
        }
        Date now = new Date();
        // Written as not-before and not-after so both ends count: now equal to begin or end gives
        // true.
        return !now.before(b) && !now.after(e);
    }

    /**
     * true when the day date ("yyyy-MM-dd") lies within the days of start and end, both included.
     */
    public static boolean isDateInTheRange(String date, String start, String end) {
        String d = getDatePart(date);
        // Plain text comparison works because "yyyy-MM-dd" is fixed width with zero padding, so
        // "2020-01-09" sorts before "2020-01-10". A null side becomes "", which sorts before every
        // date.
        return d.compareTo(getDatePart(start)) >= 0 && d.compareTo(getDatePart(end)) <= 0;
    }

    /**
     * The "yyyy-MM-dd" part of a date-time text; "" for null.
     */
    public static String getDatePart(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        String s = dateTime.trim();
        return s.length() > 10 ? s.substring(0, 10) : s;
    }

    /**
     * Days from start to end, both counted: a date-only pair gives end - start + 1; a pair with
     * 上午/下午 counts half days ("2020-01-01 上午" to "2020-01-01 下午" is 1); a pair with times
     * gives the exact difference in days.
     */
    public static double calcDays(String start, String end) {
        // Half-day mode counts whole days between the date parts. An end in 下午 adds the full end
        // day and an end in 上午 only its first half; a start in 下午 takes back that morning.
        // "2020-01-01 下午" to "2020-01-02 上午" gives 1 + 0.5 - 0.5 = 1; 上午 to 上午 on one day gives
        // 0.5.
        if (start.contains(AM) || start.contains(PM) || end.contains(AM) || end.contains(PM)) {
            double days = dayDiff(getDatePart(start), getDatePart(end), DATE);
            double startHalf = start.contains(PM) ? 0.5 : 0;
            double endHalf = end.contains(PM) ? 1 : 0.5;
            return days + endHalf - startHalf;
        }
        if (start.trim().length() > 10 || end.trim().length() > 10) {
            Date s = parseAny(start);
            Date e = parseAny(end);
            if (s == null || e == null) {
                return 0;
            }
            // Dividing by 8,640,000 ms counts tenths of a day, rounded, and /10 gives days to one
            // decimal: 36 hours is 129,600,000 ms, 15 tenths, so 1.5. This branch adds no extra
            // day for the end.
            return Math.round((e.getTime() - s.getTime()) / 8640000.0) / 10.0;
        }
        return calcDays(start, end, DATE);
    }

    public static double calcDays(String start, String end, String format) {
        // The +1 counts both ends: the same day gives 1, and "2020-01-01" to "2020-01-03" gives 3.
        return dayDiff(start, end, format) + 1;
    }

    private static long dayDiff(String start, String end, String format) {
        Calendar s = string2Calendar(start, format);
        Calendar e = string2Calendar(end, format);
        // Time fields are cleared so only the days count. Rounding the millisecond difference
        // absorbs a 23- or 25-hour day at a daylight-saving change.
        clearTime(s);
        clearTime(e);
        return Math.round((e.getTimeInMillis() - s.getTimeInMillis()) / 86400000.0);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Calendar.DAY_OF_WEEK of today: 1 Sunday, 2 Monday ... 7 Saturday.
     */
    public static int getCurrentDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Today as 0 Monday ... 6 Sunday.
     */
    public static int getCurrentDayOfWeekNew() {
        // Shifts Calendar's Sunday-first 1..7 to a Monday-first count: Monday 2 gives 0, Saturday
        // 7 gives 5, Sunday 1 gives 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * 0 Sunday, 1 Monday ... 6 Saturday for a "yyyy-MM-dd" day.
     */
    public static int getDayOfWeekByDate(String date) {
        // An unreadable date gives today's weekday, since string2Calendar falls back to now.
        return string2Calendar(date, DATE).get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Monday of this week, at the current time of day.
     */
    private static Calendar mondayOfThisWeek() {
        Calendar calendar = Calendar.getInstance();
        // Steps back as many days as today is past Monday, with Sunday going back 6, so the week
        // always runs Monday to Sunday whatever the locale's first day is.
        calendar.add(Calendar.DAY_OF_MONTH, -getCurrentDayOfWeekNew());
        return calendar;
    }

    /**
     * The days of this week, Monday first.
     */
    public static Date[] getAllDaysOfWeek() {
        Calendar calendar = mondayOfThisWeek();
        Date[] days = new Date[7];
        for (int i = 0; i < 7; i++) {
            // Each Date keeps the current time of day; only the day moves.
            days[i] = calendar.getTime();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * "yyyy-MM-dd" of day index (0 Monday ... 6 Sunday) of this week.
     */
    public static String getDateStringByWeek(int index) {
        Calendar calendar = mondayOfThisWeek();
        // An index outside 0..6 lands in a neighbouring week through Calendar's carry, e.g. 7
        // gives next Monday.
        calendar.add(Calendar.DAY_OF_MONTH, index);
        return getDateTimeText(calendar.getTime(), DATE);
    }

    /**
     * "yyyy-MM-dd" of today plus days (negative for earlier days).
     */
    public static String getPreOrLaterDateString(int days) {
        return getDateStringLater(days, DATE);
    }

    public static String getDateStringLater(int days, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getDateTimeText(calendar.getTime(), format);
    }

    public static String getPreOrNextDateTime(String format, int days) {
        return getDateStringLater(days, format);
    }

    public static String getYesterdayText() {
        return getPreOrLaterDateString(-1);
    }

    public static String getSpecifiedDayBefore(String date) {
        return plusDays(date, -1);
    }

    public static String getSpecifiedDayAfter(String date) {
        return plusDays(date, 1);
    }

    private static String plusDays(String date, int days) {
        // An unreadable date starts from today, so the result is then yesterday or tomorrow.
        Calendar calendar = string2Calendar(date, DATE);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getDateTimeText(calendar.getTime(), DATE);
    }

    /**
     * month counts from 1.
     */
    public static String getFirstDayOfMonthByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time fields so the result is midnight; month - 1 because Calendar
        // months count from 0.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return getDateTimeText(calendar.getTime(), DATE);
    }

    public static String getLastDayOfMonthByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum gives the real length of that month, e.g. 2020 and 2 give "2020-02-29".
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getDateTimeText(calendar.getTime(), DATE);
    }

    /**
     * Opens the date-time wheels at now: year, month and day when showDate, hour and minute when
     * showTime.
     */
    public static void selectDateTime(Activity activity, String title, boolean isDialog, boolean showDate,
                                      boolean showTime, OnTimeSelectListener listener) {
        // The flags are year, month, day, hour, minute and second, so the seconds wheel stays
        // hidden here.
        showPicker(activity, title, isDialog, new boolean[]{showDate, showDate, showDate, showTime, showTime, false},
                listener);
    }

    /**
     * As selectDateTime, with a seconds wheel when showTime.
     */
    public static void selectDateTimeWithSecond(Activity activity, String title, boolean isDialog, boolean showDate,
                                                boolean showTime, OnTimeSelectListener listener) {
        showPicker(activity, title, isDialog, new boolean[]{showDate, showDate, showDate, showTime, showTime, showTime},
                listener);
    }

    /**
     * Year and month; the callback gets "yyyy-MM".
     */
    public static void selectMonth(Activity activity, String title, StringCallback callback) {
        // The listener turns the picked Date into text before calling back, so callers see only
        // "yyyy-MM".
        showPicker(activity, title, false, new boolean[]{true, true, false, false, false, false},
                (date, v) -> callback.fun(getDateTimeText(date, "yyyy-MM")));
    }

    /**
     * Year only; the callback gets "yyyy".
     */
    public static void selectYear(Activity activity, String title, StringCallback callback) {
        showPicker(activity, title, false, new boolean[]{true, false, false, false, false, false},
                (date, v) -> callback.fun(getDateTimeText(date, "yyyy")));
    }

    public static void selectDateWithAMPM(Activity activity, String title, boolean isDialog, TimePickerCallback callback) {
        selectDateWithAMPM(activity, title, null, isDialog, callback);
    }

    /**
     * A day, then 上午 or 下午; the callback gets e.g. "2020-01-02 上午". restrict is the form field's
     * JSON: scopeType "beforeInput" allows days up to today, "afterInput" from today on.
     */
    public static void selectDateWithAMPM(Activity activity, String title, String restrict, boolean isDialog,
                                          TimePickerCallback callback) {
        // There are two steps: the day wheels' listener opens an XPopup list of 上午 and 下午, and
        // callback runs only from a choice in that list.
        TimePickerBuilder builder = new TimePickerBuilder(activity, (date, v) -> {
            String day = getDateTimeText(date, DATE);
            new XPopup.Builder(activity)
                    .asCenterList("请选择", new String[]{AM, PM}, (position, text) -> callback.fun(day + " " + text))
                    .show();
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(title)
                .setDate(Calendar.getInstance())
                .isDialog(isDialog);
        String scopeType = null;
        // restrict is read as JSON only when it passes ValidateUtil.isStringValid and starts with
        // "{". Any other restrict, or any other scopeType, leaves the range open.
        if (ValidateUtil.isStringValid(restrict) && restrict.trim().startsWith("{")) {
            JSONObject jo = JSON.parseObject(restrict);
            scopeType = jo.getString("scopeType");
        }
        if ("beforeInput".equals(scopeType) || "afterInput".equals(scopeType)) {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // The open side reaches 100 years away and the other side stops at now, which gives
            // beforeInput its "up to today" limit and afterInput its "from today" limit.
            if ("beforeInput".equals(scopeType)) {
                start.add(Calendar.YEAR, -100);
            } else {
                end.add(Calendar.YEAR, 100);
            }
            builder.setRangDate(start, end);
        }
        builder.build().show();
    }

    private static void showPicker(Activity activity, String title, boolean isDialog, boolean[] type,
                                   OnTimeSelectListener listener) {
        new TimePickerBuilder(activity, listener)
                .setType(type)
                .setTitleText(title)
                .setDate(Calendar.getInstance())
                .isDialog(isDialog)
                .build()
                .show();
    }
}
