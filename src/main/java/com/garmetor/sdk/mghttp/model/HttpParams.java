/*
 * Stores request parameters; putting an existing key replaces its value but keeps its first
 * position, and null values stay until BaseRequest.paramsMap drops them.
 */
package com.garmetor.sdk.mghttp.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按添加顺序保存
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(Map<String, String> params) {
        urlParamsMap.putAll(params);
    }
}
