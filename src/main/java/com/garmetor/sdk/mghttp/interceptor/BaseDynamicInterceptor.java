/*
 * Lets a subclass rewrite outgoing GET and POST requests, for example to add a signature, before
 * they continue down the OkHttp chain.
 */
package com.garmetor.sdk.mghttp.interceptor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 动态修改请求的拦截器（如签名）：GET 请求交给 addGetParamsSign，POST 请求交给 addPostParamsSign，
 * 其他请求原样发出。
 */
public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor<R>> implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Methods are compared as exact upper-case strings; PUT and any other method pass on
        // unchanged.
        if ("GET".equals(request.method())) {
            request = addGetParamsSign(request);
        } else if ("POST".equals(request.method())) {
            request = addPostParamsSign(request);
        }
        // The possibly replaced request continues down the chain, so later interceptors and the
        // server see the rewritten version.
        return chain.proceed(request);
    }

    public abstract Request addGetParamsSign(Request request) throws UnsupportedEncodingException;

    public abstract Request addPostParamsSign(Request request) throws UnsupportedEncodingException;

    /**
     * 去掉 url 中的参数：http://host/path?a=1 -> http://host/path
     */
    protected String parseUrl(String url) {
        // The URL is cut at the first '?'; a URL without one is returned unchanged.
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf('?'));
        }
        return url;
    }
}
