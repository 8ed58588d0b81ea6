/*
 * Recolors the characters of a TextView's current text from start up to end, with end exclusive.
 */
package com.oblabex.commonlib.util;

import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtil {
    /**
     * 设置文字的局部颜色
     */
    public static void setPartialColor(TextView tv, int start, int end, @ColorInt int textColor) {
        // The text is rebuilt from toString, so any spans it already had are dropped. start > end
        // leaves the view unchanged, and indices beyond the text length make setSpan throw
        // IndexOutOfBoundsException.
        String string = tv.getText().toString();
        if (start > end) return;
        Spannable span = new SpannableString(string);
        span.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }
}
