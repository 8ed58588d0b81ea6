/*
 * A read-only form row that shows a title and a value in two TextViews from layout_text_form. XML
 * attributes or the chained constructors supply title, value and title width, and both paths end
 * in initView, which pushes them into the views.
 */
package com.garmetor.widget.mgitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetor.widget.mgitem.utils.SizeUtils;

/**
 * 文本输入表单
 */
public class TextForm extends LinearLayout {
    private Context mContext;
    private String mTitle;
    private String mValue;
    /**
     * Held in pixels; XML and constructor widths are given in dp and converted with
     * SizeUtils.dp2px. A value of 0 keeps the width from the layout.
     */
    private int mTitleWidth;
    TextView tvTitle;
    TextView tvValue;

    public TextForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextForm);
            if (typedArray != null) {
                int count = typedArray.getIndexCount();
                for (int i = 0; i < count; i++) {
                    int attr = typedArray.getIndex(i);
                    if (attr == R.styleable.TextForm_textTitle) {
                        mTitle = typedArray.getString(attr);
                    } else if (attr == R.styleable.TextForm_textValue) {
                        mValue = typedArray.getString(attr);
                    } else if (attr == R.styleable.TextForm_textTitleWidth) {
                        // The width attribute is read as a float, so fractional dp such as 88.5
                        // are accepted before conversion.
                        mTitleWidth = SizeUtils.dp2px(mContext, typedArray.getFloat(attr, 0));
                    }
                }
            }
        }
        LayoutInflater.from(mContext).inflate(R.layout.layout_text_form, this);
        initView();
    }

    public TextForm(Context context) {
        // Chains down to the four-argument constructor with width 0 and a null title and value,
        // which the TextViews show as empty text.
        this(context,0);
    }

    public TextForm(Context context,int titleWidth){
        this(context,titleWidth,null);
    }

    public TextForm(Context context, int titleWidth ,String title){
        this(context,titleWidth,title,null);
    }

    public TextForm(Context context,int titleWidth,String title,String value){
        super(context);
        this.mContext = context;
        this.mTitleWidth = SizeUtils.dp2px(mContext, titleWidth);
        this.mTitle = title;
        this.mValue = value;
        LayoutInflater.from(mContext).inflate(R.layout.layout_text_form, this);
        initView();

    }

    /**
     * Runs after inflation so the ids resolve.
     */
    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvValue = findViewById(R.id.tv_value);
        tvTitle.setText(mTitle);
        tvValue.setText(mValue);
        if (this.mTitleWidth > 0) {
            // Replaces the title's layout params with new ones of that pixel width and full
            // height; margins or weights set in the layout file are not carried over.
            tvTitle.setLayoutParams(new LayoutParams(mTitleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * 设置标题
     */
    public void setTitle(int resid) {
        // Only a string resource id is accepted here; there is no plain-string title setter.
        tvTitle.setText(resid);
    }

    /**
     * 设置文本内容
     */
    public void setValue(String value) {
        tvValue.setText(value);
    }

    /**
     * 获取文本控件的值
     */
    public String getValue() {
        // Trimmed, so " 12 " returns "12".
        return tvValue.getText().toString().trim();
    }

    /**
     * 获取文本控件
     */
    public TextView getValueView() {
        return tvValue;
    }
    /**
     * 获取标题控件
     */
    public TextView getTitleView(){
        return tvTitle;
    }
}
