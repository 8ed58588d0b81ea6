/*
 * One eagerly built instance, returned by getIntance, forwards each event id and its JSON
 * properties unchanged to GrowingIO's shared tracker.
 */
package com.oblabex.commonlib.util;

import com.growingio.android.sdk.collection.GrowingIO;

import org.json.JSONObject;

/**
 * Custom analytics events, sent through GrowingIO.
 */
public class GIOUtil {

    private static final GIOUtil INSTANCE = new GIOUtil();

    public static GIOUtil getIntance() {
        return INSTANCE;
    }

    public void track(String eventId, JSONObject properties) {
        GrowingIO.getInstance().track(eventId, properties);
    }
}
