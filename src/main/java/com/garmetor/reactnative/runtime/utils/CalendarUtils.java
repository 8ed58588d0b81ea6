/*
 * Adds a one-time event with a pop-up reminder to the device calendar for a React Native caller
 * and reports the outcome through its Callback. addCalendarEvent first asks for read and write
 * calendar permission. Once both are granted, it takes the id of the first calendar row, inserts
 * the event, and then inserts a reminder linked to the new event's id. Every outcome, success or
 * failure, goes through sendCallback as a map with a boolean "result" and a "message" string.
 */
package com.garmetor.reactnative.runtime.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Calendar related apis.
 */
public class CalendarUtils {

    public static final String TAG = "CalendarUtils";

    /**
     * Content URIs for the calendar provider's calendars, events and reminders tables; each is
     * parsed with Uri.parse where it is used.
     */
    private static String CALANDER_URL = "content://com.android.calendar/calendars";
    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

    public static void addCalendarEvent(final Activity activity, final Callback callback,
                                        String title, final String location, String timeStr,
                                        final int timeOffset, final String note) {
        final WritableMap wMap = new WritableNativeMap();
        // Granted permission names arrive one call at a time, so the work waits until both
        // calendar permissions are in this list.
        final List<String> permissions = new ArrayList<>(2);
        PermissionUtil.instance().with(activity)
                .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .request(new PermissionCallBack() {
                    private boolean answered;
                    @Override
                    public void onRequestAllow(String permissionName) {
                        permissions.add(permissionName);
                        if (permissions.contains(Manifest.permission.READ_CALENDAR) &&
                                permissions.contains(Manifest.permission.WRITE_CALENDAR)) {
                            // 获取日历的ID
                            int calendarId = checkAndAddCalendarAccount(activity);
                            // A negative id means the query gave no cursor or no calendar row
                            // exists, so there is nowhere to put the event.
                            if (calendarId < 0) {
                                Log.d(TAG, "addCalendarEvent: " + calendarId);
                                sendCallback(wMap, callback, false, "无日历账号,无法添加提醒");
                                return;
                            }

                            ContentValues event = new ContentValues();
                            ContentValues reminder = new ContentValues();
                            TimeZone tz = TimeZone.getDefault();
                            // Start and end are the same parsed instant, so the event has zero
                            // length; the time is read in the default zone, whose id is also
                            // stored as the event's time zone.
                            event.put(Events.DTSTART, getStringToDate(timeStr));
                            event.put(Events.DTEND, getStringToDate(timeStr));
                            event.put(Events.TITLE, title);
                            event.put(Events.DESCRIPTION, note);
                            event.put(Events.CALENDAR_ID, calendarId);
                            event.put(Events.EVENT_LOCATION, location);
                            event.put(Events.EVENT_TIMEZONE, tz.getID());
                            event.put(Events.HAS_ALARM, 1);
                            Uri newEvent = activity.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event);//插入会议
                            // A null Uri from insert means the provider created no row; no
                            // reminder is attempted then.
                            if (newEvent == null) {
                                sendCallback(wMap, callback, false, "添加日历提醒失败");
                                return;
                            }

                            //插入会议提醒
                            reminder.put(Reminders.EVENT_ID, newEvent.getLastPathSegment());
                            // The reminder is tied to the event by the last path segment of its
                            // Uri, the new row id; timeOffset goes through integer division by 60
                            // to give minutes before the start, so 900 becomes 15 and 90 becomes
                            // 1.
                            reminder.put(Reminders.MINUTES, timeOffset / 60);
                            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                            // Only a successful reminder insert reports success; the event row
                            // stays in place when this insert fails.
                            if (activity.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), reminder) == null) {
                                sendCallback(wMap, callback, false, "添加日历提醒失败");
                            } else {
                                sendCallback(wMap, callback, true, "添加提醒成功");
                            }
                        }
                    }

                    @Override
                    public void onRequestRefuse(String permissionName) {
                        answerRefused();
                    }

                    @Override
                    public void onRequestNeverAsk(String permissionName) {
                        answerRefused();
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        answerRefused();
                    }

                    // Only the first failure answers the callback, which may be invoked once.
                    private void answerRefused() {
                        if (!answered) {
                            answered = true;
                            sendCallback(wMap, callback, false, "申请权限失败");
                        }
                    }
                });
    }

    /**
     * 检查是否存在现有账户，存在则返回账户id，否则返回-1
     */
    private static int checkAndAddCalendarAccount(Activity activity) {
        // Only reads: it queries every calendar with no projection, filter or sort order and
        // returns the _ID of the first row, with -1 for both a null cursor and an empty result.
        Cursor cursor = activity.getContentResolver().query(Uri.parse(CALANDER_URL), null,
                null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        // The finally block closes the cursor on each return from this block.
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Parses text in the pattern "yyyy-MM-dd HH:mm" in the default time zone and returns epoch
     * milliseconds; date starts as the current time, so an unparseable string prints a stack trace
     * and yields now.
     */
    private static long getStringToDate(String dateString) {
        String strPattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(strPattern);
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * Writes into the one map created per addCalendarEvent call and invokes the callback with it;
     * each caller returns right after, so one path sends one answer.
     */
    private static void sendCallback(WritableMap wMap, Callback callback, boolean isSuccess, String message) {
        wMap.putBoolean("result", isSuccess);
        wMap.putString("message", message);
        callback.invoke(wMap);
    }

}
