package com.garmetor.widget.mgsectionimagesview.listener;

import com.garmetor.widget.mgsectionimagesview.ImageVo;

import java.util.ArrayList;

/**
 * The interface Image item listener.
 */
public interface OnItemClickListener {
    /**
     * Called when the add tile is clicked; count is passed as the caller gives it.
     */
    void onAddClick(int count);

    /**
     * Callback method of item click.
     *
     * @param datas    the datas
     * @param position the position
     */
    void onImageClick(ArrayList<ImageVo> datas, int position);
}
