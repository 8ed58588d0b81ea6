/*
 * Builds its own children in init: a bordered row of six equal cells, and over it a transparent,
 * cursorless EditText that takes the digits. A text watcher on that EditText redraws the cells,
 * one dot per typed character, and reports every change to the listener, plus onInputFinish once
 * the length reaches six. Clicking the view focuses the hidden field and asks the input method to
 * show.
 */
package com.garmetor.widget.mgpassworddialog.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six boxes for a numeric trade password. The digits go into one transparent
 * ImeDelBugFixedEditText laid over the boxes; each box shows a dot for a typed digit. When the
 * sixth digit is typed the listener gets onInputFinish.
 */
public class GridPasswordView extends FrameLayout {

    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "●";

    private ImeDelBugFixedEditText inputView;
    private TextView[] cells;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        // A white background with a 1dp grey stroke frames the whole row.
        border.setColor(Color.WHITE);
        border.setStroke(dp(1), 0xffcccccc);
        grid.setBackground(border);
        // A 1dp-wide divider, drawn only between cells and not at the row's ends.
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(0xffcccccc);
        divider.setSize(dp(1), 0);
        grid.setDividerDrawable(divider);
        grid.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        cells = new TextView[PASSWORD_LENGTH];
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(0xff333333);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Width 0 with weight 1 splits the row's width evenly among the six cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            grid.addView(cell, params);
            cells[i] = cell;
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        inputView = new ImeDelBugFixedEditText(context);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor hide the digits; only the cells show progress.
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Longer input is cut to six characters.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // The delete key callback removes the last character itself; on empty text it does
        // nothing.
        inputView.setDelKeyEventListener(() -> {
            Editable text = inputView.getText();
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after three digits, cells 0 to 2 show the dot and cells 3 to 5 are
                // cleared.
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    cells[i].setText(i < s.length() ? DOT : "");
                }
                String psw = s.toString();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    // Fires on each change that leaves exactly six characters; with the length
                    // filter, that is when the sixth digit arrives.
                    if (psw.length() == PASSWORD_LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
        // Added after the grid, so it lies on top and receives the touches and keys while the
        // cells only display.
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            inputView.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService is checked for null before showing the keyboard.
            if (imm != null) {
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private int dp(int value) {
        // Truncates toward zero; e.g. 1dp at density 2.75 gives 2 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public String getPassWord() {
        // Always the raw digits typed, not the dots.
        return inputView.getText().toString();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangedListener {
        /**
         * Called on every change with the text typed so far.
         */
        void onTextChanged(String psw);

        /**
         * Called when all six digits are typed.
         */
        void onInputFinish(String psw);
    }
}
