/*
 * Shows a list of image URLs, loading each into its row's image view through Glide. The class and
 * constructor are package-private, so only code in this package can create it.
 */
package com.oblabex.broker.room.popularize.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.imageloader.GlideApp;

import java.util.List;

class ImageAdapter extends MGBaseAdapter<String> {
    private Context context;

    ImageAdapter(Context context, List<String> imageList) {
        super(imageList, R.layout.item_popularize_image);
        this.context = context;
    }

    @Override
    public void onBindView(final MGSimpleHolder holder, String url, int position) {
        ImageView imageView = holder.getImageView(R.id.img);
        imageView.setTag(null);
        // A new load is started on every bind, so a recycled row shows the image for its current
        // URL.
        GlideApp.with(context)
                .load(url)
                .into(imageView);
    }
}
