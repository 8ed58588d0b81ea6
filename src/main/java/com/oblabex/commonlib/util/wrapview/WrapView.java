/*
 * Filled only by ViewFinder, since findFrom and the constructor are package-private.
 */
package com.oblabex.commonlib.util.wrapview;

import android.view.View;

/**
 * Holds the id of a view and, once its ViewFinder has searched a layout, the view found there.
 */
public class WrapView<T extends View> {
    private final int id;
    private T view;

    WrapView(int id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    void findFrom(View root) {
        // The cast is unchecked under erasure, so a wrong T shows up as ClassCastException where
        // the caller uses get().
        view = (T) root.findViewById(id);
    }

    /**
     * The view, or null before findFrom has run on the finder.
     */
    public T get() {
        return view;
    }
}
