/*
 * Gives onStart and onCompleted empty bodies, so subclasses implement only onSuccess and onError.
 */
package com.garmetor.sdk.mghttp.callback;

/**
 * 只需处理 onSuccess 与 onError 的回调
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
