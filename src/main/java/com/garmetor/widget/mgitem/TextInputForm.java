/*
 * A single-line input form row built on a RelativeLayout: a title with a required mark and an
 * error tip, an OnlyInputChangeEditText, an optional unit label and a delete button. The view
 * registers itself as the edit text's text watcher and its focus, editor-action and key listener.
 * It turns those events into tip resets, delete-button visibility and editorFinish calls on an
 * OnFormTextChangeListener. Configuration comes from XML attributes or chained constructors and is
 * applied once in initView in a fixed order: max length, min/max filter, input type, then enabled
 * state. Input filters accumulate in one list that each setter re-applies in full.
 */
package com.garmetor.widget.mgitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgitem.utils.SizeUtils;
import com.garmetor.widget.mgitem.view.OnlyInputChangeEditText;
import com.garmetor.widget.mgitem.watcher.EmojiInputFilter;
import com.garmetor.widget.mgitem.watcher.MinMaxInputFilter;
import com.garmetor.widget.mgitem.watcher.PriceTextWatcher;

import java.util.ArrayList;

/**
 * 文本输入表单
 */
public class TextInputForm extends RelativeLayout implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener, View.OnKeyListener {
    private final String TAG = "TextInputForm";
    private Context mContext;
    private String mTitle;
    private String mHint;
    private String mErrorTips;
    /**
     * Held in pixels after dp conversion; 0 leaves the layout's own width.
     */
    private int mTitleWidth;
    /**
     * A form-specific code decoded by setInputType, passed to Android as a raw InputType value
     * only in its default branch.
     */
    private int mInputType;
    private int mMaxLength;
    private boolean mIsRequired;
    /**
     * Read only when text changes or setEnabled runs, so changing it has no visible effect until
     * then.
     */
    private boolean mIsShowDelFlag;
    private boolean mIsEnabled = true;
    private String mUnit;
    /**
     * Read from float attributes; setMinMaxInputFilter uses both to decide whether to add its
     * filter but passes only the max on.
     */
    private double mMin;
    private double mMax;

    LinearLayout llTitle;
    TextView tvTitle;
    TextView tvErrorTip;
    TextView tvRequired;
    OnlyInputChangeEditText etValue;
    ImageButton imgBtnDel;
    View formLayout;
    TextView tvUnit;

    /**
     * Public, and also settable through setOnFormTextChangeListener; while it is null, events are
     * dropped.
     */
    public OnFormTextChangeListener mOnFormTextChangeListener;

    public TextInputForm(Context context) {
        // The chain runs from (Context) to width 0, then a null title, hint and tip, then input
        // type 0 and max length 0, so no filter or type change is applied.
        this(context,0);
    }

    public TextInputForm(Context context, int titleWidth) {
        this(context, titleWidth, null, null, null);
    }

    public TextInputForm(Context context, int titleWidth, String title, String hint, String errorTips) {
        this(context, titleWidth, title, hint, errorTips, 0, 0);
    }

    public TextInputForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputForm);
            if (typedArray != null) {
                int count = typedArray.getIndexCount();
                // Only attributes present in XML are visited; absent ones keep their field
                // defaults, e.g. mIsEnabled stays true.
                for (int i = 0; i < count; i++) {
                    int attr = typedArray.getIndex(i);
                    if (attr == R.styleable.TextInputForm_inputType) {
                        mInputType = typedArray.getInt(attr, 0);
                    } else if (attr == R.styleable.TextInputForm_inputTitle) {
                        mTitle = typedArray.getString(attr);
                    } else if (attr == R.styleable.TextInputForm_inputHint) {
                        mHint = typedArray.getString(attr);
                    } else if (attr == R.styleable.TextInputForm_inputMaxLength) {
                        mMaxLength = typedArray.getInt(attr, -1);
                    } else if (attr == R.styleable.TextInputForm_inputTitleWidth) {
                        mTitleWidth = SizeUtils.dp2px(mContext, typedArray.getFloat(attr, 0));
                    } else if (attr == R.styleable.TextInputForm_inputIsRequired) {
                        mIsRequired = typedArray.getBoolean(attr, false);
                    } else if (attr == R.styleable.TextInputForm_inputShowDelFlag) {
                        mIsShowDelFlag = typedArray.getBoolean(attr, false);
                    } else if (attr == R.styleable.TextInputForm_inputEnabled) {
                        mIsEnabled = typedArray.getBoolean(attr, true);
                    } else if (attr == R.styleable.TextInputForm_inputUnit) {
                        mUnit = typedArray.getString(attr);
                    } else if (attr == R.styleable.TextInputForm_inputMin) {
                        // The getFloat result is widened to double, so 0.1 in XML arrives with
                        // float rounding.
                        mMin = typedArray.getFloat(attr, 0);
                    } else if (attr == R.styleable.TextInputForm_inputMax) {
                        mMax = typedArray.getFloat(attr, 0);
                    }
                }
            }
        }
        // Inflation must come before initView, which looks up every child by id.
        LayoutInflater.from(mContext).inflate(R.layout.item_layout_text_input_form, this);
        initView();
    }


    public TextInputForm(Context context, int titleWidth, String title, String hint, String errorTips, int inputType, int maxLength) {
        super(context);
        this.mContext = context;
        this.mTitleWidth = SizeUtils.dp2px(context, titleWidth);
        this.mTitle = title;
        this.mHint = hint;
        this.mErrorTips = errorTips;
        this.mInputType = inputType;
        this.mMaxLength = maxLength;
        LayoutInflater.from(mContext).inflate(R.layout.item_layout_text_input_form, this);
        initView();
    }


    private void initView() {
        formLayout = findViewById(R.id.layout);
        llTitle = findViewById(R.id.ll_title);
        tvTitle = findViewById(R.id.tv_title);
        tvErrorTip = findViewById(R.id.tv_error_tip);
        tvRequired = findViewById(R.id.tv_required);
        etValue = findViewById(R.id.et_value);
        imgBtnDel = findViewById(R.id.imgBtn_del);
        tvUnit = findViewById(R.id.tv_unit);
        // The form itself handles text, focus, editor-action and key events for the edit text.
        etValue.addTextChangedListener(this);
        etValue.setOnFocusChangeListener(this);
        etValue.setOnEditorActionListener(this);
        etValue.setOnKeyListener(this);
        // Starts hidden; setError shows it and reset hides it again.
        tvErrorTip.setVisibility(GONE);
        tvTitle.setText(mTitle);
        tvRequired.setVisibility(mIsRequired ? VISIBLE : GONE);
        etValue.setHint(mHint);

        // Hidden at first; afterTextChanged and setEnabled decide later whether it shows.
        imgBtnDel.setVisibility(GONE);
        imgBtnDel.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to GrowingIO's VdsAgent before the form clears the text.
                VdsAgent.onClick(this, v);
                etValue.setNewText(null);
                if (mOnFormTextChangeListener != null) {
                    // Listeners learn of the clear through clear(), which is separate from
                    // editorFinish.
                    mOnFormTextChangeListener.clear();
                }
            }
        });
        if (!TextUtils.isEmpty(mUnit)) {
            tvUnit.setVisibility(VISIBLE);
            tvUnit.setText(mUnit);
        } else {
            tvUnit.setVisibility(GONE);

        }

        // Order matters: setMinMaxInputFilter forces TYPE_CLASS_NUMBER only when mInputType is 0,
        // and setInputType runs after it, so a positive type code has the final say.
        setMaxLength(mMaxLength);
        setMinMaxInputFilter(mMin, mMax);
        setInputType(mInputType);


        if (mTitleWidth > 0) {
            llTitle.setLayoutParams(new LayoutParams(mTitleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs last so the delete button's visibility reflects the initial text and flag.
        setEnabled(mIsEnabled);
    }


    /**
     * 设置标题宽度
     */
    public void setTitleWidth(int titleWidth) {
        // Takes dp like the constructors; 0 or a negative value leaves the current width.
        if (titleWidth > 0) {
            int width = SizeUtils.dp2px(mContext, titleWidth);
            llTitle.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 是否显示右侧删除按钮
     */
    public void setShowDelFlag(boolean showDelFlag) {
        // Stores the flag only; the button updates on the next text change or setEnabled call.
        this.mIsShowDelFlag = showDelFlag;
    }

    /**
     * 设置标题
     */
    public void setTitle(int resid) {
        tvTitle.setText(resid);
    }

    /**
     * 设置文本内容
     */
    public void setValue(String value) {
        // Uses setNewText, the same call the delete button makes with null.
        etValue.setNewText(value);
    }

    /**
     * 设置背景色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Colors the inner layout root found by id rather than this RelativeLayout itself.
        formLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * 设置输入框的输入类型
     */
    public void setInputType(int inputType) {
        // inputType 为表单自定义的输入类型编码
        if (inputType > 0) {
            // Codes 2, 3 and 4 share a plain number keyboard; 7 is numeric but masked like a
            // password; 9 allows a decimal point and adds a PriceTextWatcher. Any other positive
            // code, such as 5, is passed to EditText.setInputType unchanged, and zero or a
            // negative value leaves the type alone.
            switch (inputType) {
                case 1:
                    etValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case 2:
                case 3:
                case 4:
                    etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 6:
                    etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case 7:
                    etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etValue.setTransformationMethod(new PasswordTransformationMethod());
                    break;
                case 9:
                    etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // A new PriceTextWatcher is added on each call with code 9, so calling it
                    // twice leaves two watchers.
                    etValue.addTextChangedListener(new PriceTextWatcher(etValue));
                    break;
                case 11:
                    etValue.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                default:
                    etValue.setInputType(inputType);
                    break;
            }
        }
    }

    /**
     * 添加变改变监听事件
     */
    public void addTextChangeListener(TextWatcher textWatcher) {
        // Handed to OnlyInputChangeEditText's own setter instead of addTextChangedListener.
        etValue.setOnTextChangeListener(textWatcher);
    }

    /**
     * 设置点击监听事件
     */
    public void setClickListener(OnClickListener listener) {
        etValue.setOnClickListener(listener);
    }

    /**
     * 显示异常信息
     */
    public void setError(String error) {
        tvErrorTip.setVisibility(VISIBLE);
        tvErrorTip.setText(error);
        // The cast needs tv_title to sit inside a LinearLayout in the inflated layout; otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        // The 9dp top margin moves the title down while the error tip is visible; reset puts it
        // back to 0.
        lp.topMargin = SizeUtils.dp2px(getContext(), 9);
        tvTitle.setLayoutParams(lp);
    }

    /**
     * 重置
     */
    public void reset() {
        // Undoes setError; it is also called from onTextChanged, so editing the text clears a
        // shown error.
        tvErrorTip.setVisibility(GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        lp.topMargin = SizeUtils.dp2px(getContext(), 0);
        tvTitle.setLayoutParams(lp);
    }

    /**
     * 获取输入的文本内容
     */
    public String getValue() {
        return etValue.getText().toString().trim();
    }

    /**
     * 获取标题视图
     */
    public TextView getTitleView() {
        return tvTitle;
    }

    /**
     * 获取editText 文本框视图
     */
    public EditText getEditText() {
        return etValue;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Compares the CharSequence with an empty String; when they are not equal, reset hides any
        // error.
        if (!s.equals("")) {
            reset();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing changes when the field is disabled or the flag is off, so the button keeps
        // whatever visibility it had.
        if (etValue.isEnabled() && mIsShowDelFlag) {
            // For example, deleting the last character hides the button and typing one character
            // shows it.
            if (s == null || s.toString().length() <= 0) {
                imgBtnDel.setVisibility(GONE);
            } else {
                imgBtnDel.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Focusability follows enabled, so a disabled form cannot take focus or open the keyboard.
        etValue.setEnabled(enabled);
        etValue.setFocusable(enabled);
        etValue.setFocusableInTouchMode(enabled);
        // When enabled with the flag set, the button shows only if text exists; with empty text
        // its visibility is left as is. When disabled or with the flag off, it is hidden.
        if (enabled && mIsShowDelFlag) {
            if (!TextUtils.isEmpty(etValue.getText())) {
                imgBtnDel.setVisibility(VISIBLE);
            }
        } else {
            imgBtnDel.setVisibility(GONE);
        }
    }

    /**
     * 请求焦点
     */
    public boolean focus() {
        // Returns whether the edit text actually took focus.
        return etValue.requestFocus();
    }

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        // Losing focus counts as finishing an edit; gaining focus sends nothing.
        if (!hasFocus) {
            if (mOnFormTextChangeListener != null) {
                mOnFormTextChangeListener.editorFinish();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires for every editor action id, Done and Next alike; returning false lets the default
        // IME action still run.
        if (mOnFormTextChangeListener != null) {
            mOnFormTextChangeListener.editorFinish();
        }
        return false;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (mOnFormTextChangeListener != null) {
            // There is no action check, so a single back press, which delivers both ACTION_DOWN
            // and ACTION_UP, can call editorFinish twice. Returning false leaves the key for
            // normal handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mOnFormTextChangeListener.editorFinish();
            }
        }
        return false;
    }

    /**
     * editorFinish marks the end of editing through focus loss, an editor action or the back key;
     * clear follows the delete button.
     */
    public interface OnFormTextChangeListener {
        void editorFinish();

        void clear();
    }


    public void setOnFormTextChangeListener(OnFormTextChangeListener onFormTextChangeListener) {
        this.mOnFormTextChangeListener = onFormTextChangeListener;
    }


    /**
     * 设置过滤特殊字符
     */
    public void setFilterSpecialCharFlag(boolean filterSpecialCharFlag) {
        if (filterSpecialCharFlag) {
            addInputFilter(new EmojiInputFilter());
            etValue.setFilters(getInputFilters());
        }
    }

    /**
     * 设置最多输入字符数
     */
    public void setMaxLength(int maxLength) {
        // Unlike MsgForm, this does not store the cap in mMaxLength, and non-positive values add
        // nothing. Earlier length filters stay in the list.
        if (maxLength > 0) {
            addInputFilter(new InputFilter.LengthFilter(maxLength));
            etValue.setFilters(getInputFilters());
        }
    }

    /**
     * 设置最大和最小的输入范围
     */
    public void setMinMaxInputFilter(double Min, double Max) {
        // Either bound above zero adds the filter; with both at 0 nothing is added. Only Max
        // reaches MinMaxInputFilter.
        if (Min > 0 || Max > 0) {
            if (mInputType == 0) {
                // The number class is forced only when no type code was given, and without the
                // decimal flag, so fractional input needs code 9.
                etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            addInputFilter(new MinMaxInputFilter(Max));
            etValue.setFilters(getInputFilters());
        }
    }

    // input过滤器
    private ArrayList<InputFilter> mInputFilters;

    /**
     * Returns a fresh array copy; an empty list gives an empty array, which clears the edit text's
     * filters.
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
     * Null filters are ignored; the list is created lazily and never shrinks.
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

}
