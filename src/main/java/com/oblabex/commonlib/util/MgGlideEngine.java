/*
 * Adapts Matisse's ImageEngine interface to the ImageLoaderManager loader, so the picker's
 * thumbnails and previews are loaded through it. Every method turns the uri into a string, sizes
 * the request with override and enables cross-fade; context and placeholder are not passed on. The
 * GIF methods build the same request as the still-image ones. supportAnimatedGif reports true, so
 * whether a GIF actually animates depends on the loader.
 */
package com.oblabex.commonlib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.zhihu.matisse.engine.ImageEngine;

import java.io.Serializable;

public class MgGlideEngine implements ImageEngine, Serializable{
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        ImageLoaderManager.getInstance().showImage(
                new ImageLoaderOptions.Builder(imageView, uri.toString())
                        .override(resize, resize)
                        .isCrossFade(true).build()
        );
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        ImageLoaderManager.getInstance().showImage(
                new ImageLoaderOptions.Builder(imageView, uri.toString())
                        .override(resize, resize)
                        .isCrossFade(true).build()
        );
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        ImageLoaderManager.getInstance().showImage(
                new ImageLoaderOptions.Builder(imageView, uri.toString())
                        .override(resizeX, resizeY)
                        .isCrossFade(true).build()
        );
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        ImageLoaderManager.getInstance().showImage(
                new ImageLoaderOptions.Builder(imageView, uri.toString())
                        .override(resizeX, resizeY)
                        .isCrossFade(true).build()
        );
    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
