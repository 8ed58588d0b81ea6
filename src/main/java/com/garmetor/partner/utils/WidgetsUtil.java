/*
 * Reads text from widgets without ever returning null.
 */
package com.garmetor.partner.utils;

import android.widget.EditText;

public class WidgetsUtil {

    /**
     * The text of the field, trimmed; empty when it holds none.
     */
    public static String getTextContent(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        // trim drops leading and trailing whitespace, so "  ab " gives "ab".
        return editText.getText().toString().trim();
    }
}
