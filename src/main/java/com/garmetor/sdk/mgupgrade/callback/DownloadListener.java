/*
 * Download callbacks for a checker: start, progress, success with the file, and failure.
 */
package com.garmetor.sdk.mgupgrade.callback;

import java.io.File;

public interface DownloadListener {
    void onCheckerStartDownload();
    void onCheckerDownloadSuccess(File file);
    void onCheckerDownloading(int progress);
    void onCheckerDownloadFail();
}
