/*
 * A Matisse filter: constraintTypes names image types as the ones it judges, and filter returns
 * null to accept an item or an IncapableCause carrying the error string to reject it.
 */
package com.oblabex.commonlib.util;

import android.content.Context;

import com.oblabex.commonlib.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Lets through only JPEG and PNG images; any other picked type is turned down with its cause.
 */
public class ImageExFilter extends Filter {

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // An item with no MIME type passes too; the match is exact string equality.
        if (item.mimeType == null || item.mimeType.equals(MimeType.JPEG.toString()) || item.mimeType.equals(MimeType.PNG.toString())) {
            return null;
        }
        return new IncapableCause(0, context.getString(R.string.error_mime_type_message));
    }
}
