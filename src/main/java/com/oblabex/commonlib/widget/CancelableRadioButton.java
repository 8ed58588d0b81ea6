/*
 * Radio button whose toggle, run by a tap, can also clear it, and which can act as one of a group
 * spread through a list's item views. Checking it walks the list given to setParentLayout, going
 * down through nested view groups, and unchecks every other button of this type it finds;
 * unchecking touches only this button.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A radio button that a second tap unchecks, unless it is made not cancelable; with a parent list
 * set, checking it unchecks the other such buttons in that list.
 */
public class CancelableRadioButton extends AppCompatRadioButton {
    private boolean cancelable = true;
    private RecyclerView parentLayout;

    public CancelableRadioButton(Context context) {
        super(context);
    }

    public CancelableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CancelableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setParentLayout(RecyclerView parentLayout) {
        this.parentLayout = parentLayout;
    }

    @Override
    public void toggle() {
        // While cancelable is false, a checked button stays checked, as a plain radio button does.
        if (isChecked()) {
            if (cancelable) {
                setChecked(false);
            }
        } else {
            setChecked(true);
            // Without a parent list, the button checks itself and leaves all other buttons as they
            // are.
            if (parentLayout != null) {
                uncheckOthers(parentLayout);
            }
        }
    }

    /**
     * Only the list's current child views are visited. Items without an attached view are not
     * reached.
     */
    private void uncheckOthers(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CancelableRadioButton) {
                if (child != this) {
                    ((CancelableRadioButton) child).setChecked(false);
                }
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child);
            }
        }
    }
}
