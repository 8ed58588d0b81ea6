/*
 * Downloads an image URL on a new background thread and decodes it into a Bitmap. It then writes
 * the Bitmap to a local file as JPEG at quality 100. The optional Callback reports success or fail
 * on that same background thread, not on the UI thread, so UI work in it must be posted back.
 */
package com.garmetor.widget.mgsplashview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageDownloader {

    public interface Callback{
        void success();
        void fail();
    }
     /**
      * Returns at once; each call starts its own Thread, and the outcome arrives only through the
      * callback.
      */
     static void getAndSaveNetWorkBitmap(final String urlPath,final String filePath, final Callback callback) {
        Runnable saveFileRunnable = new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                BufferedOutputStream bos = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlPath)
                            .openConnection();
                    conn.setDoInput(true);
                    // For HTTP error statuses, getInputStream throws, which sends control to the
                    // fail path.
                    conn.connect();
                    is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode; that goes to the fail
                    // path before any file is written.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap == null) {
                        throw new IOException("Downloaded data is not a decodable image");
                    }

                    // The input is closed before the file is written; closing it again in finally
                    // has no effect.
                    is.close();
                    File imageFile = new File(filePath);
                    bos = new BufferedOutputStream(new FileOutputStream(imageFile));
                    // The image is always re-encoded as JPEG regardless of the source format, and
                    // FileOutputStream replaces any existing file at filePath.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    // success runs only after the data has been flushed and the file closed.
                    if (callback!=null){
                        callback.success();
                    }

                } catch (Exception e) {
                    // Any exception, including the undecodable-image case above, ends in fail;
                    // success is not called in that case.
                    e.printStackTrace();
                    if (callback!=null){
                        callback.fail();
                    }
                } finally {
                    // Errors while closing are only logged and trigger no second callback.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                }

            }
        };
        // 启动图片保存线程
        new Thread(saveFileRunnable).start();
    }
}
