/*
 * Carries a string error code with a user-facing message, and maps any failure thrown while
 * requesting or parsing to one such exception.
 */
package com.garmetor.sdk.mghttp.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 请求失败：code 为服务端返回的 code，或下面的本地错误码（HTTP 错误时为 HTTP 状态码）
 */
public class ApiException extends Exception {
    /**
     * 未知错误
     */
    public static final String UNKNOWN = "1000";
    /**
     * 返回内容解析错误
     */
    public static final String PARSE_ERROR = "1001";
    /**
     * 网络连接失败
     */
    public static final String NETWORK_ERROR = "1002";
    /**
     * 连接超时
     */
    public static final String TIMEOUT_ERROR = "1003";

    /**
     * A String, so server codes from ApiResult and local or HTTP status codes share one field.
     */
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause, String code, String message) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 把请求过程中的异常转为 ApiException
     */
    public static ApiException handleException(Throwable e) {
        // Exceptions already built by the parser, with the server's code and msg, pass through
        // unchanged.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            // The HTTP status becomes the code; for example, a 404 reply gives code "404".
            return new ApiException(e, String.valueOf(((HttpException) e).code()), "网络错误，请稍后重试");
        }
        // Gson's malformed-JSON exceptions are JsonParseException subclasses, so they land here.
        if (e instanceof JsonParseException) {
            return new ApiException(e, PARSE_ERROR, "数据解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, TIMEOUT_ERROR, "网络连接超时，请稍后重试");
        }
        // A refused connection and a failed host lookup both count as network errors.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        // Anything else, including I/O failures not listed above, gets UNKNOWN.
        return new ApiException(e, UNKNOWN, "未知错误");
    }
}
