/*
 * Converts objects to and from JSON for IJsonFormatLoader callers, using one Gson instance per
 * loader.
 */
package com.oblabex.commonlib.jsonloader;

import com.garmetor.sdk.mgjsonformatloader.IJsonFormatLoader;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JsonFormatLoaderManager 的 Gson 实现，由 Application 设置
 */
public class GsonJsonFormatLoader implements IJsonFormatLoader {
    /**
     * Marked transient so the Gson instance is left out if this loader is Java-serialized.
     */
    private final transient Gson gson = new Gson();

    @Override
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        // Use this form for generic targets such as List<Foo>, whose type arguments a Class cannot
        // carry.
        return gson.fromJson(json, type);
    }
}
