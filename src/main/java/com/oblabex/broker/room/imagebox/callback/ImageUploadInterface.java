/*
 * Host callbacks for the upload adapter: categories, section moves, change notice, item removal,
 * header count and status-error dialog.
 */
package com.oblabex.broker.room.imagebox.callback;

import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.broker.room.imagebox.data.ImageCategoryVo;

import java.util.List;

public interface ImageUploadInterface {
    void removeSectionImageVo(ImageVo imageVo);

    void addSectionImageVo(ImageVo imageVo);

    List<ImageCategoryVo> getCategory();

    void dataChange();

    void notifyItemRemoved(int position);

    int getItemHead();

    void showErrorDialog(String imageStatusName);
}
