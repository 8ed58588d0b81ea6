/*
 * Immutable description of one image load: the target view, the source URL, placeholder and error
 * drawables, an optional fixed size, and cache, animation and transformation choices. A Builder
 * collects the values, and build copies them into final fields that the loader reads through the
 * getters.
 */
package com.garmetor.sdk.mgimageloader;

import android.view.View;

/**
 * What to load into which view, and how; built with {@link Builder} and handed to
 * {@link ImageLoaderManager#showImage(ImageLoaderOptions)}.
 */
public class ImageLoaderOptions {

    /**
     * Cache choice passed to the loader; a Builder starts with DEFAULT.
     */
    public enum DiskCacheStrategy {
        All, NONE, SOURCE, DATA, DEFAULT
    }

    /**
     * Shape applied to the loaded image; null in the Builder means none was chosen.
     */
    public enum ImageTransformations {
        CENTERCROP, FITCENTER, CIRCLECROP
    }

    /**
     * Fixed target size set through Builder.override; a null ImageSize means no size was
     * requested.
     */
    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final View viewContainer;
    private final String url;
    private final Integer resource;
    private final int holderDrawable;
    private final int errorDrawable;
    private final ImageSize imageSize;
    private final boolean asGif;
    private final boolean crossFade;
    private final boolean skipMemoryCache;
    private final DiskCacheStrategy diskCacheStrategy;
    private final ImageTransformations imageTrans;

    /**
     * Reachable only through Builder.build, so each instance is a snapshot of the builder at that
     * moment and later builder changes don't reach it.
     */
    private ImageLoaderOptions(Builder builder) {
        viewContainer = builder.viewContainer;
        url = builder.url;
        resource = builder.resource;
        holderDrawable = builder.holderDrawable;
        errorDrawable = builder.errorDrawable;
        imageSize = builder.imageSize;
        asGif = builder.asGif;
        crossFade = builder.crossFade;
        skipMemoryCache = builder.skipMemoryCache;
        diskCacheStrategy = builder.diskCacheStrategy;
        imageTrans = builder.imageTrans;
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public String getUrl() {
        return url;
    }

    public Integer getResource() {
        return resource;
    }

    public int getHolderDrawable() {
        return holderDrawable;
    }

    public int getErrorDrawable() {
        return errorDrawable;
    }

    public ImageSize getImageSize() {
        return imageSize;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public ImageTransformations getImageTrans() {
        return imageTrans;
    }

    public static class Builder {
        private final View viewContainer;
        private final String url;
        private Integer resource;
        /**
         * -1 is the value passed on when placeholder or error is never called; a real resource id
         * replaces it.
         */
        private int holderDrawable = -1;
        private int errorDrawable = -1;
        private ImageSize imageSize;
        private boolean asGif;
        private boolean crossFade;
        private boolean skipMemoryCache;
        /**
         * Starts as DEFAULT, so getDiskCacheStrategy on built options never returns null.
         */
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;
        private ImageTransformations imageTrans;

        /**
         * The view and URL are fixed here; every other setting is optional, and each setter
         * returns this for chaining.
         */
        public Builder(View viewContainer, String url) {
            this.viewContainer = viewContainer;
            this.url = url;
        }

        public Builder placeholder(int holderDrawable) {
            this.holderDrawable = holderDrawable;
            return this;
        }

        public Builder error(int errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        /**
         * Each call makes a new ImageSize, so calling it twice keeps only the last pair;
         * override(100, 50) gives getWidth 100 and getHeight 50.
         */
        public Builder override(int width, int height) {
            this.imageSize = new ImageSize(width, height);
            return this;
        }

        public Builder isCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder imageTransformations(ImageTransformations imageTrans) {
            this.imageTrans = imageTrans;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
