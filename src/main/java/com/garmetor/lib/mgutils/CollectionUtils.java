/*
 * Turns the text of one JSON object into a flat map of string values.
 */
package com.garmetor.lib.mgutils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Collection helpers.
 */
public class CollectionUtils {

    /**
     * Reads a JSON object into a map of its keys to their values as text; null when the text is
     * not a JSON object.
     */
    public static Map<String, String> toMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // HashMap keeps no key order.
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text, so a nested object or array is kept as
                // its JSON text, e.g. {"a":{"b":1}} maps a to {"b":1}.
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
