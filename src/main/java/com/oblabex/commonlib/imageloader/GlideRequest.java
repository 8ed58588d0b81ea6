/*
 * Extends Glide's RequestBuilder so that chained calls keep returning GlideRequest, and adds
 * option setters that GlideImageLoader chains after load. Each setter edits the builder's
 * requestOptions field. If getMutableOptions() yields a GlideOptions, its typed setter is called.
 * Otherwise the current options are copied into a new GlideOptions, and the setter is applied to
 * the copy. The result is stored back in requestOptions and the builder is returned, so later
 * calls see earlier settings. Instances come from GlideRequests.as.
 */
package com.oblabex.commonlib.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders are created inside this package; GlideRequests.as passes its
     * own Glide, manager and context here.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy){
        // Storing the setter's return value keeps the change even when the setter returns another
        // instance. The else branch copies the current options through apply before setting the
        // value, so a placeholder chosen earlier survives a later diskCacheStrategy call. The same
        // pattern repeats in every setter below.
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions)getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            this.requestOptions = new GlideOptions().apply(this.requestOptions).diskCacheStrategy(strategy);
        }

        return this;
    }

    public GlideRequest<TranscodeType> placeholder(int drawableId){
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions)getMutableOptions()).placeholder(drawableId);
        } else {
            this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(drawableId);
        }

        return this;
    }

    public GlideRequest<TranscodeType> error(int erroDrawable){
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions)getMutableOptions()).error(erroDrawable);
        } else {
            this.requestOptions = new GlideOptions().apply(this.requestOptions).error(erroDrawable);
        }

        return this;
    }

    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip){
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions)getMutableOptions()).skipMemoryCache(skip);
        } else {
            this.requestOptions = new GlideOptions().apply(this.requestOptions).skipMemoryCache(skip);
        }

        return this;
    }

    /**
     * The size is used exactly as given, for example override(200, 100) requests a 200 by 100
     * pixel target.
     */
    public GlideRequest<TranscodeType> override(int width,int height){
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions)getMutableOptions()).override(width,height);
        } else {
            this.requestOptions = new GlideOptions().apply(this.requestOptions).override(width,height);
        }

        return this;
    }

    public GlideRequest<TranscodeType> centerCrop(){
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions)getMutableOptions()).centerCrop();
        } else {
            this.requestOptions = new GlideOptions().apply(this.requestOptions).centerCrop();
        }

        return this;
    }

    public GlideRequest<TranscodeType> fitCenter(){
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions)getMutableOptions()).fitCenter();
        } else {
            this.requestOptions = new GlideOptions().apply(this.requestOptions).fitCenter();
        }

        return this;
    }

    public GlideRequest<TranscodeType> circleCrop(){
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions)getMutableOptions()).circleCrop();
        } else {
            this.requestOptions = new GlideOptions().apply(this.requestOptions).circleCrop();
        }

        return this;
    }

    /**
     * These overrides only narrow the return type by casting the RequestBuilder result, so chains
     * like load(url).placeholder(id) keep the GlideRequest setters available.
     */
    @Override
    public GlideRequest<TranscodeType> apply(RequestOptions requestOptions) {
        return (GlideRequest)super.apply(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        return (GlideRequest)super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string) {
        return (GlideRequest)super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest)super.load(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest)super.clone();
    }
}
