/*
 * Lets JavaScript add a calendar event: addToCalendar copies the event details from the map into
 * instance fields, then schedules CalendarUtils.addCalendarEvent on the UI queue thread with the
 * current activity and the saved callback.
 */
package com.garmetor.reactnative.runtime.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.garmetor.reactnative.runtime.utils.CalendarUtils;

public class MGCalendar extends ReactContextBaseJavaModule{

    private ReactApplicationContext rnContext;
    private Callback callback;
    private String title = "";
    private String location = "";
    private String time = "";
    private int timeOffset = 0;
    private String note = "";

    MGCalendar(ReactApplicationContext reactContext) {
        super(reactContext);
        this.rnContext = reactContext;
    }

    @ReactMethod
    public void addToCalendar(ReadableMap map, Callback callback){
        // A null map is ignored and the callback is never invoked.
        if (map != null) {
            this.callback = callback;
            title = map.getString("title");
            location = map.getString("location");
            time = map.getString("startTimes");
            timeOffset = map.getInt("timeOffset");
            note = map.getString("notes");
            checkCalendarPermission();
        }
    }

    private void checkCalendarPermission() {
        // Without a current activity the request is dropped silently and the callback is not
        // called.
        if (rnContext.getCurrentActivity() == null)
            return;

        // The lambda reads the fields when it runs on the UI queue, not when it is posted, so it
        // uses whatever values they hold at that moment.
        rnContext.runOnUiQueueThread(() -> {
            CalendarUtils.addCalendarEvent(
                    rnContext.getCurrentActivity(),
                    callback,
                    title,
                    location,
                    time,
                    timeOffset,
                    note
            );
        });
    }


    @Override
    public String getName() {
        return "MGCalendar";
    }
}
