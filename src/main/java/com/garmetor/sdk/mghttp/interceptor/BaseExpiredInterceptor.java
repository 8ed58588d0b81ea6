/*
 * Inspects each text response after the server answers and lets a subclass replace it when it
 * signals expiry.
 */
package com.garmetor.sdk.mghttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 检查响应是否过期（如 token 失效）的拦截器：文本响应交给 isResponseExpired 判断，过期时返回
 * responseExpired 的结果，其为 null 时仍返回原响应。
 */
public abstract class BaseExpiredInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The request goes out first; the check runs on the response that comes back.
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // Bodies of non-text types are never read, so binary downloads pass through untouched.
        if (body == null || !isText(body.contentType())) {
            return response;
        }
        // peekBody copies the body without consuming it, so the original response stays readable
        // downstream. Long.MAX_VALUE means the whole body is buffered in memory.
        String bodyString = response.peekBody(Long.MAX_VALUE).string();
        if (isResponseExpired(response, bodyString)) {
            Response expired = responseExpired(chain, bodyString);
            if (expired != null) {
                // The original response is closed before the replacement is returned, so its
                // connection is released.
                response.close();
                return expired;
            }
        }
        return response;
    }

    private boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            // A response without a content type is treated as text and checked.
            return true;
        }
        return "text".equals(mediaType.type()) || mediaType.subtype().contains("json");
    }

    /**
     * @param bodyString 响应内容
     * @return 是否过期
     */
    public abstract boolean isResponseExpired(Response response, String bodyString);

    /**
     * 过期时调用，返回替代的响应；返回 null 则沿用原响应
     */
    public abstract Response responseExpired(Chain chain, String bodyString);
}
