/*
 * Compresses in two steps: a power-of-two sample size while decoding brings the longer side near
 * the gear's limit, then exact scaling brings it down to the limit, and the result is written as
 * JPEG at the set quality. Calls chain as get, load, optional setGear and setQuality, then launch;
 * load must come first, since launch reads the file field.
 */
package com.oblabex.commonlib.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file to a JPEG in the cache folder. One compressor is shared: the gear and
 * quality set on it stay for the next caller until they are set again.
 */
public class ImageCompressor {

    /**
     * The default gear: the longer side is scaled down to at most 1280 pixels.
     */
    public static final int DEFAULT_GEAR = -1;
    /**
     * The strong gear: the longer side is scaled down to at most 960 pixels.
     */
    public static final int STRONG_GEAR = 4;

    /**
     * volatile makes the double-checked locking in get publish a fully built instance to other
     * threads.
     */
    private static volatile ImageCompressor instance;

    private final Context context;
    private File file;
    private int gear = DEFAULT_GEAR;
    private int quality = 80;

    private ImageCompressor(Context context) {
        // The application context is kept so the shared instance does not hold on to the calling
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor get(Context context) {
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor(context);
                }
            }
        }
        return instance;
    }

    public ImageCompressor load(File file) {
        this.file = file;
        return this;
    }

    public ImageCompressor setGear(int gear) {
        this.gear = gear;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /**
     * Writes the compressed copy and returns it; the loaded file itself is left as it is.
     */
    public File launch() throws IOException {
        int maxSide = gear == STRONG_GEAR ? 960 : 1280;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Largest power of two that keeps the decoded longer side at or above maxSide; e.g. 4000
        // px gives sample 2 (2000 px) at 1280, or 4 (1000 px) at 960. An unreadable file reports
        // -1 and keeps sample 1.
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > maxSide) {
            // e.g. 2000 × 1500 at maxSide 1280 scales by 0.64 to 1280 × 960; max(1, ...) keeps a
            // very thin image from a zero dimension.
            float scale = (float) maxSide / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can hand back the same bitmap, which must not be recycled then.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // nanoTime gives each call its own name; the caller owns the returned file and nothing
        // here deletes it.
        File out = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        bitmap.recycle();
        return out;
    }
}
