/*
 * Holds the splash screen settings, built through Builder. They cover the display time in seconds
 * (default 5), the image URL, an optional file id, the local cache path and whether tapping the
 * image is handled. build() sets a default cache path in the app's files directory when none is
 * given, so SplashView always receives a non-empty path on that route.
 */
package com.garmetor.widget.mgsplashview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

public class ConfigOptions {

    //展示时间
    private int mDuration;
    //广告图片地址
    private String mSourceFileUrl;
    //广告图片id
    private String mSourceFileId;
    //缓存文件路径
    private String mCacheFilePath;
    //图片ImageView ScaleType
    private ImageView.ScaleType mImageScaleType;
    //广告图片是否支持点击跳转
    private boolean mSupportJumpUrl;

    /**
     * Calling this directly skips the default path that build() supplies, so mCacheFilePath can
     * stay null.
     */
    public ConfigOptions(Builder builder) {
        mDuration = builder.duration;
        mCacheFilePath = builder.cacheFilePath;
        mImageScaleType = builder.imageScaleType;
        mSourceFileId = builder.sourceFileId;
        mSourceFileUrl = builder.sourceFileUrl;
        mSupportJumpUrl = builder.supportJumpUrl;
    }

    /**
     * The value is in seconds; SplashView multiplies it by 1000 for its timer.
     */
    public int duration() {
        return mDuration;
    }


    public String sourceFileId() {
        return mSourceFileId;
    }

    public String sourceFileUrl() {
        return mSourceFileUrl;
    }

    public String cacheFilePath() {
        return mCacheFilePath;
    }

    public boolean supportJumpUrl() {
        return mSupportJumpUrl;
    }

    public static class Builder {
        private Context context;
        private int duration = 5;
        private String sourceFileUrl;
        private String sourceFileId;
        private ImageView.ScaleType imageScaleType;
        private String cacheFilePath;
        /**
         * Image taps are handled by default.
         */
        private boolean supportJumpUrl = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder sourceFileUrl(String sourceFileUrl) {
            this.sourceFileUrl = sourceFileUrl;
            return this;
        }

        public Builder supportJumpUrl(boolean supportJumpUrl) {
            this.supportJumpUrl = supportJumpUrl;
            return this;
        }

        public ConfigOptions build() {
            // isEmpty covers both null and "". The default is <filesDir>/splash_img.jpg, so every
            // config built without a path shares that one file; build() also writes the default
            // back into the builder, so later builds reuse it.
            if (TextUtils.isEmpty(cacheFilePath)) {
                cacheFilePath = context.getFilesDir().getAbsolutePath() + "/splash_img.jpg";
            }
            return new ConfigOptions(this);
        }
    }
}
