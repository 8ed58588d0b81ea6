// Stands in for com.zhihu.matisse.filter.Filter (zhihu/Matisse, not served by Maven Central): a
// check run on each picked item; a non-null IncapableCause turns the item down.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    /** True when the item is of one of the types this filter applies to. */
    protected boolean needFiltering(Context context, Item item) {
        // Matisse checks the type through the item's URI. Here a null item.mimeType never matches.
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
