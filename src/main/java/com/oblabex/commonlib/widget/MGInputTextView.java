/*
 * Text field with a floating title and an error line. The constructor adds one single-line
 * TextInputEditText to itself, then applies the input type, maximum length and title from the
 * layout attributes. Everything after that reaches the child through getEditText(), which is set
 * only once the child has been added, so the adding must come first. After each edit the text is
 * passed to the single listener given to setOnEditTextChangeListener.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.oblabex.commonlib.R;

/**
 * Input field with a floating title and an error line under it: a TextInputLayout that makes its
 * own EditText. Input types are {@link #TYPE_TEXT}, {@link #TYPE_NUMBER} and
 * {@link #TYPE_PASSWORD} (attribute mgInputType, or setInputType).
 */
public class MGInputTextView extends TextInputLayout {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_PASSWORD = 2;

    public interface OnEditTextChangeListener {
        void onChange(Editable editable);
    }

    private OnEditTextChangeListener onEditTextChangeListener;

    public MGInputTextView(Context context) {
        this(context, null);
    }

    public MGInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextInputEditText editText = new TextInputEditText(getContext());
        editText.setSingleLine(true);
        // TextInputLayout is a LinearLayout, hence these layout parameters; the added view becomes
        // the layout's EditText.
        addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MGInputTextView);
        // Values other than the three constants fall back to plain text in setInputType.
        setInputType(ta.getInt(R.styleable.MGInputTextView_mgInputType, TYPE_TEXT));
        // The default is -1 when the attribute is absent, and any value of zero or below leaves
        // the length unlimited.
        int maxLength = ta.getInt(R.styleable.MGInputTextView_mgMaxLength, -1);
        if (maxLength > 0) {
            setMaxLength(maxLength);
        }
        String title = ta.getString(R.styleable.MGInputTextView_mgEditTitle);
        // The hint is replaced only when a title is given.
        if (title != null) {
            setEditTitleText(title);
        }
        ta.recycle();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener may be set or replaced at any time; while it is null, edits call
                // nothing.
                if (onEditTextChangeListener != null) {
                    onEditTextChangeListener.onChange(s);
                }
            }
        });
    }

    public void setInputType(int type) {
        switch (type) {
            case TYPE_NUMBER:
                getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_PASSWORD:
                // The password variation masks the typed characters and takes effect together with
                // the text class.
                getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                // Reached for TYPE_TEXT and for any unknown value.
                getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    public void setMaxLength(int maxLength) {
        // This replaces every filter on the field, so a second call swaps the limit rather than
        // adding another one.
        getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Title shown as the hint, floating above the text once there is some.
     */
    public void setEditTitleText(String title) {
        setHint(title);
    }

    public void setValue(String value) {
        // Setting the text also reaches the change listener, just as typing does.
        getEditText().setText(value);
    }

    public String getValue() {
        // An empty field gives an empty string.
        return getEditText().getText().toString();
    }

    /**
     * Removes the error and the space of its line; a later setError brings the line back.
     */
    public void clearError() {
        setError(null);
        setErrorEnabled(false);
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener listener) {
        this.onEditTextChangeListener = listener;
    }
}
