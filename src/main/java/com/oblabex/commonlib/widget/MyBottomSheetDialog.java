/*
 * Bottom sheet dialog that keeps its sheet either fully expanded or gone. After the base onCreate
 * builds the content, it looks up the design library's bottom sheet view and attaches a state
 * callback to its behavior. Hiding the sheet dismisses the dialog, and any collapse is turned
 * straight back into an expansion.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

/**
 * BottomSheetDialog
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    /**
     * Stays null until onCreate has run, so subclasses should not use it before the dialog is
     * created.
     */
    protected BottomSheetBehavior bottomSheetBehavior = null;

    public MyBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, since the design_bottom_sheet view only exists once the base
        // dialog has set up its layout.
        setBehaviorCallback();
    }

    //设置回调，监听Behavior的操作
    private void setBehaviorCallback() {
        bottomSheetBehavior = BottomSheetBehavior.from(getDelegate().findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    MyBottomSheetDialog.this.dismiss();
                }
                //折叠时重新展开
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

}
