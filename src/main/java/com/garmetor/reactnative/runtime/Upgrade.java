/*
 * Downloads a bundle package on a background thread, resuming a partial file when possible. It
 * then unzips the package into the local bundle folder and reloads RNConfig. Progress, errors,
 * success and completion go to the optional callback. onBeginUpdate fires on the caller's thread
 * before the download starts; the rest fire on the pool thread. onComplete comes from the finally
 * block, after unzip has already reported success or error.
 */
package com.garmetor.reactnative.runtime;

import android.util.Log;

import com.garmetor.reactnative.runtime.constants.FileConstant;
import com.garmetor.reactnative.runtime.io.MGZip;
import com.garmetor.reactnative.runtime.model.ReactPkgInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class Upgrade {
    /**
     * Each call runs on a pooled thread, reusing idle threads when available.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * 下载成功后会调用解压,这里会把之前的文件删掉
     *
     * @param reactPkgInfo
     */
    public void download(final ReactPkgInfo reactPkgInfo, final OnReactNativeUpgradeCallback upgradeCallback) {
        // reactPkgInfo must be non-null; its code and URL are read here and on the worker thread.
        Log.i("Upgrade", "download,pkgCode:" + reactPkgInfo.pkgCode);
        if (upgradeCallback != null) {
            upgradeCallback.onBeginUpdate(reactPkgInfo);
        }
        executorService.execute(() -> {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            RandomAccessFile accessFile = null;
            try {
                URL url = new URL(reactPkgInfo.pkgUrl);
                Log.i("Upgrade", "download url:" + reactPkgInfo.pkgUrl);
                // The zip path is fixed, so a partial file left by an earlier attempt is found
                // here and resumed.
                File zipFile = new File(FileConstant.getJSPathLocalPath());
                //如果不存在
                if (!zipFile.getParentFile().exists() && !zipFile.getParentFile().mkdirs()) {
                    if (upgradeCallback != null) {
                        upgradeCallback.onError(new MGReactException("create " + zipFile.getParentFile().getAbsolutePath() + " failed!"));
                    }
                    // Returning still runs the finally block, so onComplete follows this error.
                    return;
                }
                urlConnection = (HttpURLConnection) url.openConnection();

                // Opening in rw mode creates the file if missing and keeps existing bytes for
                // resuming.
                accessFile = new RandomAccessFile(zipFile, "rw");
                //断点传输
                long total = 0;
                // A non-empty file sets total to its length and requests only the rest with a
                // Range header. For example, 4096 bytes on disk asks for bytes=4096-.
                if (zipFile.exists()) {
                    long length = zipFile.length();
                    if (length > 0) {
                        total = length;
                        Log.d("Upgrade", "continue :" + total + "...");
                        //设置下载起点
                        urlConnection.addRequestProperty("Range", "bytes=" + total + "-");
                    }
                }

                urlConnection.connect();
                long byteSum = 0;
                // 206 means the server honoured the range. Its content length covers only the
                // remaining bytes, so the existing length is added and writing starts after it.
                // Any other status sends the whole file, so counting restarts at 0 and writing
                // starts at offset 0.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                    byteSum = urlConnection.getContentLength();
                    Log.d("Upgrade", "length:" + byteSum);
                    if (total > 0) {
                        //文件流写入
                        accessFile.seek(total);
                        byteSum += total;
                    }
                } else {
                    total = 0;
                    byteSum = urlConnection.getContentLength();
                }


                //输入流,文件下载
                inputStream = urlConnection.getInputStream();

                Log.d("Upgrade", "download ...");

                // Copies in 1 KB chunks, reporting progress after each chunk.
                byte[] buffer = new byte[1024];
                int len;
                // Progress is bytes so far over the expected total: 3072 of 4096 reports 75.
                while ((len = inputStream.read(buffer)) != -1) {
                    accessFile.write(buffer, 0, len);
                    total += len;//下载总大小
                    //把文件下载进度传给Activity等要显示的地方
                    Thread.sleep(1);
                    if (upgradeCallback != null) {
                        upgradeCallback.onProgressChanged((int) (total / (float) byteSum * 100.0));
                    }
                }
                Log.i("Upgrade", "total:" + total);
                // Truncating at the write position drops stale tail bytes when a full response is
                // shorter than the old file.
                accessFile.setLength(accessFile.getFilePointer());
                accessFile.close();

                urlConnection.disconnect();
                Log.i("Upgrade", "download ok!");
                //解压
                unzip(reactPkgInfo, zipFile, upgradeCallback);

            } catch (Exception e) {
                e.printStackTrace();
                if (upgradeCallback != null) {
                    upgradeCallback.onError(e);
                }
            } finally {
                // onComplete fires whether the download succeeded or failed. Resources are closed
                // afterwards, and closing the already closed file again has no effect.
                if (upgradeCallback != null) {
                    upgradeCallback.onComplete();
                }
                try {
                    //流也必须close
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (accessFile != null) {
                        accessFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the download thread after the file has been fully written and closed.
     */
    private void unzip(ReactPkgInfo reactPkgInfo, File zipFile, OnReactNativeUpgradeCallback upgradeCallback) {
        //解压
        File unzipFile = new File(FileConstant.getJSPathLocalFolder());
        // When the target folder is missing, nothing is extracted and no success or error is
        // reported; only the onComplete from download follows.
        if (unzipFile.exists()) {
            Log.i("Upgrade", "unzip...");
            try {
                MGZip.unZipToDir(zipFile, unzipFile);
                // Reloading after extraction makes RNConfig reread the version file, so the new
                // code and bundle path apply to later reads.
                RNConfig.getInstance().reload();
                Log.i("Upgrade", "unzip succeed!");
                if (upgradeCallback != null) {
                    upgradeCallback.onSucceed(reactPkgInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (upgradeCallback != null) {
                    upgradeCallback.onError(e);
                }
            } finally {
                // The zip is deleted whether extraction worked or not, so the next download starts
                // from scratch.
                if (!zipFile.delete()) {
                    Log.e("Upgrade", "delete " + zipFile.getAbsolutePath() + " failed!");
                }
            }
        }
    }
}
