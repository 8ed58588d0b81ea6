/*
 * Singleton that forwards image loading to whichever IImageLoader strategy is installed, so
 * callers keep one fixed entry point while the backend can be swapped. setLoaderstrategy installs
 * the strategy and at once initialises it with the given Context; showImage then hands each
 * request to it.
 */
package com.garmetor.sdk.mgimageloader;

import android.content.Context;
import android.view.View;

public class ImageLoaderManager implements IImageLoader {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    private IImageLoader loaderstrategy;

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds options for the given view and url with isCrossFade set to true.
     */
    public static ImageLoaderOptions getDefaultOptions(View imageView, String url) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(imageView, url)
                .isCrossFade(true)
                .build();
        return options;
    }

    public void setLoaderstrategy(IImageLoader loaderstrategy, Context context) {
        INSTANCE.loaderstrategy = loaderstrategy;
        init(context);
    }

    @Override
    public void init(Context context) {
        loaderstrategy.init(context);
    }

    @Override
    public void showImage(ImageLoaderOptions options) {
        // Until a strategy is installed, requests are dropped without error.
        if (loaderstrategy != null) {
            loaderstrategy.showImage(options);
        }
    }
}
