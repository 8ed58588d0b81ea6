/*
 * Listener for the bundle upgrade: begin, progress, success or error, and a final onComplete.
 * Download events arrive on a background thread, so UI work must be posted to the main thread.
 */
package com.garmetor.reactnative.runtime;

import com.garmetor.reactnative.runtime.model.ReactPkgInfo;

public interface OnReactNativeUpgradeCallback {
    /**
     * 开始更新
     * @param reactPkgInfo
     */
    void onBeginUpdate(ReactPkgInfo reactPkgInfo);

    /**
     * 进度更新
     * @param progress %
     */
    void onProgressChanged(int progress);

    /**
     * 更新成功
     * @param reactPkgInfo
     */
    void onSucceed(ReactPkgInfo reactPkgInfo);

    /**
     * 更新出错
     * @param e
     */
    void onError(Throwable e);

    /**
     * 回调结束(成功/失败/无需更新)
     */
    void onComplete();
}
