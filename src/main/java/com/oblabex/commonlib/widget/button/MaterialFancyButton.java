/*
 * Button made of a clickable LinearLayout holding one centred TextView. The constructor reads the
 * text, text colour, background colour and corner radius from the attributes, with white, the
 * app's accent colour and 4 dp as defaults. It then builds a rounded GradientDrawable as the
 * background. After that only the text can be changed, through setText.
 */
package com.oblabex.commonlib.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.commonlib.R;

/**
 * Flat button: a centred text on a rounded background in the accent colour (attributes
 * android:text, mfbTextColor, mfbBackgroundColor, mfbRadius).
 */
public class MaterialFancyButton extends LinearLayout {

    private TextView textView;

    public MaterialFancyButton(Context context) {
        this(context, null);
    }

    public MaterialFancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Makes the whole layout take taps and click listeners.
        setClickable(true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialFancyButton);
        // getText keeps any styling in the attribute text, which getString would drop.
        CharSequence text = ta.getText(R.styleable.MaterialFancyButton_android_text);
        int textColor = ta.getColor(R.styleable.MaterialFancyButton_mfbTextColor, Color.WHITE);
        int backgroundColor = ta.getColor(R.styleable.MaterialFancyButton_mfbBackgroundColor,
                ContextCompat.getColor(context, R.color.colorAccent));
        float radius = ta.getDimension(R.styleable.MaterialFancyButton_mfbRadius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        ta.recycle();

        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(radius);
        // Each button builds its own drawable, so changing one button's background leaves the
        // others unchanged.
        setBackground(background);

        textView = new TextView(context);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // Wrap content keeps the text at its own size, and the layout's centre gravity places it
        // in the middle of the button.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
