/*
 * Holds the optional appearance settings for a status view, built through the nested Builder. Null
 * in any field means "not set", and MGStatusView.bind skips those fields. The fields are
 * package-private, so MGStatusView reads and overwrites them directly. The public no-argument
 * constructor yields an instance with every field null.
 */
package com.garmetor.widget.mgmultistatus;

import android.support.annotation.DrawableRes;

public class MGStatusViewSettings {
    String message;
    Integer icon;
    Boolean buttonVisible;
    String buttonText;
    Integer buttonTextColor;
    Integer buttonBkgResId;
    ButtonClickListener buttonClickListener;
    Boolean progressVisible;
    Integer progressBkgResId;

    public MGStatusViewSettings() {
        // Goes through an empty Builder, so every field starts null.
        this(new Builder());
    }

    /**
     * Copies each builder field at build time, so later builder calls leave a built instance
     * unchanged. Three names differ: buttonBackgroundResource maps to buttonBkgResId,
     * progressBarVisible to progressVisible, and progressBarBkgResId to progressBkgResId.
     */
    private MGStatusViewSettings(Builder builder) {
        this.message = builder.message;
        this.icon = builder.icon;
        this.buttonVisible = builder.buttonVisible;
        this.buttonText = builder.buttonText;
        this.buttonTextColor = builder.buttonTextColor;
        this.buttonBkgResId = builder.buttonBackgroundResource;
        this.buttonClickListener = builder.buttonClickListener;
        this.progressVisible = builder.progressBarVisible;
        this.progressBkgResId = builder.progressBarBkgResId;
    }

    /**
     * The int and boolean setters box their arguments, so once called those fields cannot go back
     * to null. Fields never set stay null and are skipped by bind.
     */
    public static class Builder {

        String message;
        Integer icon;
        Boolean buttonVisible;
        String buttonText;
        Integer buttonTextColor;
        Integer buttonBackgroundResource;
        ButtonClickListener buttonClickListener;
        Boolean progressBarVisible;
        Integer progressBarBkgResId;

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder icon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder buttonVisible(boolean buttonVisible) {
            this.buttonVisible = buttonVisible;
            return this;
        }

        public Builder buttonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * Expects a colour resource id, since MGStatusView.setButtonColor resolves it through
         * resources.
         */
        public Builder buttonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder buttonBkgResId(@DrawableRes int buttonBackground) {
            this.buttonBackgroundResource = buttonBackground;
            return this;
        }

        public Builder buttonClickListener(ButtonClickListener buttonClickListener) {
            this.buttonClickListener = buttonClickListener;
            return this;
        }

        public Builder progressBarVisible(boolean progressBarVisible) {
            this.progressBarVisible = progressBarVisible;
            return this;
        }

        public Builder progressBarBkgResId(@DrawableRes int progressBarBkgResId) {
            this.progressBarBkgResId = progressBarBkgResId;
            return this;
        }

        /**
         * Each call makes a new instance, so one builder can produce several settings objects.
         */
        public MGStatusViewSettings build() {
            return new MGStatusViewSettings(this);
        }
    }
}
