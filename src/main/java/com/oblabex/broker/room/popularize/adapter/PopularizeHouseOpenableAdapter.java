/*
 * Binds platform entries into rows that show an optional logo and badge image, a title, a subtitle
 * and a divider, where tapping a row opens the entry's iconJump route.
 */
package com.oblabex.broker.room.popularize.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformEntity;
import com.oblabex.commonlib.imageloader.GlideApp;

import java.util.List;

public class PopularizeHouseOpenableAdapter extends MGSimpleBaseAdapter<PopularizePlatformEntity> {

    /**
     * Used both for Glide requests and for opening routes.
     */
    Context context;

    public PopularizeHouseOpenableAdapter(List<PopularizePlatformEntity> list, Context context) {
        super(list, R.layout.item_popularize_house_openable);
        this.context = context;
    }
    @Override
    public void onBindView(MGSimpleHolder holder, PopularizePlatformEntity entity, int position) {

        // A null entity leaves the recycled row showing whatever it showed before.
        if (entity == null) {
            return;
        }

        ImageView logo = holder.getImageView(R.id.iv_logo);
        // A missing URL hides the image with INVISIBLE rather than GONE so the row keeps its
        // layout; a failed load shows img_empty instead.
        if (!TextUtils.isEmpty(entity.iconUrl)) {
            GlideApp.with(context).load(entity.iconUrl).error(R.drawable.img_empty).into(logo);
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.INVISIBLE);
        }
        ImageView badge = holder.getImageView(R.id.iv_badge);
        if (!TextUtils.isEmpty(entity.badgeUrl)) {
            GlideApp.with(context).load(entity.badgeUrl).error(R.drawable.img_empty).into(badge);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.INVISIBLE);
        }
        holder.getTextView(R.id.tv_name).setText(entity.title);
        holder.getTextView(R.id.tv_content).setText(entity.subTitle);

        // The divider is visible at even positions (0, 2, 4) and gone at odd ones.
        if (position%2==0) {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.line).setVisibility(View.GONE);
        }

        holder.getItemView().setOnClickListener(v -> {
            // Tapping a row whose iconJump is empty does nothing.
            if (!TextUtils.isEmpty(entity.iconJump)) {
                MogoRouter.getInstance().build(entity.iconJump).open(context);
            }
        });

    }
}
