/*
 * Shows a form row with a title, a "required" marker and a two-segment switch. Its text and flags
 * come from XML attributes, which are read before the layout is inflated so that init can apply
 * them. The checked state is read and written through the inner switch.
 */
package com.oblabex.broker.room.feedroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.switchview.SwitchAnimView;

public class SegmentForm extends LinearLayout {
    private String title; //标题
    private boolean isRequired;
    private String segment1;
    private String segment2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_required)
    TextView tvRequired;
    @BindView(R.id.switchview)
    SwitchAnimView switchView;

    public SegmentForm(Context context) {
        super(context);
        // Built from code, there are no attributes, so the title and segments stay null and the
        // layout's own defaults show.
        this.isRequired = false;
        init(context);
    }

    public SegmentForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isRequired = false;
        // Must run before init, which reads title, isRequired and the segments.
        initAttributeSet(attrs);
        init(context);
    }

    public SegmentForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.isRequired = false;
        initAttributeSet(attrs);
        init(context);
    }

    private void initAttributeSet(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SegmentForm);
            title = array.getString(R.styleable.SegmentForm_textTitle);
            isRequired = array.getBoolean(R.styleable.SegmentForm_isRequired, false);
            segment1 = array.getString(R.styleable.SegmentForm_segment_1);
            segment2 = array.getString(R.styleable.SegmentForm_segment_2);
            // Recycled only after all four values are read, since a TypedArray can't be used after
            // recycle.
            array.recycle();
        }
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_segment_form, this);
        ButterKnife.bind(this);
        // A null or empty title leaves the text defined in the layout.
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);
        // GONE also removes the marker's space from the row.
        tvRequired.setVisibility(isRequired ? View.VISIBLE : View.GONE);
        // Texts are set only when both segments are given; a single one is ignored.
        if (!TextUtils.isEmpty(segment1) && !TextUtils.isEmpty(segment2)) {
            switchView.setTexts(segment1, segment2);
        }
    }

    public SwitchAnimView getSwitchView() {
        return switchView;
    }

    /**
     * Returns false when the switch isn't bound instead of failing.
     */
    public boolean isChecked() {
        if (switchView != null)
            return switchView.isChecked();
        return false;
    }

    public void setChecked(boolean checked) {
        if (switchView == null)
            return;
        switchView.setChecked(checked);
    }
}
