/*
 * Converts between epoch times (milliseconds or seconds) and text, and renders relative labels.
 * Formats use Locale.CHINA in the device's default time zone. Day-based comparisons go through
 * startOfDay, so "today" and "yesterday" follow local midnights.
 */
package com.oblabex.commonlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Day pattern shared by formatting and parsing.
     */
    private static final String DAY = "yyyy-MM-dd";

    /**
     * The current time in milliseconds since the epoch (GMT).
     */
    public static long getGMTime2() {
        return System.currentTimeMillis();
    }

    /**
     * The current time in seconds since the epoch.
     */
    public static long getGMTime1() {
        // Integer division drops the milliseconds, so 1500 ms becomes 1 s.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * A millisecond time as a day, e.g. 2019-05-01.
     */
    public static String formatDate(long millis) {
        // A new SimpleDateFormat is made per call, because instances keep mutable state.
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date(millis));
    }

    public static String getTodayDate() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getYesterdayDate() {
        // Exactly 24 hours before now, then formatted as a day.
        return formatDate(System.currentTimeMillis() - 24L * 3600 * 1000);
    }

    /**
     * The time in milliseconds the given number of days ago.
     */
    public static long getBeforedaysDate(int days) {
        // 24L makes the product long. For days = 30, the result of 2,592,000,000 ms would overflow
        // an int.
        return System.currentTimeMillis() - days * 24L * 3600 * 1000;
    }

    /**
     * A day such as 2019-05-01 in seconds since the epoch; 0 when it can't be read.
     */
    public static long getString2Date(String day) {
        try {
            // The day is read as local midnight and returned in seconds. Only ParseException is
            // caught.
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(day).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A date with or without its time of day (2019-05-01 12:30:00, 2019-05-01 12:30, 2019-05-01)
     * in seconds since the epoch; 0 when it can't be read.
     */
    public static long getStringToDate(String time) {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DAY};
        // Longest pattern first: parse ignores trailing text, so trying the day pattern first
        // would read "2019-05-01 12:30" and drop the time.
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000L;
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * Whether the second millisecond time falls on a later day than the first.
     */
    public static boolean judgeTime2Time(long first, long second) {
        // Compares local midnights, so 23:59 and 00:01 the next morning give true.
        return startOfDay(second) > startOfDay(first);
    }

    /**
     * A past millisecond time as seen from now: 刚刚, N分钟前, N小时前, 昨天, else its day.
     */
    public static String timeCompare(long time, long now) {
        // Truncated to whole minutes. A time in the future gives a negative count and so "刚刚".
        long minutes = (now - time) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (startOfDay(time) == startOfDay(now)) {
            // Same local day, shown in whole hours: 150 minutes gives "2小时前".
            return minutes / 60 + "小时前";
        } else if (startOfDay(now) - startOfDay(time) == 24L * 3600 * 1000) {
            return "昨天";
        }
        return formatDate(time);
    }

    /**
     * A millisecond time as seen from now: its time of day when it is today, 昨天 with the time
     * when yesterday, else its day and time.
     */
    public static String timeCompare2(long time, long now) {
        // Formatted up front, because both the today and yesterday branches use it.
        String hourMin = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        if (startOfDay(time) == startOfDay(now)) {
            return hourMin;
        } else if (startOfDay(now) - startOfDay(time) == 24L * 3600 * 1000) {
            return "昨天 " + hourMin;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * A time in seconds as its time of day, e.g. 12:30.
     */
    public static String timeStampToTime(long seconds) {
        // Takes seconds, not milliseconds, multiplying by 1000 before formatting.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * The time left from now until end (both in milliseconds) in hours and minutes, e.g. 5小时20分.
     */
    public static String timeStampToFormatHourMin(long now, Long end) {
        // Unboxing a null end throws NullPointerException. If end has passed, the minutes clamp to
        // 0, giving "0小时0分". Example: 19,200,000 ms is 320 minutes, giving "5小时20分".
        long minutes = Math.max(0, (end - now) / 60000L);
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }

    /**
     * Local midnight of the day containing millis, in the default time zone.
     */
    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
