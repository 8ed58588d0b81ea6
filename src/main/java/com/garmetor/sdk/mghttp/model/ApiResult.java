/*
 * Holds the uniform response envelope, filled by Gson, with content typed by the caller's result
 * type.
 */
package com.garmetor.sdk.mghttp.model;

/**
 * 接口统一返回格式：{"code":"10000","msg":"...","content":{...}}，code 为 10000 表示成功
 */
public class ApiResult<T> {
    public static final String SUCCESS_CODE = "10000";

    private String code;
    private String msg;
    private T content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }

    public boolean isOk() {
        // The comparison starts from the constant, so a missing code gives false instead of
        // throwing.
        return SUCCESS_CODE.equals(code);
    }
}
