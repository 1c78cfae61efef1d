/*
 * Formats and parses dates with a new SimpleDateFormat for each call, in the China locale and the
 * device time zone. It turns the current time or a given time into text, lists dates counted from
 * today, trims server timestamps for display and parses strictly, with 0 meaning failure.
 * formatTime combines getLongTime and the date formatter to label times from today and yesterday.
 */
package com.belnelia.docstudioforpatient.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间工具，日期格式 yyyy-MM-dd，时间格式 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(Date date, String pattern) {
        // A fresh formatter per call, because SimpleDateFormat keeps internal state and is not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间
     */
    public static String getTime() {
        return format(new Date(), DATE_TIME);
    }

    /**
     * Unlike the other getTime overloads, this one gives only the date part.
     */
    public static String getTime(Date date) {
        return format(date, DATE);
    }

    public static String getTime(long millis) {
        return format(new Date(millis), DATE_TIME);
    }

    public static String getToday() {
        return format(new Date(), DATE);
    }

    public static String getLastYearToday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add keeps the day inside the shorter month, so a leap day maps to the last day
        // of February a year earlier.
        calendar.add(Calendar.YEAR, -1);
        return format(calendar.getTime(), DATE);
    }

    /**
     * 从今天起7天的日期
     */
    public static List<String> getNextServenDays() {
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            days.add(format(calendar.getTime(), DATE));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * 服务器时间 2020-01-02T10:00:00 转为 2020-01-02 10:00:00
     */
    public static String replaceTime(String serverTime) {
        if (serverTime == null) {
            return "";
        }
        String time = serverTime.replace("T", " ");
        // Cuts fractional seconds, so 10:00:00.123 becomes 10:00:00; when there is no dot, indexOf
        // gives -1 and the text is kept whole.
        int dot = time.indexOf('.');
        return dot > 0 ? time.substring(0, dot) : time;
    }

    /**
     * 今天的显示时分，昨天显示“昨天”，其余显示日期
     */
    public static String formatTime(String time) {
        long millis = getLongTime(time);
        if (millis <= 0) {
            return time;
        }
        String day = format(new Date(millis), DATE);
        // Both sides are yyyy-MM-dd strings in the same zone, so the test is by calendar day and
        // not by a 24-hour span.
        if (day.equals(getToday())) {
            return "今天 " + format(new Date(millis), "HH:mm");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (day.equals(format(calendar.getTime(), DATE))) {
            return "昨天 " + format(new Date(millis), "HH:mm");
        }
        return day;
    }

    /**
     * 先按 yyyy-MM-dd HH:mm:ss 解析，不合格再按 yyyy-MM-dd
     */
    public static long getLongTime(String time) {
        long millis = getLongTime(time, DATE_TIME);
        // A date-only text fails the strict full pattern and then parses as midnight of that day.
        return millis > 0 ? millis : getLongTime(time, DATE);
    }

    /**
     * 解析失败返回 0
     */
    public static long getLongTime(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over; parse(String) still ignores any characters left after the pattern.
            sdf.setLenient(false);
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long strToDate(String date) {
        return getLongTime(date, DATE);
    }
}
