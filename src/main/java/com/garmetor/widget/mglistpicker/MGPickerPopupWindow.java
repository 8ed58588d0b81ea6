/*
 * Full-screen popup shown at the bottom, holding a title, an MGMultiPicker and cancel/OK controls
 * over a tappable backdrop. Callers chain addAdapter, setTitle and the other setters, then call
 * showWindow. addAdapter switches the buttons: one column shows a single cancel button, and
 * several columns show a cancel/OK pair. Clicks go to an optional OnSelectResultListener, whose
 * onOK result decides whether the window stays open. A global layout listener caps the content
 * panel at half the screen height.
 */
package com.garmetor.widget.mglistpicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MGPickerPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Fraction of the screen height that the content panel is capped to.
     */
    private final double DEFAULT_RATIO = 0.5;
    private LinearLayout llWin;
    private TextView tvCancel, tvOK, btnCancel, tvTitle;
    private MGMultiPicker picker;
    public Context context;

    private OnSelectResultListener onSelectResultListener;

    public MGPickerPopupWindow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.mglistpicker_popup, null);
        setContentView(view);
        setWindowStyle();
        initView(view);
    }

    private void setWindowStyle() {
        // The window fills the screen so that backGroupView covers the area around the panel and
        // can catch taps meant to cancel.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and dismissal behave as a
        // PopupWindow expects. The colour is almost fully transparent white.
        this.setBackgroundDrawable(new ColorDrawable(0x11ffffff));
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView(View view) {
        llWin = (LinearLayout) view.findViewById(R.id.llWin);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvOK = (TextView) view.findViewById(R.id.tvOK);
        btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        picker = (MGMultiPicker) view.findViewById(R.id.picker);
        tvCancel.setOnClickListener(this);
        tvOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        view.findViewById(R.id.backGroupView).setOnClickListener(this);

        // 窗口高度超过屏幕一半时限制为屏幕的一半
        ViewTreeObserver viewTreeObserver = llWin.getViewTreeObserver();
        // The listener stays registered and runs after every layout pass. Once the panel is capped
        // the check fails, so resizing stops. For example, on a 1920-pixel screen the threshold is
        // 960, and a 1200-pixel panel is set to 960.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (llWin.getHeight() > (int) (ScreenUtils.getScreenHeight(context) * 0.5)) {
                    setWinHeight(DEFAULT_RATIO);
                    llWin.requestLayout();
                }
            }
        });
    }

    public MGPickerPopupWindow addAdapter(PickerAdapter<?, ?> adapter) {
        picker.addAdapter(adapter);
        // Evaluated after every add, so the buttons shown always match the current column count.
        if (picker.getAdapters().size() > 1) {
            btnCancel.setVisibility(View.GONE);
            tvOK.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);

        } else {
            tvOK.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the VdsAgent instrumentation before it is handled.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The cancel text, the backdrop and the single cancel button all call onCancel and then
        // close the window.
        if (id == R.id.tvCancel || id == R.id.backGroupView || id == R.id.btnCancel) {
            if (onSelectResultListener != null) {
                onSelectResultListener.onCancel();
            }
            this.dismiss();
        } else if (id == R.id.tvOK) {
            // If onOK returns true, the popup stays shown. If it returns false, or there is no
            // listener, the popup is dismissed.
            if (onSelectResultListener != null && onSelectResultListener.onOK()) {
                return;
            }
            this.dismiss();
        }
    }

    public MGPickerPopupWindow setWinHeight(double ratio) {
        ViewGroup.LayoutParams layoutParams = llWin.getLayoutParams();
        // Only the layout params change. The caller must request a layout for the new height to
        // apply, as the layout listener does.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(context) * ratio);
        return this;
    }

    public MGPickerPopupWindow setTitle(CharSequence text) {
        tvTitle.setText(text);
        return this;
    }

    public MGPickerPopupWindow setTextColor(@ColorInt int color) {
        tvCancel.setTextColor(color);
        tvOK.setTextColor(color);
        return this;
    }

    public MGPickerPopupWindow setShowCancel(boolean show) {
        // Affects only tvCancel. A later addAdapter resets its visibility, so call this after the
        // adapters are added.
        tvCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public MGPickerPopupWindow showWindow() {
        // Needs context to be an Activity, otherwise the cast throws. The popup is anchored to the
        // activity's content view.
        showAtBottom(((Activity) context).getWindow().getDecorView()
                .findViewById(android.R.id.content));
        return this;
    }

    public void showAtBottom(View anchorView){
        if (!(this instanceof PopupWindow)) {
            // Shown at bottom centre with no offset. The VdsAgent branch wraps the same
            // showAtLocation call.
            this.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) this, anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }



    public MGPickerPopupWindow setOnSelectResultListener(OnSelectResultListener onSelectResultListener) {
        this.onSelectResultListener = onSelectResultListener;
        return this;
    }

    /**
     * onOK returns true to keep the popup open. onCancel is called just before the popup is
     * dismissed.
     */
    public interface OnSelectResultListener {
        boolean onOK();
        void onCancel();
    }
}
