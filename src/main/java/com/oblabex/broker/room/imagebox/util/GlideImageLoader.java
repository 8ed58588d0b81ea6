/*
 * Resolves an image path to a loadable address and displays it through the shared image loader,
 * center-cropped with a cross-fade, as the loader for a section-images widget.
 */
package com.oblabex.broker.room.imagebox.util;

import android.content.Context;
import android.widget.ImageView;

import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.garmetor.widget.mgsectionimagesview.loader.ImageLoaderInterface;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.util.FileUtils;

/**
 * 描述：图片加载imageLoader
 */

public class GlideImageLoader implements ImageLoaderInterface {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String: another type throws ClassCastException, and null throws
        // NullPointerException at startsWith.
        String picUrl = (String) path;
        if (picUrl.startsWith("http") || FileUtils.isFile(picUrl)) {
            // http 或 系统相机拍照文件
        } else {
            // Any other value is treated as relative to the image host, so "a/b.jpg" becomes
            // MG_IMAGE_URL + "a/b.jpg".
            picUrl = UploadImagePresenter.MG_IMAGE_URL + picUrl;
        }
        ImageLoaderManager.getInstance().showImage(new ImageLoaderOptions.Builder(imageView, picUrl).isCrossFade(true).imageTransformations(ImageLoaderOptions.ImageTransformations.CENTERCROP).build());
    }
}
