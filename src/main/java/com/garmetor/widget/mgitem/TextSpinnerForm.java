/*
 * A form row that shows a title, an optional required marker, a value text, a right arrow and an
 * optional prompt icon. Each constructor first fills the setting fields, either from XML
 * attributes or from its arguments, then inflates the layout into this RelativeLayout and calls
 * initView. initView binds the child views and applies those settings, so the fields must be set
 * before it runs. The later setters work on the bound views, so they depend on initView having
 * run. setIsEnabledSpinner controls the arrow and whether the whole row is clickable, while
 * setEnabled greys out the value text and controls its focus.
 */
package com.garmetor.widget.mgitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgitem.utils.SizeUtils;

public class TextSpinnerForm extends RelativeLayout {

    private Context mContext;
    private String mTitle;
    private String mValue;
    private String[] mKeys;
    private int mTitleWidth;
    private String mKey;
    private String mHint;
    private boolean mIsRequired;
    private boolean mIsShowPrompt;
    private int mIconPrompt;

    private TextView tvTitle;
    private TextView tvSpinnerContent;
    LinearLayout llTitle;
    private TextView tvRequired;
    private ImageView ivArrowRight;
    private ImageView ivPrompt;

    private OnPromptIconClickListener onPromptIconClickListener;

    /**
     * Only attributes actually set in XML are visited, because getIndexCount counts only those.
     * Anything left out keeps its default: null title and hint, width 0 (the layout's own width is
     * kept), false flags and icon 0. Unlike the programmatic constructor, no default hint is
     * supplied here.
     */
    public TextSpinnerForm(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (attrs != null) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.TextSpinnerForm);
            if (ta != null) {
                int count = ta.getIndexCount();
                for (int i = 0; i < count; i++) {
                    int attr = ta.getIndex(i);
                    if (attr == R.styleable.TextSpinnerForm_spinnerTitle) {
                        mTitle = ta.getString(attr);
                    } else if (attr == R.styleable.TextSpinnerForm_spinnerHint) {
                        mHint = ta.getString(attr);
                    } else if (attr == R.styleable.TextSpinnerForm_spinnerTitleWidth) {
                        // 单位dp
                        float width = ta.getFloat(attr, 0);
                        // The width is read as dp and rounded to px. For example, 100dp at density
                        // 2.0 gives (int)(200 + 0.5) = 200 px.
                        mTitleWidth = SizeUtils.dp2px(context, width);
                    } else if (attr == R.styleable.TextSpinnerForm_spinnerIsRequired) {
                        mIsRequired = ta.getBoolean(attr, false);
                    } else if (attr == R.styleable.TextSpinnerForm_spinnerIsShowPrompt) {
                        mIsShowPrompt = ta.getBoolean(attr, false);
                    } else if (attr == R.styleable.TextSpinnerForm_spinnerIconPrompt) {
                        mIconPrompt = ta.getResourceId(attr, 0);
                    }
                }
            }
        }
        // Inflation must come before initView, which looks up these children by id.
        LayoutInflater.from(mContext).inflate(R.layout.layout_text_spinner_form, this);
        initView();
    }

    public TextSpinnerForm(Context context) {
        // A width of 0 converts to 0 px, so initView keeps the layout's width.
        this(context, 0);
    }

    public TextSpinnerForm(Context context, int titleWidth) {
        this(context, titleWidth, null, null);
    }

    /**
     * titleWidth is in dp. A null or empty hint falls back to "请选择". The required and prompt flags
     * stay false on this path.
     */
    public TextSpinnerForm(Context context,  int titleWidth, String title, String hint) {
        super(context);
        String hintText = TextUtils.isEmpty(hint) ? "请选择" : hint;

        mContext = context;
        mTitleWidth = SizeUtils.dp2px(context, titleWidth);
        mTitle = title;
        mHint  = hintText;
        LayoutInflater.from(mContext).inflate(R.layout.layout_text_spinner_form, this);
        initView();
    }

    /**
     * 设置标题视图宽度
     *
     * @param titleWidth 单位dp
     */
    public void setTitleWidth(int titleWidth) {
        // Values of zero or below are ignored, and the current layout params stay in place.
        if (titleWidth > 0) {
            int width = SizeUtils.dp2px(mContext, titleWidth);
            llTitle.setLayoutParams(new RelativeLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Reads the setting fields, so it must run after they are filled and after inflation.
     */
    private void initView() {
        llTitle = findViewById(R.id.ll_title);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);

        tvSpinnerContent = findViewById(R.id.tv_spinner_content);
        tvSpinnerContent.setEnabled(true);
        tvSpinnerContent.setFocusable(true);
        tvSpinnerContent.setFocusableInTouchMode(true);
        tvSpinnerContent.setHint(mHint);
        // The stored value is shown only when non-empty. Otherwise the hint shows.
        if (!TextUtils.isEmpty(mValue)) {
            tvSpinnerContent.setText(mValue);
        }
        tvRequired = findViewById(R.id.tv_required);
        // GONE removes the marker from layout instead of leaving a blank gap.
        tvRequired.setVisibility(mIsRequired ? VISIBLE : GONE);
        if (mTitleWidth > 0) {
            llTitle.setLayoutParams(new RelativeLayout.LayoutParams(mTitleWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ivArrowRight = findViewById(R.id.iv_arrow_right);

        ivPrompt = findViewById(R.id.iv_prompt);
        ivPrompt.setVisibility(mIsShowPrompt ? VISIBLE : GONE);
        // The icon is replaced only when the prompt is shown and a resource id was given.
        // Otherwise the layout's own drawable remains.
        if(mIsShowPrompt && mIconPrompt != 0) ivPrompt.setImageResource(mIconPrompt);
        ivPrompt.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before anything else. A null listener
                // means the click goes nowhere further.
                VdsAgent.onClick(this, v);
                if(onPromptIconClickListener != null)
                    onPromptIconClickListener.onClick(v);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Besides the row itself, the value text swaps its color and mirrors the enabled state in
        // its focusability, so a disabled row cannot take focus through it.
        super.setEnabled(enabled);
        if (enabled) {
            tvSpinnerContent.setTextColor(ContextCompat.getColor(mContext,R.color.input_content));
        } else {
            tvSpinnerContent.setTextColor(ContextCompat.getColor(mContext,R.color.input_content_un_enable));
        }
        tvSpinnerContent.setEnabled(enabled);
        tvSpinnerContent.setFocusable(enabled);
        tvSpinnerContent.setFocusableInTouchMode(enabled);
    }

    public void setTitle(int resid) {
        tvTitle.setText(resid);
    }

    public void setValue(String value) {
        // null becomes "" and surrounding whitespace is trimmed, so " A " shows as "A".
        String content = (null == value) ? "" : value.trim();
        this.tvSpinnerContent.setText(content);
    }

    public String getValue() {
        // Trimmed like setValue. An empty field returns "" because getText excludes the hint.
        return this.tvSpinnerContent.getText().toString().trim();
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public String getItemKey() {
        return mKey;
    }

    public String[] getItemKeys() {
        return mKeys;
    }

    /**
     * getLocationOnScreen fills {x, y}, and only the y entry is returned.
     */
    public int getViewLocationYOnScreen() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        // location[0] 为view的x坐标，location[1] 为view的y坐标
        return location[1];
    }

    /**
     * INVISIBLE keeps the arrow's space, so the value text does not shift when the spinner is
     * switched off.
     */
    public void setIsEnabledSpinner(boolean isEnabled) {
        if (isEnabled) {
            ivArrowRight.setVisibility(VISIBLE);
            setClickable(true);
        } else {
            ivArrowRight.setVisibility(View.INVISIBLE);
            setClickable(false);
        }
    }

    public ImageView getRightImage() {
        return ivArrowRight;
    }

    public TextView getValueView() {
        return tvSpinnerContent;
    }

    public void setOnPromptIconClickListener(OnPromptIconClickListener onPromptIconClickListener) {
        this.onPromptIconClickListener = onPromptIconClickListener;
    }

    /**
     * Callback for clicks on the prompt icon, set through setOnPromptIconClickListener.
     */
    public interface OnPromptIconClickListener{
        @Instrumented
        void onClick(View v);
    }
}
