/*
 * Binds platform entries to tiles that show a logo, an optional state badge loaded from tipIcon,
 * and a title. Tapping the logo routes to the platform list with the entry's webId as channelId
 * and its title as channelName. Unlike the routes in PopularizeManageAdapter, this route passes no
 * index parameter.
 */
package com.oblabex.broker.room.popularize.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformEntity;
import com.oblabex.commonlib.imageloader.GlideApp;

import java.util.List;

public class PopularizeOpenedPlatformAdapter extends MGSimpleBaseAdapter<PopularizePlatformEntity> {

    private Context context;

    public PopularizeOpenedPlatformAdapter(List<PopularizePlatformEntity> data, Context context) {
        super(data, R.layout.item_popularize_opened_plateform);
        this.context = context;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, PopularizePlatformEntity data, int position) {

        ImageView ivLogo = holder.getImageView(R.id.iv_logo);
        ImageView ivState = holder.getImageView(R.id.iv_state);
        TextView title = holder.getTextView(R.id.tv_title);
        GlideApp.with(context).load(data.iconUrl).error(R.drawable.img_empty).into(ivLogo);

        // Without a tipIcon the badge is INVISIBLE rather than GONE, so tiles keep the same
        // layout. Both branches set the visibility, which clears any badge a recycled holder
        // showed before.
        if (!TextUtils.isEmpty(data.tipIcon)) {
            GlideApp.with(context).load(data.tipIcon).error(R.drawable.img_empty).into(ivState);
            ivState.setVisibility(View.VISIBLE);
        } else {
            ivState.setVisibility(View.INVISIBLE);
        }
        title.setText(data.title);
        // Only the logo is clickable; the title and badge have no listener.
        ivLogo.setOnClickListener(v ->
                MogoRouter.getInstance().build("mogoBroker:///house/popularizeToPlatform?channelId=" + data.webId + "&channelName=" + data.title).open(context)
        );
    }
}
