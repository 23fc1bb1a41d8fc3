/*
 * Static helpers that load a millisecond timestamp into a default-zone Calendar, replace some
 * fields and read the result back, plus a whole-day difference. Each setter rebuilds the moment
 * with Calendar.set(year, month, day, hour, minute, second), so milliseconds carry over unchanged
 * and out-of-range values roll into the next unit under Calendar's default lenient mode.
 */
package com.dravator.xinhuasdk.widget.loading.picker;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /*---------------------------天差值------------------------*/

    public static int daysBetween(Calendar from, Calendar to) {
        // Integer division drops partial days: from 00:00 one day to 23:00 the next is 47 hours,
        // 169200000 ms, giving 1; the result is negative when to precedes from.
        return (int) ((to.getTimeInMillis() - from.getTimeInMillis()) / (1000 * 60 * 60 * 24));
    }

    /**
     * 将 date 的年月日合并到 time
     * time 的时分秒和 date 的年月日合并
     */
    public static long mergeDate(long time, long date) {
        // Only year, month and day come from date; hour, minute, second and milliseconds stay
        // those of time.
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTimeInMillis(date);
        int year = calendarDate.get(Calendar.YEAR);
        int month = calendarDate.get(Calendar.MONTH);
        int day = calendarDate.get(Calendar.DAY_OF_MONTH);

        Calendar calendarTarget = Calendar.getInstance();
        calendarTarget.setTimeInMillis(time);
        calendarTarget.set(year, month, day,
                calendarTarget.get(Calendar.HOUR_OF_DAY),
                calendarTarget.get(Calendar.MINUTE),
                calendarTarget.get(Calendar.SECOND));

        return calendarTarget.getTimeInMillis();
    }

    /**
     * 合并日期的年月日 和 时间的时分
     *
     * @param date 取 年月日及秒数值 忽略其他
     * @param time 只取时间的时分数值 忽略其他
     */
    public static long mergeTimeOfDay(Date date, Date time) {
        // Hour and minute come from time; year, month, day, second and milliseconds stay those of
        // date, via setHourMinute.
        Calendar calendarTime = Calendar.getInstance();
        calendarTime.setTime(time);
        int hour = calendarTime.get(Calendar.HOUR_OF_DAY);
        int minute = calendarTime.get(Calendar.MINUTE);
        return setHourMinute(date.getTime(), hour, minute);
    }

    /*--------------------------modify the time------------------------*/

    public static long setHourMinute(long time, int hour, int minute) {
        // Seconds and milliseconds of time are kept; hour and minute replace the old ones, and a
        // value like hour 25 rolls into the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, hour, minute, calendar.get(Calendar.SECOND));
        return calendar.getTimeInMillis();
    }

    /**
     * Only the year changes; a February 29 moved to a non-leap year rolls to March 1.
     */
    public static long setYear(long time, int year) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    /**
     * month is zero-based as in Calendar.MONTH; day 31 moved to month 1 (February) in a non-leap
     * year rolls to March 3.
     */
    public static long setMonth(long time, int month) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    /**
     * A day past the month's end rolls forward, e.g. day 31 in a 30-day month gives the 1st of the
     * next month; day 0 gives the last day of the previous month.
     */
    public static long setDay(long time, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    /**
     * hour is the 24-hour field, 0 to 23; larger values roll into following days.
     */
    public static long setHour(long time, int hour) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    public static long setMinute(long time, int minute) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int second = c.get(Calendar.SECOND);
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    /**
     * Only the seconds change; milliseconds are kept.
     */
    public static long setSecond(long time, int second) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }
}
