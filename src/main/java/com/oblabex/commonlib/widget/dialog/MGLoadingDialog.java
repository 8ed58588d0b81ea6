/*
 * Builds a loading popup in code on a dark rounded box, showing either an animated indicator alone
 * or an image with a message below it. The constructor arguments decide the form in onCreate: a
 * non-empty message together with a resId other than -1 gives the image-and-text form, and
 * anything else gives the indicator. onStart and onStop run the indicator's show and hide
 * animations, and they do nothing in the image-and-text form, where no indicator exists.
 */
package com.oblabex.commonlib.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblabex.commonlib.R;
import com.oblabex.commonlib.util.DensityUtils;

public class MGLoadingDialog extends AppCompatDialog {

    private Context mContext;
    private LoadingIndicatorView mIndicatorView;

    private String message;
    /**
     * -1 means no image was given. The one-argument constructor leaves it at -1, so that
     * constructor always yields the indicator form.
     */
    private int resId = -1;
    private boolean isbig = false; //是否使用大图标的样式

    public MGLoadingDialog(Context context) {
        super(context, R.style.MGLoadingDialogStyle);
        mContext = context;
    }

    public MGLoadingDialog(Context context, int resId, String message) {
        super(context, R.style.MGLoadingDialogStyle);
        mContext = context;
        this.resId = resId;
        this.message = message;
    }

    public MGLoadingDialog(Context context, int resId, String message, boolean isbig) {
        super(context, R.style.MGLoadingDialogStyle);
        mContext = context;
        this.resId = resId;
        this.message = message;
        this.isbig = isbig;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The outer box is 80 by 80 dp, or 160 by 120 dp when isbig, with a #333333 fill and 8 dp
        // corners. DensityUtils.dp2px converts each size to pixels.
        RelativeLayout mIikolLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams;
        if (!isbig) {
            layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 80), DensityUtils.dp2px(mContext, 80));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 160), DensityUtils.dp2px(mContext, 120));
        }

        mIikolLayout.setLayoutParams(layoutParams);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#333333"));
        shape.setCornerRadius(DensityUtils.dp2px(mContext, 8));
        mIikolLayout.setBackground(shape);
        // Both values are needed for the image-and-text form; for example, a resId with a message
        // of "" still shows the indicator.
        if (TextUtils.isEmpty(this.message) || -1 == this.resId) {
            RelativeLayout.LayoutParams layoutParams1;
            if (!isbig) {
                layoutParams1 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40));
            } else {
                layoutParams1 = new RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 40), DensityUtils.dp2px(mContext, 40));
            }
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Kept in a field so onStart and onStop can reach it. The 40 dp indicator is centered
            // in the box, and outside touches do not close the dialog.
            mIndicatorView = new LoadingIndicatorView(mContext);
            mIndicatorView.setLayoutParams(layoutParams1);
            mIikolLayout.addView(mIndicatorView);
            setContentView(mIikolLayout);
            setCanceledOnTouchOutside(false);

        } else {
            // A vertical, centered column holds the image resource and, under it, the message in
            // white with a 5 dp top margin.
            LinearLayout mLinearLayout = new LinearLayout(mContext);
            RelativeLayout.LayoutParams mLinearLayoutLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLinearLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mLinearLayout.setLayoutParams(mLinearLayoutLayoutParams);
            mLinearLayout.setOrientation(LinearLayout.VERTICAL);
            mLinearLayout.setGravity(Gravity.CENTER);

            ImageView mImageView = new ImageView(mContext);
            LinearLayout.LayoutParams mImageViewLayoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT    );
            mImageView.setLayoutParams(mImageViewLayoutParams);
            mImageView.setImageResource(resId);
            mLinearLayout.addView(mImageView);

            TextView textView = new TextView(mContext);
            mImageViewLayoutParams.setMargins(0,DensityUtils.dp2px(mContext,5),0,0);
            textView.setLayoutParams(mImageViewLayoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            textView.setText(message);
            mLinearLayout.addView(textView);
            mIikolLayout.addView(mLinearLayout);

            setContentView(mIikolLayout);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check skips the animation in the image-and-text form, where onCreate never
        // creates the indicator.
        if (null != mIndicatorView) {
            mIndicatorView.smoothToShow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mIndicatorView) {
            mIndicatorView.smoothToHide();
        }
    }
}
