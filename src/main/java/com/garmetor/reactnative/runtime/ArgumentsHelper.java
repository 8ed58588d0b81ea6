/*
 * Converts Android intent extras, bundles and plain Java objects into React Native
 * WritableNativeMap instances for the JS bridge. Each public makeNativeMap overload collects
 * key/value pairs, either bundle keys or public instance fields read by reflection, and passes
 * each pair to addEntry. addEntry picks a typed put based on the value's runtime type. Nested
 * Serializable or Parcelable values recurse back into the matching overload, so an object graph
 * becomes nested maps. A value of no handled type throws IllegalArgumentException, which ends the
 * whole conversion.
 */
package com.garmetor.reactnative.runtime;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class ArgumentsHelper {

    public static WritableNativeMap makeNativeMap(Intent intent) {
        // getExtras is null when the intent carries no extras, and the Bundle overload then
        // returns an empty map.
        return makeNativeMap(intent.getExtras());
    }

    public static WritableNativeMap makeNativeMap(Bundle bundle) {
        WritableNativeMap params = new WritableNativeMap();

        if (bundle == null) {
            return params;
        }

        for (String key : bundle.keySet()) {
            Object obj = bundle.get(key);
            addEntry(params, key, obj);
        }

        return params;
    }

    public static WritableNativeMap makeNativeMap(Serializable serializable) {
        WritableNativeMap params = new WritableNativeMap();
        if (serializable == null) {
            return params;
        }

        // getFields returns only public fields, inherited ones included, so private state is never
        // exported.
        for (Field field : serializable.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            SerializedName annotation = field.getAnnotation(SerializedName.class);
            // A Gson SerializedName annotation renames the key so it matches the object's JSON
            // form; without one the Java field name is used.
            String key = annotation != null ? annotation.value() : field.getName();

            try {
                Object d = field.get(serializable);
                addEntry(params, key, d);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    public static WritableNativeMap makeNativeMap(Parcelable parcelable) {
        WritableNativeMap params = new WritableNativeMap();
        if (parcelable == null) {
            return params;
        }

        for (Field field : parcelable.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Unlike the Serializable overload, this one ignores SerializedName and always uses
            // the raw field name.
            String key = field.getName();

            try {
                Object d = field.get(parcelable);
                addEntry(params, key, d);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    private static void addEntry(WritableNativeMap params, String key, Object obj) {
        if (obj == null) {
            params.putNull(key);
        } else if (obj instanceof Boolean) {
            params.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Integer) {
            params.putInt(key, (Integer) obj);
        } else if (obj instanceof Number) {
            params.putDouble(key, ((Number) obj).doubleValue());
        } else if (obj instanceof String) {
            params.putString(key, (String) obj);
        } else if (obj instanceof WritableNativeArray) {
            params.putArray(key, (WritableNativeArray) obj);
        } else if (obj instanceof WritableNativeMap) {
            params.putMap(key, (WritableNativeMap) obj);
        } else if (obj instanceof List) {
            params.putArray(key, Arguments.makeNativeArray((List) obj));
        } else if (obj.getClass().isArray()) {
            params.putArray(key, Arguments.makeNativeArray(obj));
        } else if (obj instanceof Serializable) {
            // An object that implements both Serializable and Parcelable takes this branch, so its
            // SerializedName keys are honoured.
            params.putMap(key, makeNativeMap((Serializable) obj));
        } else if (obj instanceof Parcelable) {
            params.putMap(key, makeNativeMap((Parcelable) obj));
        } else {
            throw new IllegalArgumentException("Could not convert " + obj.getClass());
        }
    }
}
