/*
 * Lookups are deferred: apply only stores an id, and findFrom later resolves every stored id
 * against one root.
 */
package com.oblabex.commonlib.util.wrapview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares views by id ahead of the layout (apply, usable in field initialisers) and looks them
 * all up at once when the layout exists (findFrom).
 */
public class ViewFinder {
    private final List<WrapView<?>> views = new ArrayList<>();

    public <T extends View> WrapView<T> apply(int id) {
        WrapView<T> wrapView = new WrapView<>(id);
        views.add(wrapView);
        return wrapView;
    }

    /**
     * Running it again with another root rebinds every view; an id not under root sets that view
     * to null.
     */
    public void findFrom(View root) {
        for (WrapView<?> view : views) {
            view.findFrom(root);
        }
    }
}
