/*
 * Fills an adapter item's view holder from an image entry, its position and its section id.
 */
package com.garmetor.widget.mgsectionimagesview.loader;

import com.garmetor.widget.mgsectionimagesview.ImageSectionItemsAdapter;
import com.garmetor.widget.mgsectionimagesview.ImageVo;

public interface ImageItemBinderInterface {
    void bindItem(ImageSectionItemsAdapter.ItemViewHolder holder, ImageVo imageVo, int position, int sectionId);
}
