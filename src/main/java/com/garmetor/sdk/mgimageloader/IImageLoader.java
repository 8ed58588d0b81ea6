/*
 * Contract for pluggable image loaders: initialise once with a Context, then display images.
 */
package com.garmetor.sdk.mgimageloader;

import android.content.Context;

public interface IImageLoader {
    void init(Context context);
    void showImage(ImageLoaderOptions options);
}
