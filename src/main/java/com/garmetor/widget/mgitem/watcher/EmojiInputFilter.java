/*
 * Scans each inserted range char by char and returns it without the chars isEmoji matches.
 */
package com.garmetor.widget.mgitem.watcher;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (surrogate pairs and the symbol blocks they live in) from typed or pasted text.
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null until the first match, so input with nothing to drop is kept without a copy;
        // once created it starts with the chars before that match, and later non-matching chars
        // are appended.
        StringBuilder out = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmoji(c)) {
                if (out == null) {
                    out = new StringBuilder(source.subSequence(start, i));
                }
            } else if (out != null) {
                out.append(c);
            }
        }
        // null keeps the source as it is
        return out == null ? null : out.toString();
    }

    private static boolean isEmoji(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D;
    }
}
