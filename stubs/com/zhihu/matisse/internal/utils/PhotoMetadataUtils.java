// Stands in for com.zhihu.matisse.internal.utils.PhotoMetadataUtils (zhihu/Matisse, not served by
// Maven Central): an image's pixel size read from its bounds, and byte counts in MB.
package com.zhihu.matisse.internal.utils;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream is = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(is, null, options);
        } catch (IOException e) {
            return new Point(0, 0);
        }
        return new Point(options.outWidth, options.outHeight);
    }

    public static float getSizeInMB(long sizeInBytes) {
        DecimalFormat df = new DecimalFormat("0.0");
        return Float.valueOf(df.format((float) sizeInBytes / 1024 / 1024).replace(',', '.'));
    }
}
