/*
 * Defines the hooks a request reports to; BaseRequest reads the type argument a subclass gives by
 * reflection to choose how the response is parsed.
 */
package com.garmetor.sdk.mghttp.callback;

import com.garmetor.sdk.mghttp.exception.ApiException;

/**
 * 请求回调，都在主线程执行：onStart，之后 onSuccess（可多次，如先缓存后网络）再 onCompleted，或 onError。
 * T 为 String 时回调原始响应内容，否则为返回格式中 content 解析出的对象。
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
