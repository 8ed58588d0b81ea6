/*
 * Wraps an inflated row layout in a reusable pick field: a title, a value text with a hint, and a
 * right-side arrow image. The 3-arg constructor reads the MGPick_* XML attributes into fields
 * first and only then inflates the layout, so the views start with those values. The setters keep
 * each field and its view in step, while getValue reads back whatever the value view currently
 * shows. Taps on the row reach the registered OnPickClickListener only while the enable flag is
 * true.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblabex.commonlib.R;

public class MGPickTextView extends RelativeLayout {

    private static final String TAG = MGPickTextView.class.getSimpleName();
    private TextView mTvTitle;
    private TextView mTvValue;
    private ImageView mIvRight;
    private OnPickClickListener mListener;

    private String title;
    /**
     * Default hint; an MGPick_hint attribute replaces it only when the attribute is present, so
     * omitting it keeps this text.
     */
    private String hint = "请选择";
    private String value;
    private boolean enable = true;

    public MGPickTextView(Context context) {
        this(context, null);
    }

    public MGPickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGPickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray is recycled in the finally block so it is released even if a lookup
        // throws.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MGPickTextView);
        try {
            title = array.getString(R.styleable.MGPickTextView_MGPick_title);
            value = array.getString(R.styleable.MGPickTextView_MGPick_value);
            String hintAttr = array.getString(R.styleable.MGPickTextView_MGPick_hint);
            if (hintAttr != null) {
                hint = hintAttr;
            }
            // Defaults to true, so a field declared without MGPick_enable accepts taps.
            enable = array.getBoolean(R.styleable.MGPickTextView_MGPick_enable, true);
        } finally {
            array.recycle();
        }
        initView(context);
    }

    /**
     * Must run after the attributes are read, because it pushes title, value and hint straight
     * into the new views.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_item_pick, this);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvValue = (TextView) view.findViewById(R.id.tv_content);
        mIvRight = (ImageView) view.findViewById(R.id.iv_arrow);
        mTvTitle.setText(title);
        mTvValue.setText(value);
        mTvValue.setHint(hint);
        // The listener is checked on every tap rather than captured here, so
        // setOnPickClickListener and setEnable may be called at any time after construction.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && enable) mListener.onClick();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
        mTvTitle.setText(title);
    }

    public void setValue(String value) {
        this.value = value;
        mTvValue.setText(value);
    }

    public String getValue() {
        return mTvValue.getText().toString().toString();
    }

    public void setHint(String hint) {
        this.hint = hint;
        mTvValue.setHint(hint);
    }

    /**
     * Only gates the pick callback; the row itself stays clickable and the views are not restyled.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnPickClickListener(OnPickClickListener listener) {
        this.mListener = listener;
    }

    public interface OnPickClickListener {
        void onClick();
    }
}
