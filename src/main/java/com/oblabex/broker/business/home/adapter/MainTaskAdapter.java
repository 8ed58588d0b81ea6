/*
 * Binds one HomeList per row. The title icon and hot icon are loaded through ImageLoaderManager,
 * and the button colour is parsed from its text. Icon and hot mark are set for both the empty and
 * the filled case, so a recycled row does not keep the last item's images.
 */
package com.oblabex.broker.business.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.HomeList;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;

/**
 * Task rows of the home tab: icon, title, subtitle, an optional hot mark and the button note in
 * its own colour. (HomeTaskView keeps its own nested MainTaskAdapter for HomeRvData units.)
 */
public class MainTaskAdapter extends MGBaseAdapter<HomeList> {

    public MainTaskAdapter(List<HomeList> data) {
        super(data, R.layout.item_main_task);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, HomeList data, int position) {
        holder.getTextView(R.id.txt_task_title).setText(data.title);
        holder.getTextView(R.id.txt_task_sub).setText(data.subTitle);
        ImageView icon = holder.getImageView(R.id.img_task_icon);
        if (!TextUtils.isEmpty(data.titleIcon)) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(icon, data.titleIcon));
        } else {
            // An empty titleIcon clears the icon left over from a recycled row.
            icon.setImageDrawable(null);
        }
        ImageView hot = holder.getImageView(R.id.img_task_hot);
        if (!TextUtils.isEmpty(data.hotIcon)) {
            hot.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(hot, data.hotIcon));
        } else {
            // GONE rather than INVISIBLE, so a row without the mark leaves no space for it.
            hot.setVisibility(View.GONE);
        }
        TextView note = holder.getTextView(R.id.txt_task_note);
        note.setText(data.buttonNote);
        if (!TextUtils.isEmpty(data.buttonTextColor)) {
            try {
                // Color.parseColor takes forms such as "#FF6600" or "#80FF6600"; text it cannot
                // parse throws IllegalArgumentException.
                note.setTextColor(Color.parseColor(data.buttonTextColor));
            } catch (IllegalArgumentException ignored) {
                // an unknown colour keeps the layout's
            }
        }
    }
}
