/*
 * A FrameLayout splash screen that shows a cached image with a countdown "skip" label. init()
 * stores the options and, when a URL is set, compares the id saved in SharedPreferences and the
 * cache file; if either is stale, it deletes the file and downloads again in the background.
 * show() decodes the cache file synchronously, so an image fetched during this init only appears
 * on a later show(). Timer ticks, the timer's end, a skip tap and an image tap all end through the
 * shared mIsFinish flag. init must come before show(), and the listener must be set before show()
 * to receive start or dismiss events.
 */
package com.garmetor.widget.mgsplashview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.lib.mgutils.FileUtils;
import com.garmetor.lib.mgutils.SizeUtils;

import java.util.Locale;

public class SplashView extends FrameLayout {

    /**
     * Created only by buildComponents inside show(), so both views are null until an image has
     * been shown.
     */
    ImageView ivSplashImage;
    TextView tvSkip;
    private Context mContext;
    /**
     * Once true, tick updates, the timer's finish and both tap handlers do nothing.
     */
    private boolean mIsFinish;
    private CountDownTimer_ShowSplash mSplashTimer;
    private OnSplashViewActionListener mOnSplashViewActionListener;
    private ConfigOptions mConfigOptions;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * A null argument is ignored; mConfigOptions then stays null and show() returns without doing
     * anything.
     */
    public void init(ConfigOptions options) {
        if (options == null) {
            return;
        }
        mConfigOptions = options;
        initSplashImage();
    }

    /**
     * 构建内部组件
     */
    private void buildComponents() {
        // The view stays GONE until show() has set the bitmap and started the timer.
        setVisibility(GONE);
        initSplashImageView();
        initSkipView();
    }

    /**
     * 初始化SplashView
     */
    private void initSplashImageView() {
        ivSplashImage = new ImageView(mContext);
        ivSplashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivSplashImage.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(ivSplashImage, params);
        // The image is clickable even without a jump listener, so touches are consumed and do not
        // reach views underneath.
        ivSplashImage.setClickable(true);
        if (mConfigOptions.supportJumpUrl()) {
            ivSplashImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This path stops the timer but does not call onSplashViewDismiss; hiding the
                    // splash is left to the onSplashImageClick handler.
                    if (!mIsFinish) {
                        //定时线程停止
                        finishTimerTask();
                        if (mOnSplashViewActionListener != null) {
                            mOnSplashViewActionListener.onSplashImageClick();
                        }
                    }
                }
            });
        }
    }

    /**
     * 初始化跳过TextView
     */
    private void initSkipView() {
        //跳过TexView背景drawable
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A 100px radius makes the small label pill-shaped; the fill is translucent black.
        drawable.setCornerRadius(100);
        drawable.setColor(Color.parseColor("#32000000"));
        // Despite their names, paddingTop and paddingRight are used as the label's 16dp top and
        // right margins; 8dp and 5dp are the label's own horizontal and vertical padding.
        int paddingRight = SizeUtils.dp2px(mContext, 16);
        int paddingTop = SizeUtils.dp2px(mContext, 16);
        int paddingLeft = SizeUtils.dp2px(mContext, 8);
        int paddingBottom = SizeUtils.dp2px(mContext, 5);

        //跳过TextView的布局属性
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.setMargins(0, paddingTop, paddingRight, 0);

        tvSkip = new TextView(mContext);
        tvSkip.setPadding(paddingLeft, paddingBottom, paddingLeft, paddingBottom);
        tvSkip.setGravity(Gravity.CENTER);
        tvSkip.setTextColor(mContext.getResources().getColor(android.R.color.white));
        tvSkip.setBackground(drawable);
        // This overrides the earlier setTextColor with the same white.
        tvSkip.setTextColor(Color.parseColor("#ffffff"));
        tvSkip.setTextSize(12);
        addView(tvSkip, params);
        //点击跳过TextView事件,停止timer, 隐藏当前闪屏
        tvSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip only cancels the timer and reports dismissal; the view itself stays VISIBLE
                // until the listener hides it.
                if (!mIsFinish) {
                    finishTimerTask();
                    dismissSplashView();
                }
            }
        });
        // The label starts at the full duration, e.g. "跳过 (5)" for 5 seconds.
        tvSkip.setText(String.format(Locale.getDefault(), "跳过 (%d)", mConfigOptions.duration()));
    }

    /**
     * 初始化SplashView的图片部分
     */
    private void initSplashImage() {
        // With no URL, nothing is downloaded, but an older cache file is kept and show() would
        // still display it.
        if (TextUtils.isEmpty(mConfigOptions.sourceFileUrl())) {
            return;
        }
        String newFileId;
        //如果文件Id为空，将图片url设为文件ID
        if (TextUtils.isEmpty(mConfigOptions.sourceFileId())) {
            newFileId = mConfigOptions.sourceFileUrl();
        } else {
            newFileId = mConfigOptions.sourceFileId();
        }
        //如果没有副本文件，或文件id有更新
        SharedPreferences preferences = mContext.getSharedPreferences("splash", Context.MODE_PRIVATE);
        String oldFileId = preferences.getString("splash_file_id", null);
        // A download runs when the file is missing, no id is saved, or the ids differ; for
        // example, a saved id "a" and a new id "b" delete the file, save "b" and fetch again.
        if (!FileUtils.isFileExists(mConfigOptions.cacheFilePath()) || TextUtils.isEmpty(oldFileId)
                || !TextUtils.equals(oldFileId, newFileId)) {
            //删除旧图片
            FileUtils.deleteFile(mConfigOptions.cacheFilePath());
            SharedPreferences.Editor editor = preferences.edit();
            // The id is saved before the download finishes; if the download fails, the next init
            // finds the file missing and retries.
            editor.putString("splash_file_id", newFileId);
            editor.apply();
            //获取、保存网络图片
            ImageDownloader.getAndSaveNetWorkBitmap(mConfigOptions.sourceFileUrl(), mConfigOptions.cacheFilePath(), null);
            Log.e("SplashView", "downloading image......");
        }
    }

    /**
     * A null listener is ignored, so an existing listener cannot be cleared this way.
     */
    public void setOnSplashImageClickListener(OnSplashViewActionListener listener) {
        if (listener == null) {
            return;
        }
        mOnSplashViewActionListener = listener;
    }

    public void show() {
        if (mConfigOptions == null) {
            return;
        }
        //创建倒计时
        mSplashTimer = new CountDownTimer_ShowSplash(mConfigOptions.duration() * 1000 + 100, 1000);

        try {
            // decodeFile returns null when the file is missing or not decodable, which leads to
            // the dismiss branch.
            Bitmap bitmapToShow = BitmapFactory.decodeFile(mConfigOptions.cacheFilePath());
            if (bitmapToShow != null) {
                Log.e("SplashView", "bitmapToShow is exit");
                buildComponents();
                ivSplashImage.setImageBitmap(bitmapToShow);
                mSplashTimer.start();
                setVisibility(VISIBLE);
                if (mOnSplashViewActionListener != null) {
                    mOnSplashViewActionListener.onSplashViewStart();
                }
            } else {
                Log.e("SplashView", "bitmapToShow is null");
                if (mOnSplashViewActionListener != null) {
                    mOnSplashViewActionListener.onSplashViewDismiss();
                }
            }
        } catch (Exception e) {
            // Any exception here is also reported as a dismissal, so the caller can move on.
            if (mOnSplashViewActionListener != null) {
                mOnSplashViewActionListener.onSplashViewDismiss();
            }
        }
    }

    /**
     * 销毁闪屏
     */
    private void dismissSplashView() {
        // This is called from both skip and onFinish; on the onFinish path, mIsFinish stays false.
        mSplashTimer.cancel();
        if (mOnSplashViewActionListener != null) {
            mOnSplashViewActionListener.onSplashViewDismiss();
        }
    }

    /**
     * 结束定时任务
     */
    private void finishTimerTask() {
        // The flag is set before cancelling, so a tick or finish that is already queued sees it
        // and does nothing.
        mIsFinish = true;
        if (mSplashTimer != null) {
            mSplashTimer.cancel();
        }
    }

    private class CountDownTimer_ShowSplash extends CountDownTimer {

        CountDownTimer_ShowSplash(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisTime) {
            if (!mIsFinish) {
                // The cast applies before the division, and integer division floors the result, so
                // 4100 ms shows 4.
                tvSkip.setText(String.format(Locale.getDefault(), "跳过 (%d)", (int) millisTime / 1000));
                Log.e("SplashView", "CountDownTimer onTick ; millisTime:" + millisTime);
            }
        }

        @Override
        public void onFinish() {
            // This runs only when the countdown ends on its own; the label loses its number before
            // dismissal.
            if (!mIsFinish) {
                Log.e("SplashView", "CountDownTimer  onFinish");
                //时间结束，隐藏当前等待图
                tvSkip.setText("跳过");
                dismissSplashView();
            }
        }
    }

    public interface OnSplashViewActionListener {

        /**
         * 闪屏显示
         */
        void onSplashViewStart();

        /**
         * 闪屏点击
         */
        void onSplashImageClick();

        /**
         * 闪屏消失
         */
        void onSplashViewDismiss();

    }
}
