/*
 * Fills one room row from a PutAwayRoomInfo: text fields, the main picture, an optional label
 * icon, an auto-removal line, a formatted rent price and a set of action buttons. Each button's
 * visibility comes from a matching availability flag on the data. Clicks on the buttons, the owner
 * text and the whole row go to the OnRoomItemClick listener given to the constructor. When that
 * listener is null, onBindView attaches no click handlers at all.
 */
package com.oblabex.broker.business.home.adapter;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.PutAwayRoomInfo;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.util.DateUtil;

import java.util.List;

public class OldRoomListAdapter extends MGBaseAdapter<PutAwayRoomInfo> {

    /**
     * Set once in the constructor and never reassigned, so a null here disables every click
     * callback for the adapter's lifetime.
     */
    OnRoomItemClick onRoomItemClick;

    /**
     * Each callback gets the row data, and some also get the adapter position as it was when the
     * row was bound.
     */
    public interface OnRoomItemClick {

        void onItemClick(PutAwayRoomInfo info, ImageView iconView);

        void onAdd(PutAwayRoomInfo info, int position);

        /**
         * Gets both the whole info object and its id, which is read from data.id when the click
         * happens.
         */
        void onUp(PutAwayRoomInfo info, int roomId, int position);

        void onDown(int roomId, int position);

        void onEdit(int roomId, String roomTitle);

        void onCall(PutAwayRoomInfo info);

        void onDiscount(PutAwayRoomInfo info);
    }

    /**
     * The list and row layout go to MGBaseAdapter, and the listener is kept for onBindView.
     */
    public OldRoomListAdapter(List<PutAwayRoomInfo> list, OnRoomItemClick onRoomItemClick) {
        super(list, R.layout.item_room_list);
        this.onRoomItemClick = onRoomItemClick;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, PutAwayRoomInfo data, final int pos) {
        holder.getTextView(R.id.txt_title).setText(data.title);
        holder.getTextView(R.id.txt_area).setText(data.communityDesc);
        holder.getTextView(R.id.txt_info).setText(data.roomDesc);

        final ImageView picView = holder.getImageView(R.id.img_icon);
        // ic_list_empty is set as the placeholder for the main picture loaded from data.mainPic.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(picView, data.mainPic)
                .placeholder(R.drawable.ic_list_empty)
                .build();
        ImageLoaderManager.getInstance().showImage(options);

        final ImageView ivHousIcon = holder.getImageView(R.id.label_icon);
        // Both branches set the visibility, so a reused holder never keeps the label icon state of
        // a previous row. FITCENTER and ic_broker_tag as the error image apply only to this icon.
        if (!TextUtils.isEmpty(data.labelIcon)) {
            ivHousIcon.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().showImage(new ImageLoaderOptions.Builder(ivHousIcon, data.labelIcon)
                    .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                    .error(R.mipmap.ic_broker_tag)
                    .build());
        } else {
            ivHousIcon.setVisibility(View.GONE);
        }

        // Any exception from parsing or formatting the auto-removal time is swallowed; tv_time is
        // cleared first so a bad value leaves it empty.
        holder.getTextView(R.id.tv_time).setText("");
        try {
            // A non-empty unPutawayDesc is shown as is and takes priority over the computed
            // countdown. If unPutawayTime is the empty string, isDigitsOnly still passes,
            // Long.valueOf("") then throws, and the catch below leaves tv_time empty.
            if (TextUtils.isEmpty(data.unPutawayDesc)) {
                if (TextUtils.isDigitsOnly(data.unPutawayTime)) {
                    long currentMillis = 0;
                    // The explicit null check keeps isDigitsOnly off a null currentTime. If
                    // currentTime is missing or not numeric, 0 is passed as the first argument to
                    // DateUtil.
                    if (data.currentTime != null && TextUtils.isDigitsOnly(data.currentTime)) {
                        currentMillis = Long.valueOf(data.currentTime);
                    }
                    // The fixed suffix is appended to whatever DateUtil returns for the pair of
                    // timestamps.
                    String left = DateUtil.timeStampToFormatHourMin(currentMillis, Long.valueOf(data.unPutawayTime)) + "后自动下架";
                    holder.getTextView(R.id.tv_time).setText(left);
                }
            } else {
                holder.getTextView(R.id.tv_time).setText(data.unPutawayDesc);
            }
        } catch (Exception e) {
        }


        // Example: "3500" becomes "3500元/月", 7 characters long. Characters 0..4 are bold and 4..7
        // are drawn at 0.75 size. Both span ranges come from rentPriceDesc.length(), so the suffix
        // must be appended before they are set.
        if (!TextUtils.isEmpty(data.rentPriceDesc)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(data.rentPriceDesc).append("元/月");
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(boldSpan, 0, data.rentPriceDesc.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.75f), data.rentPriceDesc.length(), builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.getTextView(R.id.txt_price).setText(builder);
        } else {
            // Clearing the price here stops a reused holder from showing the previous row's price.
            holder.getTextView(R.id.txt_price).setText("");
        }

        // View.GONE removes a hidden button from the layout instead of leaving a blank gap.
        holder.getButton(R.id.btn_edit).setVisibility(data.editAvailable ? View.VISIBLE : View.GONE);
        holder.getButton(R.id.btn_down).setVisibility(data.unPutawayAvailable ? View.VISIBLE : View.GONE);
        holder.getButton(R.id.btn_add).setVisibility(data.touchAvailable ? View.VISIBLE : View.GONE);
        holder.getButton(R.id.btn_up).setVisibility(data.putawayAvailable ? View.VISIBLE : View.GONE);
        holder.getButton(R.id.btn_discount).setVisibility(data.couponAvailable ? View.VISIBLE : View.GONE);

        // Each lambda captures this bind's data and pos. The position reported to a callback is
        // therefore the one given when the row was last bound.
        if (onRoomItemClick != null) {
            holder.getButton(R.id.btn_add).setOnClickListener(view -> {
                onRoomItemClick.onAdd(data, pos);
            });
            holder.getButton(R.id.btn_up).setOnClickListener(view -> {
                onRoomItemClick.onUp(data, data.id, pos);
            });
            holder.getButton(R.id.btn_down).setOnClickListener(view -> {
                onRoomItemClick.onDown(data.id, pos);
            });
            holder.getButton(R.id.btn_edit).setOnClickListener(view -> {
                onRoomItemClick.onEdit(data.id, data.title);
            });
            holder.getTextView(R.id.tv_owner).setOnClickListener(view -> {
                onRoomItemClick.onCall(data);
            });
            holder.getView(R.id.ll_parent_item).setOnClickListener(view -> {
                // img_icon is looked up again when the click happens and passed along with the
                // data.
                onRoomItemClick.onItemClick(data, holder.getImageView(R.id.img_icon));
            });
            holder.getTextView(R.id.btn_discount).setOnClickListener(view -> {
                onRoomItemClick.onDiscount(data);
            });
        }
    }
}
