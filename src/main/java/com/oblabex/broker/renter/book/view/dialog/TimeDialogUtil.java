/*
 * Builds the data for a three-wheel bottom picker of date, hour and minute, and reports the picked
 * time as one text string. init stores the context, start time and listener. initDate then moves
 * the start to 08:00 when the device clock reads late night or early morning, and fixes a window
 * fourteen days long. initDisplay fills parallel key and label lists for each wheel. show hands
 * the label lists to MGBottomWheel and, on selection, maps the three picked indexes back through
 * the key lists for the listener; init must run before show.
 */
package com.oblabex.broker.renter.book.view.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;

import com.garmetor.widget.mgbottomwheel.MGBottomWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeDialogUtil {
    /**
     * Holds the label lists for the three wheels in date, hour, minute order; show fills it.
     */
    private List<List<String>> mWheelTime = new ArrayList<>();
    /**
     * Each key list runs parallel to its value list: the wheel shows the value at an index, and
     * the callback builds the result from the key at that same index.
     */
    private List<String> dateKeyList = new ArrayList<>();
    private List<String> dateValueList = new ArrayList<>();
    private List<String> hourKeyList = new ArrayList<>();
    private List<String> hourValueList = new ArrayList<>();
    private List<String> minuteKeyList = new ArrayList<>();
    private List<String> minuteValueList = new ArrayList<>();
    private int mStartYear;
    private int mStartMonth;
    private int mStartDay;
    private int mStartHour;
    private int mStartMin;
    private int mStartSecond;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;
    private int mEndHour;
    private int mEndMin;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMin;
    private Calendar mCalendar;
    private Calendar mEndCalendar;
    private long currentDate;
    private Context mContext;
    private dateListener listener;

    private final long MILLIS_PER_SECOND = 1000;
    private final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    private final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    private final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    /**
     * Fourteen days in milliseconds; the date window ends this far after the start.
     */
    private final long MILLIS_SEVEN_DAY = MILLIS_PER_DAY * 14;//两周时间


    /**
     * Order matters here: initDate must set mCalendar and mEndCalendar before initDisplay walks
     * between them. Each list builder clears its lists first, so a repeated init rebuilds them
     * rather than appending.
     */
    public void init(Context context, long currentDate, dateListener listener) {
        this.mContext = context;
        this.currentDate = currentDate;
        this.listener = listener;
        initDate();
        initDisplay();
    }

    private void initDate() {
        // The start may move to 08:00 before the calendars are built, so both the window and the
        // first date entry follow the moved start.
        currentDate = setCorrectCalender(currentDate);
        mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTimeInMillis(currentDate);
        mEndCalendar = Calendar.getInstance(Locale.CHINA);
        // The end is the start plus exactly fourteen days, kept as a Calendar for the loop in
        // getDateList.
        mEndCalendar.setTimeInMillis(mCalendar.getTimeInMillis() + MILLIS_SEVEN_DAY);

        mStartYear = mCalendar.get(Calendar.YEAR);
        mStartMonth = mCalendar.get(Calendar.MONTH) + 1;
        mStartDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mStartHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mStartMin = mCalendar.get(Calendar.MINUTE);
        mStartSecond = mCalendar.get(Calendar.SECOND);

        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH) + 1;
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMin = mCalendar.get(Calendar.MINUTE);


        mEndYear = mEndCalendar.get(Calendar.YEAR);
        mEndMonth = mEndCalendar.get(Calendar.MONTH) + 1;
        mEndDay = mEndCalendar.get(Calendar.DAY_OF_MONTH);
        mEndHour = mEndCalendar.get(Calendar.HOUR_OF_DAY);
        mEndMin = mEndCalendar.get(Calendar.MINUTE);
    }

    /**
     * Both checks read the device clock through isCurrentInTimeScope, not the given time, but the
     * shift is applied to the given time. From 21:30 to midnight the result is the next morning at
     * 08:00:00.000. From midnight to 08:00 it is 08:00 on the same day. At any other time the
     * value comes back unchanged.
     */
    private long setCorrectCalender(long currentDate) {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTimeInMillis(currentDate);
        long time = 0;
        if (isCurrentInTimeScope(21, 30, 0, 0)) {
            Calendar mCalendar2 = Calendar.getInstance(Locale.CHINA);
            // Adding four hours pushes any time after 21:30 past midnight, so setting 08:00 lands
            // on the next day: 22:15 becomes 02:15 next day, then 08:00 next day.
            time = currentDate + MILLIS_PER_DAY / 6;//加4小时
            mCalendar2.setTimeInMillis(time);
            mCalendar2.set(Calendar.HOUR_OF_DAY, 8);
            mCalendar2.set(Calendar.MINUTE, 0);
            mCalendar2.set(Calendar.SECOND, 0);
            mCalendar2.set(Calendar.MILLISECOND, 0);
            currentDate = mCalendar2.getTimeInMillis();
        } else if (isCurrentInTimeScope(0, 0, 8, 0)) {
            c.set(Calendar.HOUR_OF_DAY, 8);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            currentDate = c.getTimeInMillis();
        }
        return currentDate;
    }

    /**
     * Tests whether the device clock falls inside begin to end on today's date, with both ends
     * included. Only hour and minute are set, so all three calendars keep the current seconds and
     * milliseconds.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Calendar currentTime = Calendar.getInstance(Locale.CHINA);
        currentTime.setTimeInMillis(currentTimeMillis);

        Calendar beginTime = Calendar.getInstance(Locale.CHINA);
        beginTime.setTimeInMillis(currentTimeMillis);
        beginTime.set(Calendar.HOUR_OF_DAY, beginHour);
        beginTime.set(Calendar.MINUTE, beginMin);

        Calendar endTime = Calendar.getInstance(Locale.CHINA);
        endTime.setTimeInMillis(currentTimeMillis);
        endTime.set(Calendar.HOUR_OF_DAY, endHour);
        endTime.set(Calendar.MINUTE, endMin);

        // A span within one day, such as 00:00 to 08:00, is a plain inclusive range check.
        if (beginTime.before(endTime)) {
            result = !(currentTime.before(beginTime) || currentTime.after(endTime));
        } else {
            // For a span that crosses midnight, such as 21:30 to 00:00, this first tests
            // yesterday's begin through today's end, which covers the part after midnight.
            beginTime.setTimeInMillis(beginTime.getTimeInMillis() - aDayInMillis);
            result = !(currentTime.before(beginTime) || currentTime.after(endTime));

            Calendar beginTime2 = Calendar.getInstance(Locale.CHINA);
            // Then any time at or after today's begin also counts; for 21:30 to 00:00 this makes
            // 21:30 through 23:59 return true.
            beginTime2.setTimeInMillis(beginTime.getTimeInMillis() + aDayInMillis);
            if (!currentTime.before(beginTime2)) {
                result = true;
            }
        }

        return result;
    }

    private void initDisplay() {
        getDateList();
        getHourData();
        getMinuteData();
    }

    /**
     * 日期 两周时间
     */
    private void getDateList() {
        dateKeyList.clear();
        dateValueList.clear();
        // The loop is inclusive, and the end lies exactly fourteen days on, so it yields fifteen
        // entries: the start day through the same weekday two weeks later. It advances mCalendar
        // itself, so afterwards mCalendar sits one day past mEndCalendar.
        while (mCalendar.getTimeInMillis() <= mEndCalendar.getTimeInMillis()) {
            // The key is yyyy-MM-dd text used in the result; the label shows the localized date
            // with the weekday in brackets.
            String key = date2String3(mCalendar.getTime(), "yyyy-MM-dd");
            dateKeyList.add(key);
            String value = DateUtils.formatDateTime(mContext, mCalendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_DATE) + "(" + DateUtils.formatDateTime(mContext, mCalendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_WEEKDAY) + ")";
            dateValueList.add(value);
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * 小时 8-21
     */
    private void getHourData() {
        hourKeyList.clear();
        hourValueList.clear();
        // Builds fourteen hours, 8 through 21. Keys carry no leading zero, so 8 stays "8" and a
        // result reads like "8:30:00".
        for (int i = 8; i < 22; i++) {
            String key = i + "";
            hourKeyList.add(key);
            String value = i + "时";
            hourValueList.add(value);
        }
    }

    private void getMinuteData() {
        minuteKeyList.clear();
        minuteValueList.clear();
        // Offers only two minute choices, on the hour and half past.
        minuteKeyList.add("00");
        minuteValueList.add("00分");
        minuteKeyList.add("30");
        minuteValueList.add("30分");
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the device's default locale.
     */
    public static String date2String3(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Receives the pick as the date key, hour key and minute key joined as "date H:mm:00".
     */
    public interface dateListener {
        void submit(String time);
    }

    /**
     * The wheel position used in the callback follows this add order: 0 date, 1 hour, 2 minute.
     */
    public void show() {
        mWheelTime.add(dateValueList);
        mWheelTime.add(hourValueList);
        mWheelTime.add(minuteValueList);
        MGBottomWheel.Builder builder = new MGBottomWheel.Builder();
        MGBottomWheel mgBottomWheel = builder.data(mWheelTime)
                .title("修改看房时间")
                .listener(selected -> {
                    // Each picked index points into the matching key list. For example, date index
                    // 0, hour index 1 and minute index 1 give the first date key followed by "
                    // 9:30:00".
                    int date = selected.get(0, 0);
                    int hour = selected.get(1, 0);
                    int minute = selected.get(2, 0);
                    String time = dateKeyList.get(date) + " " + hourKeyList.get(hour) + ":" + minuteKeyList.get(minute) + ":00";
                    if (listener != null) {
                        listener.submit(time);
                    }
                })
                .build();
        // The cast requires the context given to init to be an AppCompatActivity; any other
        // context throws ClassCastException here.
        mgBottomWheel.show(((AppCompatActivity) mContext).getSupportFragmentManager());
    }
}
