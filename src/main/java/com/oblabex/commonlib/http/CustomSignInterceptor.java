/*
 * Signs outgoing GET and form POST requests with an MD5 digest and adds the signing headers. Each
 * hook takes one fresh header map from HeaderEngine and sorts it by key. It then builds a text
 * from the HTTP method, a newline, one "key:value" line per header, another newline, and the
 * request path with its sorted parameters, followed by a fixed suffix. The same header map is
 * written onto the request, so the headers sent match the headers signed. The digest goes out as
 * Signature, along with a userId header that is not part of the signed text.
 */
package com.oblabex.commonlib.http;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.interceptor.BaseDynamicInterceptor;
import com.garmetor.sdk.mghttp.utils.HttpLog;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.util.MD5;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;

/***
 *
 * des: 签名拦截器，加密方式：(http method + "\n" + http sorted headers + "\n" + sorted url params query string +key)
 * 之后进行md5加密
 *
 */
public class CustomSignInterceptor extends BaseDynamicInterceptor<CustomSignInterceptor> {
    /**
     * Signs a GET from its query parameters. Example: headers {A:1, B:2} and a parsed path /p with
     * query y=2&x=1 give the text "GET\nA:1\nB:2\n\n/p?x=1&y=2" plus the suffix, before hashing.
     * The double newline comes from the trailing newline of the header block plus the one appended
     * after it.
     */
    @Override
    public Request addGetParamsSign(Request request) throws UnsupportedEncodingException {
        StringBuilder paramsBuilder;
        HttpUrl url = request.url();

        String finalUrl;
        HttpUrl.Builder urlBuilder = url.newBuilder();

        Map<String, String> heads = getHeadParameter(request);
        String headStoreStr = getHeadsStoreStr(heads);
        paramsBuilder = new StringBuilder();

        paramsBuilder.append("GET");
        paramsBuilder.append("\n");

        paramsBuilder.append(headStoreStr);
        paramsBuilder.append("\n");

        Set<String> paramsSet = url.queryParameterNames();
        List<String> keyList = new ArrayList<>();
        keyList.addAll(paramsSet);
        Collections.sort(keyList);
        String paramsValue;
        String paramsKey;
        Map<String, String> paramsMap = new TreeMap<>();

        for (int i = 0; i < keyList.size(); i++) {
            paramsKey = keyList.get(i);
            // For a key repeated in the query, only its first value is signed. A key with no value
            // comes through as null and is later signed as the bare key.
            if (url.queryParameterValues(keyList.get(i)) != null && url.queryParameterValues(keyList.get(i)).size() > 0)
                paramsValue = url.queryParameterValues(keyList.get(i)).get(0);
            else
                paramsValue = "";
            paramsMap.put(paramsKey, paramsValue);
        }
        //添加参数
        finalUrl = getParameterStoreStr(paramsMap, getUrl(parseUrl(request.url().url().toString())));
        if (!TextUtils.isEmpty(finalUrl)) {
            paramsBuilder.append(finalUrl);
        }

        // A fixed suffix is appended before hashing. Any side that checks the digest must append
        // the same suffix to the same text.
        String url_sign = paramsBuilder.append("amluZ2ppcmVuamlheW91").toString();
        String md5Str = MD5.getMD5Str(url_sign);

        Request.Builder requestBuilder = request.newBuilder();
        // Removing the request's own User-Agent first leaves only the one from the header map,
        // because addHeader appends rather than replaces.
        requestBuilder.removeHeader("User-Agent").build();

        for (Map.Entry<String, String> entry : heads.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // OkHttp rejects null header values, so null or empty values are sent as an empty
            // string. This matches the "key:" line the signer wrote for them.
            if (!TextUtils.isEmpty(value)) {
                requestBuilder.addHeader(key, value);
            } else {
                requestBuilder.addHeader(key, "");
            }
        }

        // The URL is rebuilt unchanged. Signature and userId are added after the digest is
        // computed, so neither is covered by it.
        return requestBuilder
                .url(urlBuilder.build())
                .addHeader("Signature", md5Str)
                .addHeader("userId", String.valueOf(AppConfig.getInstance().getUserId()))
                .build();
    }

    @Override
    public Request addPostParamsSign(Request request) throws UnsupportedEncodingException {
        StringBuilder paramsBuilder;
        String finalUrl;
        // Only form bodies are signed. A multipart body, any other body type, or no body at all
        // falls through to the final return unchanged.
        if (request.body() instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();

            Map<String, String> heads = getHeadParameter(request);
            String headStoreStr = getHeadsStoreStr(heads);

            paramsBuilder = new StringBuilder();

            paramsBuilder.append("POST");
            paramsBuilder.append("\n");
            paramsBuilder.append(headStoreStr);
            paramsBuilder.append("\n");

            Map<String, String> paramsMap = new TreeMap<>();
            // Form fields go into a map, so with a repeated field name the last value wins. Query
            // parameters in the URL are not part of a POST signature.
            for (int i = 0; i < formBody.size(); i++) {
                paramsMap.put(formBody.name(i), formBody.value(i));
            }
            // For an empty form, sortMapByKey returns null, and getParameterStoreStr then returns
            // just the path.
            Map<String, String> tempMap = sortMapByKey(paramsMap);
            finalUrl = getParameterStoreStr(tempMap, getUrl(parseUrl(request.url().url().toString())));

            if (!TextUtils.isEmpty(finalUrl)) {
                paramsBuilder.append(finalUrl);
            }
            String url_sign = paramsBuilder.append("amluZ2ppcmVuamlheW91").toString();
            String md5Str = MD5.getMD5Str(url_sign);

            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.removeHeader("User-Agent").build();

            for (Map.Entry<String, String> entry : heads.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    requestBuilder.addHeader(key, value);
                } else {
                    requestBuilder.addHeader(key, "");
                }
            }
            HttpLog.i(finalUrl);
            // The same form body is set again. Its fields were read for signing but not changed.
            return requestBuilder
                    .post(formBody)
                    .addHeader("Signature", md5Str)
                    .addHeader("userId", String.valueOf(AppConfig.getInstance().getUserId()))
                    .build();
        } else if (request.body() instanceof MultipartBody) {
            // multipart 请求不做签名，原样返回
        }
        return request;
    }

    /**
     * 拼接参数和路径
     *
     * @param urlParameters url中的参数，所有值是encode对象
     * @param baseUrl       不带参的请求路径，
     * @return
     */
    private String getParameterStoreStr(Map<String, String> urlParameters, String baseUrl) {
        if (urlParameters == null || urlParameters.size() == 0) {
            return baseUrl;
        }

        // The keys are sorted again here, so a caller passing an unsorted map still gets an
        // ordered string.
        Set<String> keySet = urlParameters.keySet();
        List<String> keyList = new ArrayList<>(keySet);
        Collections.sort(keyList);
        String value;
        StringBuilder parameterStore = new StringBuilder(baseUrl);
        parameterStore.append("?");

        // Each key becomes "key=value&", or "key&" when its value is null or empty. Example: {a=1,
        // b=""} with base /x builds "/x?a=1&b&".
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);

            value = urlParameters.get(key);
            if (value == null) {
                parameterStore.append(keyList.get(i));
                parameterStore.append("&");
            } else if (TextUtils.isEmpty(value)) {
                //参数没值
                parameterStore.append(keyList.get(i));
                parameterStore.append("&");
            } else {
                //参数带有值
                parameterStore.append(keyList.get(i));
                parameterStore.append("=");
                parameterStore.append(value);
                parameterStore.append("&");
            }
        }

        String finalUrl = parameterStore.toString();
        // Dropping the trailing "&" turns "/x?a=1&b&" into "/x?a=1&b".
        if (finalUrl.endsWith("&")) {
            finalUrl = finalUrl.substring(0, finalUrl.length() - 1);
        }
        // If no parameter had a value there is no "=", so everything from "?" onward is cut:
        // {b=""} gives "/x?b" and then "/x".
        if (finalUrl.indexOf("=") < 0) {
            finalUrl = finalUrl.split("\\?")[0];
        }
        return finalUrl;
    }

    /**
     * 获取请求头字符串
     *
     * @param heads
     * @return
     */
    private String getHeadsStoreStr(Map<String, String> heads) {
        // With no headers the header block is empty, so the signed text starts with the method
        // followed by two newlines.
        if (heads == null || heads.size() == 0) {
            return "";
        }

        StringBuilder headsStore = new StringBuilder();
        String key;
        String value;
        Map.Entry<String, String> entry;
        // Lines come out in the map's iteration order. The caller must pass the sorted map from
        // getHeadParameter for the digest to be repeatable.
        Iterator<Map.Entry<String, String>> entryIterator = heads.entrySet().iterator();
        while (entryIterator.hasNext()) {
            entry = entryIterator.next();
            key = entry.getKey();
            value = entry.getValue();
            // A null value is written as "key:" with nothing after the colon, the same text an
            // empty value produces.
            if (value == null) {
                headsStore.append(key);
                headsStore.append(":");
                headsStore.append("\n");

            } else {
                headsStore.append(key);
                headsStore.append(":");
                headsStore.append(value);
                headsStore.append("\n");
            }
        }
        return headsStore.toString();
    }

    /**
     * 获取请求头 并 排序
     *
     * @param request
     * @return
     */
    private Map<String, String> getHeadParameter(Request request) {
        // The request argument is not used. Headers always come from HeaderEngine, built fresh on
        // every call.
        Map<String, String> heads = HeaderEngine.getHeader();
        if (heads == null) {
            return null;
        }
        return sortMapByKey(heads);
    }

    /**
     * 使用 Map按key进行排序
     *
     * @param map
     * @return
     */
    private Map<String, String> sortMapByKey(Map<String, String> map) {
        // Returns null rather than an empty map when there are no entries. getParameterStoreStr
        // treats that null as "no parameters".
        if (map == null || map.isEmpty()) {
            return null;
        }
        // The comparator is plain String.compareTo, so the order is case-sensitive by character
        // code: "OS" sorts before "OSVersion", and "UUID" before "User-Agent".
        Map<String, String> sortMap = new TreeMap<>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    class MapKeyComparator implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {

            //升序
            return str1.compareTo(str2);
        }
    }

    private String getUrl(String url) {
        if (url.contains("broker-app")) {
            return "/broker-app" + url.split("broker-app")[1];
        }
        return url;
    }

}
