/*
 * Adapts the IImageLoader interface to Glide by turning an ImageLoaderOptions into a configured
 * request and loading it into the options' view container. showImage asks genOption for a builder.
 * genOption picks a drawable or GIF request, then copies the memory-cache, size, placeholder,
 * error, disk-cache and transformation settings onto it. If the container is not an ImageView, no
 * builder is returned and nothing is loaded. init does no work.
 */
package com.oblabex.commonlib.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.garmetor.sdk.mgimageloader.IImageLoader;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.oblabex.commonlib.util.L;

public class GlideImageLoader implements IImageLoader{
    @Override
    public void init(Context context) {
    }

    @Override
    public void showImage(ImageLoaderOptions options) {
        // A null builder means the container was not an ImageView, so the cast below runs only
        // after genOption's instanceof check has passed.
        RequestBuilder builder = genOption(options);
        if(builder!=null){
            builder.into((ImageView) options.getViewContainer());
        }
    }


    private RequestBuilder genOption(ImageLoaderOptions options){
        View imageView = options.getViewContainer();
        // Glide.with runs before the instanceof check, so a null container throws here rather than
        // returning null.
        RequestManager manager = Glide.with(imageView.getContext());
        if(imageView instanceof  ImageView){
            GlideRequest imgBuilder = getImageRequestBuilder(manager,options);
            // When asGif is set, the GIF request replaces the drawable request built just above;
            // both use the same URL-or-resource choice.
            if(options.isAsGif()){
                imgBuilder = getGitRequestBuilder(manager,options);
            }
            // The flag is passed every time, so false explicitly turns skipping off instead of
            // leaving it unset.
            imgBuilder.skipMemoryCache(options.isSkipMemoryCache());
            if(options.getImageSize()!=null){
                int w = options.getImageSize().getWidth();
                int h = options.getImageSize().getHeight();
                L.i("tag ","load params "+options.getImageSize().getWidth()+"  : "+options.getImageSize().getHeight());
                imgBuilder.override(w,h);
            }
            // -1 marks "no drawable", so placeholder and error are applied only for real resource
            // ids.
            if(options.getHolderDrawable() != -1){
                imgBuilder.placeholder(options.getHolderDrawable());
            }
            if(options.getErrorDrawable()!=-1){
                imgBuilder.error(options.getErrorDrawable());
            }
            // DEFAULT leaves Glide's own disk strategy untouched; the other named values are
            // mapped to a Glide constant, and any unlisted value falls to the empty default case.
            if(options.getDiskCacheStrategy()!=ImageLoaderOptions.DiskCacheStrategy.DEFAULT){
                switch (options.getDiskCacheStrategy()){
                    case All:
                        imgBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                        break;
                    case DATA:
                        imgBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
                        break;
                    case NONE:
                        imgBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
                        break;
                    case SOURCE:
                        imgBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        break;
                    default:
                        break;
                }
            }
            // At most one transformation is applied; any other value leaves the image
            // untransformed.
            if(options.getImageTrans()== ImageLoaderOptions.ImageTransformations.CENTERCROP){
                imgBuilder.centerCrop();
            }else if(options.getImageTrans()== ImageLoaderOptions.ImageTransformations.FITCENTER){
                imgBuilder.fitCenter();
            }else if(options.getImageTrans()== ImageLoaderOptions.ImageTransformations.CIRCLECROP){
                imgBuilder.circleCrop();
            }
            return imgBuilder;
        }
        return null;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a URL of "" falls back to
     * getResource. The cast holds only when the manager builds GlideRequest objects, as
     * GlideRequests.as does.
     */
    private GlideRequest<Drawable> getImageRequestBuilder(RequestManager manager, ImageLoaderOptions options){
        if(!TextUtils.isEmpty(options.getUrl())){
            return (GlideRequest) manager.load(options.getUrl());
        }else{
            return (GlideRequest) manager.load(options.getResource());
        }
    }

    private GlideRequest<GifDrawable> getGitRequestBuilder(RequestManager manager, ImageLoaderOptions options){
        if(!TextUtils.isEmpty(options.getUrl())){
            return (GlideRequest) manager.asGif().load(options.getUrl());
        }else{
            return (GlideRequest) manager.asGif().load(options.getResource());
        }
    }
}
