/*
 * Matisse filter that rejects an image item when it is not JPEG or PNG, when its width or height
 * is below a minimum, or when it exceeds a byte limit. A null result accepts the item; an
 * IncapableCause rejects it and carries the message to show.
 */
package com.oblabex.commonlib.util;

import android.content.Context;
import android.graphics.Point;

import com.oblabex.commonlib.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.Set;

public class ImageSizeFilter extends Filter {
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public ImageSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items this filter does not cover, as decided from constraintTypes (all image types),
        // pass unchecked.
        if (!needFiltering(context, item))
            return null;

        if (!(item.mimeType.equals(MimeType.JPEG.toString()) || item.mimeType.equals(MimeType.PNG.toString()))) {
            return new IncapableCause(0, context.getString(R.string.error_mime_type_message));
        }
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // With a 320×320 minimum, a 300×400 image fails on width. The message shows only the
        // minimum width and the byte limit converted to MB.
        if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
            return new IncapableCause(0, context.getString(R.string.error_select_message, mMinWidth, String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize))));
        }
        return null;
    }
}
