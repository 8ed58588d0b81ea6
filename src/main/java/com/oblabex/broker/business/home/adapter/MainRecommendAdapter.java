/*
 * Binds one HomeList per card: the title and subtitle text, and the background image loaded
 * through the shared ImageLoaderManager with its default options.
 */
package com.oblabex.broker.business.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.HomeList;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;

/**
 * Recommendation cards of the home tab: the background image with the title and subtitle on it.
 */
public class MainRecommendAdapter extends MGBaseAdapter<HomeList> {

    public MainRecommendAdapter(List<HomeList> data) {
        super(data, R.layout.item_main_recommend);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, HomeList data, int position) {
        holder.getTextView(R.id.txt_recommend_name).setText(data.title);
        holder.getTextView(R.id.txt_recommend_sub).setText(data.subTitle);
        ImageView background = holder.getImageView(R.id.img_recommend_bg);
        if (!TextUtils.isEmpty(data.background)) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(background, data.background));
        } else {
            // Rows are recycled, so an empty background clears the image; without this the card
            // would keep the picture of the item it showed before.
            background.setImageDrawable(null);
        }
    }
}
