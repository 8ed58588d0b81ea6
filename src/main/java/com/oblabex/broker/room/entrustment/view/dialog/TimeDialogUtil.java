/*
 * Builds a bottom-wheel picker for choosing a follow-up date and time, then reports the choice as
 * a text timestamp. init must run first: it moves the start time out of night hours, derives a
 * range from that start to seven days later, and fills three display lists (dates, hours 0–23,
 * minutes 00–59) with matching key lists. show turns the chosen indexes back into keys and calls
 * the dateListener. The Calendar fields are shared state between these steps, and getDateList
 * advances the start calendar as it walks the range.
 */
package com.oblabex.broker.room.entrustment.view.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.SparseIntArray;

import com.garmetor.widget.mgbottomwheel.MGBottomWheel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeDialogUtil {

    private Context mContext;

    private long currentDate;
    private long selectedDate;
    private List<List<String>> mWheelTime = new ArrayList<>();

    private List<String> dateKeyList = new ArrayList<>();
    private List<String> dateValueList = new ArrayList<>();
    private List<String> hourKeyList = new ArrayList<>();
    private List<String> hourValueList = new ArrayList<>();
    private List<String> minuteKeyList = new ArrayList<>();
    private List<String> minuteValueList = new ArrayList<>();

    private dateListener listener;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMin;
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

    private Calendar mCalendar;
    /**
     * Holds selectedDate; only its hour and minute end up as the initial wheel positions.
     */
    private Calendar mSeleCalendar;
    /**
     * Start plus MILLIS_SEVEN_DAY in plain milliseconds, not seven calendar days; getDateList
     * stops after this instant.
     */
    private Calendar mEndCalendar;
    /**
     * 一秒钟毫秒数
     */
    private static final long MILLIS_PER_SECOND = (1000);
    /**
     * 一分钟毫秒数
     */
    private static final long MILLIS_PER_MINUTE = (60 * MILLIS_PER_SECOND);
    /**
     * 一小时毫秒数
     */
    private static final long MILLIS_PER_HOUR = (60 * MILLIS_PER_MINUTE);
    /**
     * 一天毫秒数
     */
    private static final long MILLIS_PER_DAY = (24 * MILLIS_PER_HOUR);

    /**
     * 7 × 86,400,000 = 604,800,000 ms.
     */
    private final long MILLIS_SEVEN_DAY = (7 * MILLIS_PER_DAY);

    /**
     * Maps wheel column (0 date, 1 hour, 2 minute) to the index shown first.
     */
    private SparseIntArray mWheelSelected = new SparseIntArray();

    /**
     * init data
     *
     * @param currentDate  开始时间
     * @param selectedDate 选中时间
     * @param listener     返回
     */
    public void init(Context context, long currentDate, long selectedDate, dateListener listener) {
        this.mContext = context;
        this.currentDate = currentDate;
        this.selectedDate = selectedDate;
        this.listener = listener;
        // initDate must come first because initDisplay reads mCalendar and mEndCalendar.
        initDate();
        initDisplay();
        // The date wheel starts on the last day of the range, not on selectedDate's day.
        mWheelSelected.put(0, dateValueList.size() - 1);
        // Hour and minute values equal their list indexes, since the lists run 0–23 and 0–59.
        mWheelSelected.put(1, mHour);
        mWheelSelected.put(2, mMin);
    }

    /**
     * init date
     */
    private void initDate() {

        // Example: a start of 22:15 becomes 08:00 on the next day, and 06:40 becomes 08:00 on the
        // same day.
        currentDate = setCorrectCalender(currentDate);

        mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTimeInMillis(currentDate);

        mSeleCalendar = Calendar.getInstance(Locale.CHINA);
        mSeleCalendar.setTimeInMillis(selectedDate);

        mEndCalendar = Calendar.getInstance(Locale.CHINA);
        mEndCalendar.setTimeInMillis(mCalendar.getTimeInMillis() + MILLIS_SEVEN_DAY);

        mStartYear = mCalendar.get(Calendar.YEAR);
        mStartMonth = mCalendar.get(Calendar.MONTH) + 1;
        mStartDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mStartHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mStartMin = mCalendar.get(Calendar.MINUTE);
        mStartSecond = mCalendar.get(Calendar.SECOND);

        mYear = mSeleCalendar.get(Calendar.YEAR);
        mMonth = mSeleCalendar.get(Calendar.MONTH) + 1;
        mDay = mSeleCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = mSeleCalendar.get(Calendar.HOUR_OF_DAY);
        mMin = mSeleCalendar.get(Calendar.MINUTE);

        mEndYear = mEndCalendar.get(Calendar.YEAR);
        mEndMonth = mEndCalendar.get(Calendar.MONTH) + 1;
        mEndDay = mEndCalendar.get(Calendar.DAY_OF_MONTH);
        mEndHour = mEndCalendar.get(Calendar.HOUR_OF_DAY);
        mEndMin = mEndCalendar.get(Calendar.MINUTE);

    }

    private long setCorrectCalender(long currentDate) {
        Calendar correctCalendar = Calendar.getInstance(Locale.CHINA);
        correctCalendar.setTimeInMillis(currentDate);
        // The window test reads the device clock, not the passed currentDate; adding four hours to
        // a time between 21:30 and midnight always lands on the next day before it is pinned to
        // 08:00:00.000.
        if (isCurrentInTimeScope(21, 30, 0, 0)) {
            Calendar toCalendar = Calendar.getInstance(Locale.CHINA);
            toCalendar.setTimeInMillis(currentDate + 4 * MILLIS_PER_HOUR);
            toCalendar.set(Calendar.HOUR_OF_DAY, 8);
            toCalendar.set(Calendar.MINUTE, 0);
            toCalendar.set(Calendar.SECOND, 0);
            toCalendar.set(Calendar.MILLISECOND, 0);
            currentDate = toCalendar.getTimeInMillis();
        } else if (isCurrentInTimeScope(0, 0, 8, 0)) {
            correctCalendar.set(Calendar.HOUR_OF_DAY, 8);
            correctCalendar.set(Calendar.MINUTE, 0);
            correctCalendar.set(Calendar.SECOND, 0);
            correctCalendar.set(Calendar.MILLISECOND, 0);
            currentDate = correctCalendar.getTimeInMillis();
        }
        return currentDate;
    }

    /**
     * 判断当前时间是否在 [startHour, startMinute] 和 [endHour, endMinute]
     * 说明：startTime如果smaller，则默认startTime时间为第一天，两者时间比较大小在同一天
     * startTime如果比endTime大，会理解成startTime的时间比endTime时间大一天
     *
     * @param startHour   开始小时
     * @param startMinute 开始分钟
     * @param endHour     结束小时
     * @param endMinute   结束分钟
     */
    public static boolean isCurrentInTimeScope(int startHour, int startMinute,
                                               int endHour, int endMinute) {
        long currentTime = System.currentTimeMillis();

        Calendar current = Calendar.getInstance(Locale.CHINA);
        current.setTimeInMillis(currentTime);

        Calendar start = Calendar.getInstance(Locale.CHINA);
        start.setTimeInMillis(currentTime);
        // Only hour and minute are overwritten, so start and end keep the current second and
        // millisecond, and the bounds act at minute precision and are inclusive.
        start.set(Calendar.HOUR_OF_DAY, startHour);
        start.set(Calendar.MINUTE, startMinute);

        Calendar end = Calendar.getInstance(Locale.CHINA);
        end.setTimeInMillis(currentTime);
        end.set(Calendar.HOUR_OF_DAY, endHour);
        end.set(Calendar.MINUTE, endMinute);

        // Normal window within one day, for example 00:00–08:00: true when start ≤ now ≤ end.
        if (start.before(end)) {
            if (current.before(start)) {
                return false;
            } else {
                return !current.after(end);
            }
        } else {
            // Wrapping window such as 21:30–00:00: start moves to yesterday 21:30, so a time just
            // after midnight still matches.
            start.setTimeInMillis(start.getTimeInMillis() - MILLIS_PER_DAY);
            if (!current.before(start) && !current.after(end))
                return true;

            Calendar temp = Calendar.getInstance(Locale.CHINA);
            temp.setTimeInMillis(start.getTimeInMillis() + MILLIS_PER_DAY);
            // Otherwise now matches if it is at or after today's start, for example 22:00 against
            // 21:30.
            return !current.before(temp);
        }
    }

    private void initDisplay() {
        getDateList();
        getHourData();
        getMinuteData();
    }

    /**
     * 获取年月日时间显示
     */
    private void getDateList() {
        dateKeyList.clear();
        dateValueList.clear();
        // The loop is inclusive of the end instant, so it normally yields eight days: the start
        // day plus seven. It moves mCalendar forward, so this runs once per initDate.
        while (mCalendar.getTimeInMillis() <= mEndCalendar.getTimeInMillis()) {
            String key = date2String3(mCalendar.getTime(), "yyyy-MM-dd");
            dateKeyList.add(key);
            // The display value is the locale date followed by the weekday in parentheses, while
            // the key stays yyyy-MM-dd for building the result.
            String value = DateUtils.formatDateTime(mContext, mCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE) + "(" + DateUtils.formatDateTime(mContext, mCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY) + ")";
            dateValueList.add(value);
            mCalendar.add(Calendar.DATE, 1);
        }

    }

    /**
     * 获取小时显示
     */
    private void getHourData() {
        hourKeyList.clear();
        hourValueList.clear();
        for (int i = 0; i < 24; i++) {
            // Hour keys are not zero-padded, so 9 o'clock gives "9".
            String key = i + "";
            hourKeyList.add(key);
            String value = i + "时";
            hourValueList.add(value);
        }
    }

    /**
     * 获取分钟显示
     */
    private void getMinuteData() {
        minuteKeyList.clear();
        minuteValueList.clear();
        for (int i = 0; i < 60; i++) {
            // Minute keys are padded to two digits, so 5 gives "05".
            String key = String.format("%02d", i);
            minuteKeyList.add(key);
            String value = String.format("%02d", i) + "分";
            minuteValueList.add(value);
        }
    }

    /**
     * 显示时间选择弹窗
     */
    public void show() {
        // Column order here fixes the indexes the listener reads: 0 date, 1 hour, 2 minute.
        mWheelTime.add(dateValueList);
        mWheelTime.add(hourValueList);
        mWheelTime.add(minuteValueList);
        new MGBottomWheel.Builder().data(mWheelTime).title("跟进时间").listener(selectedData -> {

            // Despite their names, these three indexes are the date, hour and minute columns.
            int yearIndex = selectedData.get(0, 0);
            int monthIndex = selectedData.get(1, 0);
            int dayIndex = selectedData.get(2, 0);

            // Example: third date, hour index 9 and minute index 5 give that date's key + "
            // 9:05:00".
            String time = dateKeyList.get(yearIndex) + " " + hourKeyList.get(monthIndex) + ":" + minuteKeyList.get(dayIndex) + ":00";
            if (listener != null) {
                listener.submit(time);
            }
        }).selectedData(mWheelSelected).build().show(((AppCompatActivity) mContext).getSupportFragmentManager());

    }

    /**
     * 设置时间日期选择回调
     */
    public interface dateListener {
        /**
         * Receives a string shaped like "yyyy-MM-dd H:mm:00".
         */
        void submit(String date);
    }

    /**
     * 时间转换
     */
    public static String date2String3(Date date, String pattern) {
        // A new formatter is made on each call with the default locale, so no instance is shared
        // between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }
}
