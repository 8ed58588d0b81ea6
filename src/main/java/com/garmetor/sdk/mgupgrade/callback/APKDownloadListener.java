/*
 * Callbacks for an APK download: the finished file, progress updates, or failure.
 */
package com.garmetor.sdk.mgupgrade.callback;

import java.io.File;

public interface  APKDownloadListener {
    void onDownloadSuccess(File file);
    void onDownloading(int progress);
    void onDownloadFail();
}
