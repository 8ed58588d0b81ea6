/*
 * Builds a horizontal row in code from an icon, a title that takes the spare width and a grey
 * trailing text, then fills them from the layout attributes. Sizes are given in dp and sp and
 * turned into pixels with the display density. After construction only the trailing text can be
 * changed, through setRightText.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.commonlib.R;

/**
 * A settings row: icon, title and a text on the right, taken from the layout's attributes
 * (android:src, android:text, ctiRightText).
 */
public class CustomTextImageItem extends LinearLayout {
    private ImageView icon;
    private TextView title;
    private TextView rightText;

    public CustomTextImageItem(Context context) {
        this(context, null);
    }

    public CustomTextImageItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp at the sides and 14 dp at top and bottom; at density 2 that is 32 and 28 px.
        int padding = dp(16);
        setPadding(padding, dp(14), padding, dp(14));

        icon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(dp(20), dp(20));
        iconParams.rightMargin = dp(10);
        addView(icon, iconParams);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(0xFF333333);
        // Width 0 with weight 1 lets the title fill the room between icon and trailing text, which
        // pushes the trailing text to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rightText.setTextColor(0xFF999999);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextImageItem);
        title.setText(a.getString(R.styleable.CustomTextImageItem_android_text));
        Drawable drawable = a.getDrawable(R.styleable.CustomTextImageItem_android_src);
        // With no android:src the icon is set to GONE, so neither it nor its 10 dp margin takes
        // space, and the title starts at the padding.
        if (drawable != null) {
            icon.setImageDrawable(drawable);
        } else {
            icon.setVisibility(GONE);
        }
        rightText.setText(a.getString(R.styleable.CustomTextImageItem_ctiRightText));
        // The TypedArray is recycled only after all three values are read, because it cannot be
        // read afterwards.
        a.recycle();
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    private int dp(float value) {
        // The cast drops the fraction: 20 dp at density 1.5 is 30 px, but at density 1.33 it is
        // 26.6, which becomes 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
