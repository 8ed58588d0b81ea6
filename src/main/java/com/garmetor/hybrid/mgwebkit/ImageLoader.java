/*
 * Single-method hook that loads the image at a URL string into an ImageView.
 */
package com.garmetor.hybrid.mgwebkit;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void onImageLoad(Context context, ImageView imageView, String url);
}
