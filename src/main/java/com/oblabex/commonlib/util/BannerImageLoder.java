/*
 * Glide-backed image loader for the banner widget.
 */
package com.oblabex.commonlib.util;

import android.content.Context;
import android.widget.ImageView;

import com.garmetor.widget.mgbanner.loader.ImageLoader;
import com.oblabex.commonlib.imageloader.GlideApp;

/**
 * Loads banner images with Glide.
 */
public class BannerImageLoder extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is passed straight to Glide, so any model Glide can load works, such as a URL
        // string, Uri, File or resource id.
        GlideApp.with(context).load(path).into(imageView);
    }
}
