/*
 * Fills renter event rows that are grouped under a section header taken from sectionTime. The
 * header appears only where the section changes from the previous row. Optional fields are hidden
 * when empty, the info line's label depends on the event type, and action buttons follow boolean
 * flags. Clicks go to a listener set through setItemClick. Each handler checks the listener when
 * the click happens, so the listener may be set or replaced after rows are bound.
 */
package com.oblabex.broker.business.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.R;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.data.RenterEventItem;

import java.util.List;

public class RenterEventListAdapter extends MGBaseAdapter<RenterEventItem> {

    /**
     * Read again from getData() on every bind, so the previous-row lookup always uses the
     * adapter's current list.
     */
    private List<RenterEventItem> mDate;
    OnRenterItemClick renterItemClick;

    public interface OnRenterItemClick {

        void onMark(RenterEventItem item);

        void onCall(RenterEventItem item, int position);

        void onEvaluate(RenterEventItem item);

        void onDeal(RenterEventItem item, int position);

        void onCallBack(RenterEventItem item, int position);
    }

    public RenterEventListAdapter(List<RenterEventItem> list) {
        super(list, R.layout.item_renter_event);
        mDate = list;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, RenterEventItem data, int pos) {
        // pos - 1 below indexes this list, so pos must be a valid position in getData().
        mDate = getData();

        // The section header is shown only when this item's section differs from the previous one
        final String curSectionTime = data.sectionTime;
        boolean isSameSection = false;
        // Example with sections "A","A","B": the headers show at rows 0 and 2 and are hidden at
        // row 1. TextUtils.equals treats two nulls as equal, so consecutive rows with a null
        // sectionTime count as the same section.
        if (pos >= 1) {
            String lastSectionTime = mDate.get(pos - 1).sectionTime;

            if (TextUtils.equals(curSectionTime, lastSectionTime)) {
                isSameSection = true;
            } else {
                isSameSection = false;
            }
        } else {
            // Row 0 hides the header only when its sectionTime is exactly "". A null sectionTime
            // is not equal to "", so the header is shown with null text.
            if (TextUtils.equals(curSectionTime, "")) {
                isSameSection = true;
            } else {
                isSameSection = false;
            }
        }
        if (!isSameSection) {
            holder.getTextView(R.id.renter_title_text).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.renter_title_text).setText(curSectionTime);
        } else {
            holder.getTextView(R.id.renter_title_text).setVisibility(View.GONE);
        }

        // The label and the value are shown or hidden together, so a label never appears without
        // its value.
        if (!TextUtils.isEmpty(data.showOrderTime)) {
            holder.getTextView(R.id.tv_time).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_time_value).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_time_value).setText(data.showOrderTime);
        } else {
            holder.getTextView(R.id.tv_time).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_time_value).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.evaluateTypeDesc)) {
            holder.getTextView(R.id.tv_eva_desc).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_eva_desc).setText(data.evaluateTypeDesc);
        } else {
            holder.getTextView(R.id.tv_eva_desc).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.renterMsg)) {
            holder.getTextView(R.id.txt_remark).setVisibility(View.VISIBLE);
            // A fixed label is added in front of the renter's message.
            holder.getTextView(R.id.txt_remark).setText("租客留言：" + data.renterMsg);
        } else {
            holder.getTextView(R.id.txt_remark).setVisibility(View.GONE);
        }
        // Plain string concatenation writes a null name or mobile as the text "null".
        holder.getTextView(R.id.txt_title).setText(data.renterName + "/" + data.renterMobile);
        if (!TextUtils.isEmpty(data.roomAddr)) {
            holder.getTextView(R.id.txt_addr).setText(data.roomAddr);
        } else {
            // An empty or null roomAddr is replaced by a fixed "no address" text.
            holder.getTextView(R.id.txt_addr).setText("地址：无");
        }
        holder.getTextView(R.id.tv_status).setText(data.statDesc);
        // Only type 1 gets the first label. Every other type value, including unknown ones, gets
        // the second label, and both show showClueTime.
        if (data.type == 1) {
            holder.getTextView(R.id.txt_info).setText("来电时间：" + data.showClueTime);
        } else {
            holder.getTextView(R.id.txt_info).setText("提交时间：" + data.showClueTime);
        }

        ImageView ivTypeIcon = holder.getImageView(R.id.img_type);
        // The type icon is always loaded with the manager's default options and is never hidden.
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(ivTypeIcon, data.clueTypeIcon));

        holder.getButton(R.id.btn_evaluate).setVisibility(data.showEvaluate ? View.VISIBLE : View.GONE);
        holder.getButton(R.id.btn_deal).setVisibility(data.showOrderHandle ? View.VISIBLE : View.GONE);
        holder.getButton(R.id.btn_call_hand).setVisibility(data.showCallback ? View.VISIBLE : View.GONE);

        // The remarks button and the call icon always have click handlers, while the other three
        // buttons may be hidden by the flags above. onCall, onDeal and onCallBack also receive the
        // position from bind time.
        holder.getButton(R.id.btn_remarks).setOnClickListener(v -> {
            if (null != renterItemClick) renterItemClick.onMark(data);
        });
        holder.getImageView(R.id.img_call).setOnClickListener(v -> {
            if (null != renterItemClick) renterItemClick.onCall(data, pos);
        });
        holder.getButton(R.id.btn_evaluate).setOnClickListener(v -> {
            if (null != renterItemClick) renterItemClick.onEvaluate(data);
        });
        holder.getButton(R.id.btn_deal).setOnClickListener(v -> {
            if (null != renterItemClick) renterItemClick.onDeal(data, pos);
        });
        holder.getButton(R.id.btn_call_hand).setOnClickListener(v -> {
            if (null != renterItemClick) renterItemClick.onCallBack(data, pos);
        });
    }

    /**
     * Rows that are already bound use the new listener too, because their handlers read this field
     * only when a click happens.
     */
    public void setItemClick(OnRenterItemClick renterItemClick) {
        this.renterItemClick = renterItemClick;
    }
}
