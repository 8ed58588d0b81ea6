/*
 * Binds each RoomInfo to a room-list row: title and description texts, the main picture, optional
 * label icons, a styled price and follow line, and the entrust label. Icons are loaded through the
 * shared ImageLoaderManager, and each optional icon is hidden when its URL is empty, so recycled
 * rows never keep a stale icon. All user actions go to the OnRoomItemClick callback passed into
 * the constructor; with a null callback the row shows data but wires no listeners.
 */
package com.oblabex.broker.business.home.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.RoomInfo;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;

public class RoomListAdapter extends MGBaseAdapter<RoomInfo> {
    public RoomListAdapter(List<RoomInfo> data, OnRoomItemClick onRoomItemClick) {
        super(data, R.layout.item_room_list);
        // Stored after super() so the callback is in place before any row is bound.
        this.onRoomItemClick = onRoomItemClick;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, final RoomInfo data, final int pos) {
        holder.getTextView(R.id.txt_title).setText(data.title);
        holder.getTextView(R.id.txt_area).setText(data.communityDesc);
        holder.getTextView(R.id.txt_info).setText(data.roomDesc);
        ImageView ivMain = holder.getImageView(R.id.img_icon);
        // The placeholder shows until the main picture loads, or when it fails.
        ImageLoaderOptions options= new ImageLoaderOptions.Builder(ivMain, data.mainPic)
                .placeholder(R.drawable.ic_list_empty).build();
        ImageLoaderManager.getInstance().showImage(options);

        ImageView iconGoodRoom=holder.getImageView(R.id.label_icon);
        // Each label icon is shown and loaded only when its URL is non-empty; otherwise it is set
        // to GONE so the row closes the gap.
        if (!TextUtils.isEmpty(data.goodRoomIcon)) {
            iconGoodRoom.setVisibility(View.VISIBLE);
            ImageLoaderOptions optionsIconGoodRoom= new ImageLoaderOptions.Builder(iconGoodRoom, data.goodRoomIcon)
                    .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER).build();
            ImageLoaderManager.getInstance().showImage(optionsIconGoodRoom);
        } else {
            iconGoodRoom.setVisibility(View.GONE);
        }

        ImageView iconCoupon = holder.getImageView(R.id.label_coupon);
        if (!TextUtils.isEmpty(data.couponIcon)) {
            iconCoupon.setVisibility(View.VISIBLE);
            ImageLoaderOptions optionsIconCoupon= new ImageLoaderOptions.Builder(iconCoupon, data.couponIcon)
                    .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER).build();
            ImageLoaderManager.getInstance().showImage(optionsIconCoupon);
        } else {
            iconCoupon.setVisibility(View.GONE);
        }

        ImageView iconRenterType=holder.getImageView(R.id.renter_icon);
        if(!TextUtils.isEmpty(data.rentTypeIcon)){
            iconRenterType.setVisibility(View.VISIBLE);
            ImageLoaderOptions optionsRenterType = new ImageLoaderOptions.Builder(iconRenterType, data.rentTypeIcon).imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER).build();
            ImageLoaderManager.getInstance().showImage(optionsRenterType);
        }else{
            iconRenterType.setVisibility(View.GONE);
        }

        holder.getTextView(R.id.tv_time).setText(data.leftTopDesc);

        // Price text is bold and the appended unit is drawn at 0.75 size; for "3000" the builder
        // holds 7 characters, bold covers 0 to 4 and the smaller size covers 4 to 7.
        if (!TextUtils.isEmpty(data.rentPriceDesc)) {
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            spannableBuilder.append(data.rentPriceDesc).append("元/月");
            spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, data.rentPriceDesc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableBuilder.setSpan(new RelativeSizeSpan(0.75f), data.rentPriceDesc.length(), spannableBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.getTextView(R.id.txt_price).setText(spannableBuilder);
        } else {
            holder.getTextView(R.id.txt_price).setText("");
        }
        // Bolds the count inside the follow text and shrinks whatever follows it; with followDesc
        // "seen 12 times" and followTimes "12", indexFind is 5, indexEnd is 7, bold spans 5 to 7
        // and the small span 7 to 13.
        if (!TextUtils.isEmpty(data.followDesc) && !TextUtils.isEmpty(data.followTimes)) {
            int indexFind = data.followDesc.indexOf(data.followTimes);
            // When the count is not found in the text, txt_follow is not set in this pass.
            if (indexFind != -1) {
                int indexEnd = indexFind + data.followTimes.length();
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
                spannableBuilder.append(data.followDesc);
                spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), indexFind, indexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableBuilder.setSpan(new RelativeSizeSpan(0.75f), indexEnd, spannableBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.getTextView(R.id.txt_follow).setText(spannableBuilder);
            }
        } else {
            holder.getTextView(R.id.txt_follow).setText("");
        }

        // Styling of the entrust label and icon is wrapped so that any exception here is caught
        // and binding goes on; status values other than "0" and "1" leave both views as they were.
        try {
            if ("0".equals(data.delegateStatus)) {
                holder.getTextView(R.id.tv_entrust).setText("上传委托证明");
                holder.getTextView(R.id.tv_entrust).setTextColor(ContextCompat.getColor(AppContext.getInstance(),R.color.colorPrimary));
                Drawable drawable = holder.getImageView(R.id.img_entrust).getDrawable();
                // Tints the current icon drawable to the same colour family as the label text.
                holder.getImageView(R.id.img_entrust).setImageDrawable(tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor("#5289FE"))));
            } else if ("1".equals(data.delegateStatus)) {
                holder.getTextView(R.id.tv_entrust).setText("委托证明");
                holder.getTextView(R.id.tv_entrust).setTextColor(ContextCompat.getColor(AppContext.getInstance(),R.color.tx_color_999));
                Drawable drawable = holder.getImageView(R.id.img_entrust).getDrawable();
                holder.getImageView(R.id.img_entrust).setImageDrawable(tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor("#999999"))));
            }
        } catch (Exception e) {
        }


        // Edit is always shown and both rent buttons always hidden, whatever the room's data.
        holder.getButton(R.id.btn_edit).setVisibility(View.VISIBLE);
        holder.getButton(R.id.btn_to_rent).setVisibility(View.GONE);
        holder.getButton(R.id.btn_to_unrent).setVisibility(View.GONE);

        // Listeners are set only with a callback; each lambda captures this row's data and pos at
        // bind time.
        if (onRoomItemClick != null) {
            holder.getButton(R.id.btn_to_rent).setOnClickListener(v -> onRoomItemClick.toRent(data, pos));
            holder.getButton(R.id.btn_to_unrent).setOnClickListener(v -> onRoomItemClick.toUnrent(data, pos));
            // The room title is passed as the name argument.
            holder.getButton(R.id.btn_edit).setOnClickListener(v -> onRoomItemClick.onEdit(data, data.title));
            holder.getTextView(R.id.tv_owner).setOnClickListener(v -> onRoomItemClick.onCall(data));
            holder.getTextView(R.id.tv_entrust).setOnClickListener(v -> onRoomItemClick.toUploadEntrust(data, pos));
            holder.getImageView(R.id.img_entrust).setOnClickListener(v -> onRoomItemClick.toUploadEntrust(data, pos));
            holder.getTextView(R.id.btn_follow).setOnClickListener(v -> onRoomItemClick.onFollow(data, pos));
            // Hands over the row's main image view along with the data.
            holder.getView(R.id.ll_parent_item).setOnClickListener(v -> onRoomItemClick.onItemClick(data, holder.getImageView(R.id.img_icon)));
        }
    }

    /**
     * Wraps the drawable with DrawableCompat so the tint list also applies on older API levels;
     * the caller must use the returned drawable, not the one passed in.
     */
    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Set once in the constructor; may be null, in which case no row actions are wired.
     */
    OnRoomItemClick onRoomItemClick;

    /**
     * Row actions delivered from onBindView; every method receives the bound RoomInfo, and most
     * also get the adapter position captured when the row was bound.
     */
    public interface OnRoomItemClick {
        void toRent(RoomInfo info, int pos);

        void toUnrent(RoomInfo info, int pos);

        void onEdit(RoomInfo info, String name);

        void onCall(RoomInfo info);

        void onFollow(RoomInfo info, int pos);

        void toUploadEntrust(RoomInfo info, int pos);

        void onItemClick(RoomInfo info, ImageView view);
    }
}
