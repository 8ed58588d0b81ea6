/*
 * Reads an image's dimensions from its file header without decoding pixels.
 */
package com.oblabex.commonlib.util.compress;

import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * Width and height of the image file, read from its header; {-1, -1} when it can't be read.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: decodeFile allocates no bitmap and returns null, filling only
        // outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
