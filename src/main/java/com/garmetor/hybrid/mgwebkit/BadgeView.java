/*
 * Text view whose setBadge chooses how the badge looks from its text. Null hides the view. An
 * empty string makes a fixed 8dp dot with no padding. Any other text is shown wrapped to its
 * content with 3dp padding on the left and right.
 */
package com.garmetor.hybrid.mgwebkit;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBadge(String text) {
        if (text == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setText(text);
            // The layout params are changed in place and are null when the view has neither a
            // parent nor params, so this path needs an attached or laid-out view.
            ViewGroup.LayoutParams params = getLayoutParams();
            if ("".equals(text)) {
                params.height = params.width = Utils.dp2px(getContext(), 8);
                setPadding(0, 0, 0, 0);
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int padding = Utils.dp2px(getContext(), 3);
                setPadding(padding, 0, padding, 0);
            }
        }
    }
}
