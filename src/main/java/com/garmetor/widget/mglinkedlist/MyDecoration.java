/*
 * Passes every argument unchanged to the list picker's divider decoration, so both packages draw
 * dividers the same way.
 */
package com.garmetor.widget.mglinkedlist;

import android.content.Context;

/**
 * This library's divider: the list picker's, a drawable between the rows (orientation 1) or
 * columns (0).
 */
public class MyDecoration extends com.garmetor.widget.mglistpicker.MyDecoration {

    public MyDecoration(Context context, int orientation, int drawableId) {
        super(context, orientation, drawableId);
    }
}
