/*
 * Reformats the text after every edit. All non-digits are dropped and a space is put before each
 * group of four after the first. The formatting flag keeps the replace below from starting another
 * pass, and the cursor is put back after the same number of digits it followed.
 */
package com.oblabex.broker.wallet.bank.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Card number field: digits only (on the phone keypad, whose listener lets the spaces in), shown in groups of four separated by a space ("6222 0212 3456").
 * Readers strip the spaces before using the number.
 */
public class ContentWithSpaceEditText extends AppCompatEditText {

    /**
     * Digits per group; both the spacing loop and the cursor arithmetic use it.
     */
    private static final int GROUP = 4;
    private boolean formatting;

    public ContentWithSpaceEditText(Context context) {
        super(context);
        init();
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below calls this watcher again; this check makes that nested call a
                // no-op.
                if (formatting) {
                    return;
                }
                // Example: a pasted 6222-0212 3 becomes the digits 622202123, then 6222 0212 3.
                String digits = s.toString().replaceAll("[^0-9]", "");
                StringBuilder spaced = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % GROUP == 0) {
                        spaced.append(' ');
                    }
                    spaced.append(digits.charAt(i));
                }
                // Text that already has the right form is left alone, so the cursor does not move
                // on such edits.
                if (!spaced.toString().equals(s.toString())) {
                    // keep the cursor after the same number of digits it followed before
                    int cursor = getSelectionEnd();
                    // Counts the digits left of the cursor, with the cursor clamped to the text; a
                    // cursor of -1 counts 0.
                    int digitsBefore = s.subSequence(0, Math.max(0, Math.min(cursor, s.length()))).toString().replaceAll("[^0-9]", "").length();
                    formatting = true;
                    s.replace(0, s.length(), spaced);
                    formatting = false;
                    // Adds one space for each full group before the last counted digit. Examples:
                    // 4 digits give 4, just after 6222 and before the space; 5 give 6, after 6222
                    // 0; 8 give 9, after 6222 0212.
                    int pos = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / GROUP : 0);
                    setSelection(Math.min(pos, s.length()));
                }
            }
        });
    }
}
