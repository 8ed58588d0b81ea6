/*
 * Serializable input for the preview that travels through the intent and, in rotation mode, comes
 * back with updated rotate values.
 */
package com.oblabex.commonlib.imagepreview;

import com.garmetor.widget.mgsectionimagesview.ImageVo;

import java.io.Serializable;
import java.util.List;

/**
 * 图片预览传的参数
 */
public class ImagePreviewParams implements Serializable {
    public List<List<ImageVo>> images;
    /**
     * A flat pager index across all tabs, not an index within one tab.
     */
    public int index;
    public List<String> tabTitles;
    /**
     * Read only when isCanRotation is false, to build images from plain URLs.
     */
    public List<List<String>> tabImages;
    public boolean isCanRotation = false;
}
