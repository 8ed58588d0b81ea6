/*
 * One Gson shared by all callers; a Gson instance can be used from several threads.
 */
package com.garmetor.partner.utils;

import com.google.gson.Gson;

/**
 * The partner library's shared Gson.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
