/*
 * Formats a Calendar as a midnight date-time string and maps weekday numbers to Chinese weekday
 * characters.
 */
package com.zd.www.edu_app.utils;

import java.util.Calendar;

public class DateUtils {
    /**
     * Fields are not zero-padded, so month index 2 becomes "3", not "03".
     */
    public static String calendarToString(Calendar c){
        //Calendar的月份从0开始，需+1
        return c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH)+" 00:00:00";
    }

    public static String intToWeek(int i){
        String week = "";
        switch (i){
            case 1:week = "一";break;
            case 2:week = "二";break;
            case 3:week = "三";break;
            case 4:week = "四";break;
            case 5:week = "五";break;
            case 6:week = "六";break;
            case 7:week = "日";break;
        }
        return week;
    }
}
