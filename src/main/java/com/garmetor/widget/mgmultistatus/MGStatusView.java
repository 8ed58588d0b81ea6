/*
 * Built-in status screen: it inflates a layout with an icon, message, progress bar and button, and
 * writes every setter's value into its own MGStatusViewSettings. bind passes only the set fields
 * of another settings object through those setters, so successive binds layer on top of each
 * other. The button forwards clicks to whatever listener the settings hold at click time. An
 * animated icon drawable runs only while the view is attached.
 */
package com.garmetor.widget.mgmultistatus;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MGStatusView extends RelativeLayout implements IStatusView {
    /**
     * Created empty in the constructor and changed by every setter; bind writes into it but never
     * swaps it for the passed object.
     */
    protected MGStatusViewSettings mSettings;

    /**
     * Set by the layout through setStatus; 0 until then.
     */
    protected int mStatus;
    protected ImageView ivIcon;
    protected TextView tvMessage;
    protected ProgressBar progressBar;
    protected Button btnRetry;
    /**
     * Kept so onDetachedFromWindow stops the same drawable that was started.
     */
    protected AnimationDrawable animationDrawable;

    public MGStatusView(Context context) {
        super(context);
        init(context, new MGStatusViewSettings());
    }

    protected void init(Context context, MGStatusViewSettings settings) {
        mSettings = settings;
        // Inflates with this view as parent, so the layout's views become its children and the
        // findViewById calls below find them.
        inflate(context, R.layout.mgmultistatus_layout, this);

        tvMessage = findViewById(R.id.tvMessage);
        progressBar = findViewById(R.id.progressBar);
        ivIcon = findViewById(R.id.ivIcon);
        btnRetry = findViewById(R.id.btnRetry);
        // Reads the listener from mSettings at click time, so a listener set after init still
        // takes effect; with no listener the tap does nothing.
        btnRetry.setOnClickListener(v -> {
            if (mSettings.buttonClickListener != null) {
                mSettings.buttonClickListener.onButtonClicked(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the drawable present at attach time is checked; an animated icon set later is not
        // started until the next attach.
        Drawable icon = ivIcon.getDrawable();
        if (icon instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) icon;
            animationDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    public IStatusView setStatus(int status) {
        mStatus = status;
        return this;
    }

    /**
     * Null settings are ignored entirely; otherwise each field is applied only when set. For
     * example, binding settings with only a message changes the text and keeps the earlier icon
     * and button state.
     */
    public void bind(MGStatusViewSettings settings) {
        if (settings != null) {
            if (settings.message != null) {
                setMessage(settings.message);
            }

            if (settings.icon != null) {
                setIcon(settings.icon);
            }

            if (settings.buttonVisible != null) {
                setButtonVisible(settings.buttonVisible);
            }

            // Uses an emptiness check rather than a null check, so an empty string cannot clear
            // the button label through bind.
            if (!TextUtils.isEmpty(settings.buttonText)) {
                setButtonText(settings.buttonText);
            }

            if (settings.buttonTextColor != null) {
                setButtonColor(settings.buttonTextColor);
            }

            if (settings.buttonBkgResId != null) {
                setButtonBkgResId(settings.buttonBkgResId);
            }

            if (settings.progressVisible != null) {
                setProgressVisible(settings.progressVisible);
            }

            if (settings.progressBkgResId != null) {
                setProgressBkgResId(settings.progressBkgResId);
            }

            if (settings.buttonClickListener != null) {
                setButtonClickListener(settings.buttonClickListener);
            }
        }
    }

    /**
     * Any negative value hides the icon; zero or more is passed to setImageResource as a resource
     * id.
     */
    public MGStatusView setIcon(int resource) {
        mSettings.icon = resource;
        if (resource > -1) {
            ivIcon.setVisibility(VISIBLE);
            ivIcon.setImageResource(resource);
        } else ivIcon.setVisibility(GONE);
        return this;
    }

    @Override
    public MGStatusView setMessage(String msg) {
        mSettings.message = msg;
        // Null or empty hides the message line instead of showing blank text.
        if (TextUtils.isEmpty(msg)) tvMessage.setVisibility(GONE);
        else {
            tvMessage.setVisibility(VISIBLE);
            tvMessage.setText(msg);
        }
        return this;
    }

    public MGStatusView setButtonVisible(Boolean show) {
        mSettings.buttonVisible = show;
        // Unboxes show, so a null Boolean throws NullPointerException; bind passes only non-null
        // values.
        btnRetry.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public MGStatusView setButtonText(String text) {
        mSettings.buttonText = text;
        btnRetry.setText(text);
        return this;
    }

    public MGStatusView setButtonColor(@ColorRes int color) {
        mSettings.buttonTextColor = color;
        // color is a colour resource id, resolved here into one colour used for every button
        // state.
        btnRetry.setTextColor(ColorStateList.valueOf(getResources().getColor(color)));
        return this;
    }

    public MGStatusView setButtonBkgResId(int id) {
        mSettings.buttonBkgResId = id;
        btnRetry.setBackgroundResource(id);
        return this;
    }

    public MGStatusView setProgressVisible(Boolean show) {
        mSettings.progressVisible = show;
        progressBar.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public MGStatusView setProgressBkgResId(int id) {
        mSettings.progressBkgResId = id;
        // Replaces the indeterminate drawable with the resource, resolved against this view's
        // context.
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), id));
        return this;
    }

    @Override
    public MGStatusView setButtonClickListener(ButtonClickListener listener) {
        // Only stored here; the click handler set up in init reads it.
        mSettings.buttonClickListener = listener;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
