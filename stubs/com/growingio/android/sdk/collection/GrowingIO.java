// Stands in for GrowingIO's com.growingio.android.sdk.collection.GrowingIO (GrowingIO Android SDK,
// not served by Maven Central). Analytics is a service that isn't rebuilt here: custom events are
// taken and recorded nothing, as the other GrowingIO stand-ins do.
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO track(String eventId, JSONObject properties) {
        return this;
    }
}
