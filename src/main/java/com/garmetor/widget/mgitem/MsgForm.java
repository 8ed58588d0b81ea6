/*
 * A multi-line text form that inflates layout_form_msg and wires together an EditText, a live
 * "typed/max" counter and a lock icon shown while editing is off. Settings come either from XML
 * attributes or from the (hint, max length) constructor, and both paths end in initView. initView
 * applies hint, line count, length cap, enabled state and the emoji filter, then attaches the
 * counter watcher. Input filters live in one list that each setter appends to and then re-applies
 * in full to the EditText. Text changes that stay within the cap are forwarded to an optional
 * OnTextChangeListener.
 */
package com.garmetor.widget.mgitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmetor.widget.mgitem.watcher.CommonTextWatcher;
import com.garmetor.widget.mgitem.watcher.EmojiInputFilter;

import java.util.ArrayList;

/**
 * 多行输入文本表单
 */
public class MsgForm extends LinearLayout {
    /**
     * Kept for inflation, toasts and color lookups after construction.
     */
    private Context mContext;
    private int mMaxLength;
    /**
     * Line count for the EditText; 5 unless the msgLines attribute overrides it.
     */
    private int mLines = 5;
    private String mHint;
    private boolean mIsEnabled = true;
    /**
     * Zero means no custom color, so the input_content color resources are used instead.
     */
    private int mTextColor;
    private boolean mFilterSpecialCharFlag = true;

    EditText etValue;
    TextView tvNumber;
    ImageView ivLock;
    private OnTextChangeListener mOnTextChangeListener;


    public MsgForm(Context context) {
        // With null and 0 this resolves to the (Context, String, int) constructor, giving no hint
        // and no length cap.
        this(context, null, 0);
    }

    public MsgForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MsgForm);
            if (typedArray != null) {
                int count = typedArray.getIndexCount();
                // Only attributes actually set in XML are visited, so each field keeps its default
                // when its attribute is absent.
                for (int i = 0; i < count; i++) {
                    int attr = typedArray.getIndex(i);
                    if (attr == R.styleable.MsgForm_msgLines) {
                        mLines = typedArray.getInt(attr, 5);
                    } else if (attr == R.styleable.MsgForm_msgHint) {
                        mHint = typedArray.getString(attr);
                    } else if (attr == R.styleable.MsgForm_msgMaxLength) {
                        mMaxLength = typedArray.getInt(attr, -1);
                    } else if (attr == R.styleable.MsgForm_msgFilterSpecialCharFlag) {
                        mFilterSpecialCharFlag = typedArray.getBoolean(attr, mFilterSpecialCharFlag);
                    } else if (attr == R.styleable.MsgForm_msgEnabled) {
                        mIsEnabled = typedArray.getBoolean(attr, true);
                    }else if (attr == R.styleable.TextSpinnerForm_spinnerTextColor) {
                        mTextColor = typedArray.getInt(attr,0);

                    }
                }
            }
        }
        // The layout must be inflated into this view before initView looks up et_value, tv_number
        // and iv_lock.
        LayoutInflater.from(mContext).inflate(R.layout.layout_form_msg, this);
        initView();
    }

    public MsgForm(Context context, String mHint,int mMaxLength) {
        super(context);
        this.mContext = context;
        this.mMaxLength = mMaxLength;
        this.mHint = mHint;
        LayoutInflater.from(mContext).inflate(R.layout.layout_form_msg, this);
        initView();
    }

    private void initView() {
        etValue = findViewById(R.id.et_value);
        tvNumber = findViewById(R.id.tv_number);
        ivLock = findViewById(R.id.iv_lock);
        etValue.setHint(mHint);
        etValue.setLines(mLines);
        // Must run after the views are found; a cap of 0 or less leaves the EditText without a
        // length filter.
        setMaxLength(mMaxLength);
        setEnabled(mIsEnabled);
        setFilterSpecialCharFlag(mFilterSpecialCharFlag);
        // The counter starts at zero typed characters, e.g. "0/200" for a cap of 200.
        tvNumber.setText(String.format("%d/%d", 0, mMaxLength));
        etValue.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    String value = s.toString();
                    // Counts the raw text, spaces included, while getValue trims; e.g. "ab  "
                    // shows "4/200".
                    tvNumber.setText(String.format("%d/%d", value.length(), mMaxLength));
                    // The listener is only told about text within the max. If mMaxLength is 0 or
                    // -1, there is no limit, so all text reaches the listener.
                    if (mMaxLength > 0 && value.length() > mMaxLength) {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.mg_toast_max), mMaxLength), Toast.LENGTH_SHORT);
                    } else {
                        if (mOnTextChangeListener != null) {
                            mOnTextChangeListener.onTextChange(value);
                        }
                    }
                }

            }
        });
        // A non-zero mTextColor wins; otherwise the input_content resource color is used.
        etValue.setTextColor(mTextColor != 0 ? mTextColor: ContextCompat.getColor(mContext, R.color.input_content));
    }

    /**
     * msg is a format string that receives the current length as its one argument, e.g. "%d chars"
     * first reads "0 chars". It adds a second watcher after the one from initView, and watchers
     * run in the order added, so on every change this text replaces the "typed/max" counter.
     */
    public void setTipMsg(final String msg) {
        tvNumber.setText(String.format(msg, 0));
        etValue.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String value = etValue.getText().toString();
                tvNumber.setText(String.format(msg, value.length()));
                if (value.length() > mMaxLength) {
                    Toast.makeText(mContext, String.format(mContext.getString(R.string.mg_toast_max), mMaxLength), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 设置过滤特殊字符
     */
    public void setFilterSpecialCharFlag(boolean filterSpecialCharFlag) {
        // Passing false adds nothing and leaves any emoji filter already added in place.
        if (filterSpecialCharFlag) {
            addInputFilter(new EmojiInputFilter());
            etValue.setFilters(getInputFilters());
        }
    }

    /**
     * 设置最多输入字符数
     */
    public void setMaxLength(int maxLength) {
        // Non-positive values are ignored and leave the current cap and counter. Each call appends
        // another LengthFilter without removing earlier ones, so after caps of 100 and then 50
        // both stay active.
        if (maxLength > 0) {
            mMaxLength = maxLength;
            addInputFilter(new InputFilter.LengthFilter(maxLength));
            etValue.setFilters(getInputFilters());
            // Refreshes the counter right away from the existing text, e.g. 30 characters under a
            // new cap of 50 shows "30/50".
            tvNumber.setText(String.format("%d/%d", etValue.getText().length(), mMaxLength));
        }
    }


    // input过滤器
    private ArrayList<InputFilter> mInputFilters;

    /**
     * Copies the list into a fresh array because EditText.setFilters takes an array; with no
     * filters it returns an empty array, which clears the EditText's filters.
     */
    private InputFilter[] getInputFilters() {
        if (mInputFilters == null || mInputFilters.size() < 1) {
            return new InputFilter[0];
        }
        InputFilter[] filters = new InputFilter[mInputFilters.size()];
        for (int i = 0; i < mInputFilters.size(); i++) {
            filters[i] = mInputFilters.get(i);
        }
        return filters;
    }

    /**
     * Null filters are dropped silently.
     */
    private void addInputFilter(InputFilter filter) {
        if (filter == null) {
            return;
        }
        if (mInputFilters == null) {
            mInputFilters = new ArrayList<>();
        }
        mInputFilters.add(filter);
    }


    /**
     * 设置文本框内容
     */
    public void setValue(String value) {
        etValue.setText(value);
    }

    /**
     * 获取文本控件的值
     */
    public String getValue() {
        // Leading and trailing whitespace is trimmed, so a field holding only spaces reads as "".
        return etValue.getText().toString().trim();
    }

    /**
     * 获取文本控件
     */
    public EditText getValueView() {
        return etValue;
    }

    /**
     * 设置文本可编辑
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Focusability is toggled along with enabled, so a locked form cannot take focus or bring
        // up the keyboard.
        etValue.setEnabled(enabled);
        etValue.setFocusable(enabled);
        etValue.setFocusableInTouchMode(enabled);
        if (enabled) {
            etValue.setTextColor(mTextColor != 0 ? mTextColor: ContextCompat.getColor(mContext, R.color.input_content));
            // Enabled shows the counter and hides the lock; disabled does the reverse.
            ivLock.setVisibility(GONE);
            tvNumber.setVisibility(VISIBLE);
        } else {
            etValue.setTextColor(mTextColor != 0 ? mTextColor: ContextCompat.getColor(mContext, R.color.input_content_un_enable));
            ivLock.setVisibility(VISIBLE);
            tvNumber.setVisibility(GONE);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.mOnTextChangeListener = onTextChangeListener;
    }


    /**
     * Called from the initView watcher with the full untrimmed text whenever that text does not
     * exceed a positive cap.
     */
    public interface OnTextChangeListener {

        void onTextChange(String content);
    }
}
