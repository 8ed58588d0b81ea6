/*
 * Shows a list of image groups in a RecyclerView, each group drawn as a header row followed by one
 * cell per image and, outside edit mode, a trailing add cell. The caller supplies the groups with
 * setData and plugs in an image loader, an optional binder and a click listener. Header, add-icon
 * and item-height settings are read when view holders are created, so they must be set before rows
 * are first inflated. In edit mode, pressing an image asks the move listener to start a drag, and
 * each drag step goes through onItemMove, which reorders the backing lists in swapData before
 * notifying the moved row. Deleting or moving images changes the same SectionImageVo lists the
 * caller passed in.
 */
package com.garmetor.widget.mgsectionimagesview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgsectionimagesview.listener.OnItemClickListener;
import com.garmetor.widget.mgsectionimagesview.listener.OnItemMoveListener;
import com.garmetor.widget.mgsectionimagesview.loader.ImageItemBinderInterface;
import com.garmetor.widget.mgsectionimagesview.loader.ImageLoaderInterface;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * 图片列表分组适配器
 */
public class ImageSectionItemsAdapter extends SectionedRecyclerViewAdapter<ImageSectionItemsAdapter.HeaderViewHolder, ImageSectionItemsAdapter.ItemViewHolder, RecyclerView.ViewHolder> {

    /**
     * Header styling is read once per HeaderViewHolder in its constructor; the background is
     * applied only when not Color.TRANSPARENT (0, the default), and padding values are applied as
     * they are when zero or more.
     */
    private int mHeaderBackground;
    private int mHeaderRangePaddingLeft;
    private int mHeaderRangePaddingTop;
    private int mHeaderRangePaddingRight;
    private int mHeaderRangePaddingBottom;

    private Context mContext;
    private ImageLoaderInterface mImageLoader;
    private ImageItemBinderInterface mImageBinder;
    private OnItemClickListener mOnItemClickListener;
    private List<SectionImageVo> mData;
    private final OnItemMoveListener mOnItemMoveListener;
    /**
     * When false, swapData refuses any move whose source and target lie in different groups.
     */
    private boolean mIsSkipSection = false;//是否允许拖动到不同分组
    /**
     * Row height in pixels for item cells; only positive values override the layout, and only for
     * holders created afterwards.
     */
    private int mImageHeight;
    /**
     * When true the list is in edit mode: no add cell is counted, delete buttons are hidden, the
     * first-image cover tag is hidden unless isDisplayCover is set, and touching an image starts a
     * drag.
     */
    private boolean mEditEnable;
    private boolean isDisplayCover = false;
    /**
     * -1 means keep the color from the item layout; any other value is applied to the cover label
     * on every bind.
     */
    private int coverTextColor = -1;
    private int coverBackground = -1;
    /**
     * Drawable resource id for the add cell; only values above zero are applied, in
     * ItemViewHolder's constructor.
     */
    private int mAddImageIconRid;
    private Drawable mDeleteImageIcon;

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.mImageLoader = imageLoader;
    }


    public void setImageBinder(ImageItemBinderInterface imageBinder) {
        this.mImageBinder = imageBinder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Rebinds everything because edit mode changes the item count of each group (the add cell) as
     * well as button visibility.
     */
    public void setEditEnable(boolean editEnable) {
        this.mEditEnable = editEnable;
        notifyDataSetChanged();
    }

    /**
     * 是否根据图片的isCover显示封面标记
     */
    public void setIsDisplayCover(boolean isDisplayCover) {
        this.isDisplayCover = isDisplayCover;
    }

    public void setCoverBackground(int coverBackground) {
        this.coverBackground = coverBackground;
    }

    public void setCoverTextColor(int coverTextColor) {
        this.coverTextColor = coverTextColor;
    }

    /**
     * The list is kept by reference, so later deletes and moves change the caller's SectionImageVo
     * objects directly.
     */
    public void setData(List<SectionImageVo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setImageHeight(int imageHeight) {
        mImageHeight = imageHeight;
    }

    /**
     * 设置添加图片的按钮样式
     */
    public void setAddImageIcon(int add_image_icon) {
        this.mAddImageIconRid = add_image_icon;
    }

    public void setHeaderBackgroundColor(int headerBackground) {
        this.mHeaderBackground = headerBackground;
    }

    /**
     * 设置标题padding，负值表示保持原值
     */
    public void setHeaderRangePadding(int left, int top, int right, int bottom) {
        // Example: after (8, 4, 8, 4), a call with (-1, 10, -1, -1) keeps left 8, right 8 and
        // bottom 4 and sets top to 10; only headers created afterwards see it.
        this.mHeaderRangePaddingLeft = left < 0 ? mHeaderRangePaddingLeft : left;
        this.mHeaderRangePaddingTop = top < 0 ? mHeaderRangePaddingTop : top;
        this.mHeaderRangePaddingRight = right < 0 ? mHeaderRangePaddingRight : right;
        this.mHeaderRangePaddingBottom = bottom < 0 ? mHeaderRangePaddingBottom : bottom;
    }

    public ImageSectionItemsAdapter(Context context, int mImageHeight, OnItemMoveListener listener) {
        mContext = context;
        this.mImageHeight = mImageHeight;
        mOnItemMoveListener = listener;
    }

    /**
     * Called for each step of a drag; the row is moved on screen only when swapData has already
     * changed the data, so the adapter and the lists stay in step.
     */
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source instanceof ItemViewHolder && target instanceof ItemViewHolder) {
            int fromPosition = source.getAdapterPosition();
            int targetPosition = target.getAdapterPosition();
            boolean data = swapData((ItemViewHolder) source, (ItemViewHolder) target);
            // When the item leaves an earlier group, removing it shifts every later position down
            // by one, so its new place is targetPosition - 1. Example: with groups of 2 and 3
            // images, moving position 1 to 5 puts it at index 1 of group two, which is position 4
            // afterwards.
            if (data)
                notifyItemMoved(fromPosition, mIsFromNextSectionFlag ? targetPosition - 1 : targetPosition);
        }
    }

    /**
     * Set by the last successful swapData and read by onItemMove right after it.
     */
    private boolean mIsFromNextSectionFlag;

    /**
     * Maps two flat adapter positions to (group, index) pairs, then removes the image from one
     * list and inserts it into the other at the target index, returning whether anything moved.
     */
    private boolean swapData(ItemViewHolder source, ItemViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        if (fromPosition == targetPosition) return false;
        if (mData != null && mData.size() > 0) {
            // The position layout assumed here has each group as one header row plus its images
            // with no add cell; this matches edit mode, the only mode in which a drag is started.
            int fromRealPostion = 0, targetRealPostion = 0, fromSectionPostion = -1, targetSectionPostion = -1;
            int start = 0, end = -1;
            for (int position = 0, length = mData.size(); position < length; position++) {
                // end becomes the last flat position of this group and start is its header.
                // Example: image counts 2 and 3 give group 0 rows 0..2 and group 1 rows 3..6, so
                // position 5 maps to group 1, index 5 - 3 - 1 = 1.
                end = end + 1 + (mData.get(position).imageList == null ? 0 : mData.get(position).imageList.size());
                // The strict > start skips the header row, so a header position never matches and
                // its section stays -1.
                if (fromPosition > start && fromPosition <= end) {
                    fromRealPostion = fromPosition - start - 1;
                    fromSectionPostion = position;
                }
                if (targetPosition > start && targetPosition <= end) {
                    targetRealPostion = targetPosition - start - 1;
                    targetSectionPostion = position;
                }
                start = end + 1;
            }
            // Cross-group moves are refused unless mIsSkipSection is true; positions that fall in
            // no group, such as headers, are refused next.
            if (!mIsSkipSection && fromSectionPostion != targetSectionPostion) return false;
            if (fromSectionPostion < 0 || targetSectionPostion < 0) return false;
            mIsFromNextSectionFlag = targetSectionPostion > fromSectionPostion;
            List<ImageVo> source_data = mData.get(fromSectionPostion).imageList;
            List<ImageVo> target_data = mData.get(targetSectionPostion).imageList;
            ImageVo source_image = source_data.get(fromRealPostion);
            // Removing before inserting makes a move within one group land exactly at the target
            // index, because the index is read against the shortened list.
            source_data.remove(fromRealPostion);
            target_data.add(targetRealPostion, source_image);
            Log.e("move", "fromPosition:" + fromRealPostion + "; targetPosition:" + targetRealPostion);
            return true;
        }
        return false;
    }

    @Override
    protected int getSectionCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Outside edit mode each group gets one extra row for the add cell after its images; a
        // group with a null list still shows that single row.
        int count = mEditEnable ? 0 : 1;
        return (mData != null && mData.get(section).imageList != null) ? count + mData.get(section).imageList.size() : count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Always false, so every group is a header plus its items.
        return false;
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_section_images, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        //不添加Footer
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
        // The header shows the group name and hides the description row when the description is
        // empty; a null group only hides the description.
        SectionImageVo vo = mData.get(section);
        if (vo != null) {
            holder.tvName.setText(vo.name);
            if (TextUtils.isEmpty(vo.description)) {
                holder.tvDescription.setVisibility(View.GONE);
            } else {
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.tvDescription.setText(vo.description);
            }
        } else {
            holder.tvDescription.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        //不添加Footer
    }

    @Override
    protected void onBindItemViewHolder(final ItemViewHolder holder, final int section, final int position) {
        // position is the index within the group; it equals imageList.size() only for the trailing
        // add cell.
        final SectionImageVo sectionImageVo = mData.get(section);
        //不是最后一个位置时显示图片，否则显示添加按钮
        if (sectionImageVo.imageList != null && position != sectionImageVo.imageList.size()) {
            ImageVo image = sectionImageVo.imageList.get(position);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageAdd.setVisibility(View.GONE);
            // Cover, status and their colors are reset on every bind because recycled holders
            // still carry another image's state.
            holder.tvCover.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvStatus.setTextColor(Color.WHITE);

            // The binder runs after that reset, so status it sets, for example through showStatus,
            // is kept for this bind.
            if (mImageBinder != null) {
                mImageBinder.bindItem(holder, image, section, position);
            }
            // With isDisplayCover each image's own isCover flag decides; otherwise only the first
            // image of the first group gets the tag, and only outside edit mode.
            if (isDisplayCover) //显示封面
                holder.tvCover.setVisibility(image.isCover ? View.VISIBLE : View.GONE);//是否为封面
            else {
                if (position == 0 && section == 0) {
                    holder.tvCover.setVisibility(mEditEnable ? View.GONE : View.VISIBLE);
                }
            }
            if (coverTextColor != -1)
                holder.tvCover.setTextColor(coverTextColor);

            if (coverBackground != -1)
                holder.tvCover.setBackgroundColor(coverBackground);

            // mImageLoader is called without a null check, so a loader must be set before any
            // image row binds.
            mImageLoader.displayImage(mContext, image.imageUrl, holder.ivImg);
            // image.rotate is applied to the view in degrees through setRotation.
            holder.ivImg.setRotation(image.rotate);
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (null != mOnItemClickListener)
                        mOnItemClickListener.onImageClick(mData.get(section).imageList, mData.get(section).imageList.indexOf(image));
                }
            });

            if (mDeleteImageIcon != null)
                holder.btnDelete.setBackground(mDeleteImageIcon);
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //删除后刷新
                    mData.get(section).imageList.remove(position);
                    ImageSectionItemsAdapter.this.notifyDataSetChanged();
                }
            });
            // Returning false leaves the tap to the click listener above; a drag starts on finger
            // down only in edit mode.
            holder.ivImg.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mEditEnable) {
                    mOnItemMoveListener.onStartDrag(holder);
                }
                return false;
            });
            if (mEditEnable) {
                holder.btnDelete.setVisibility(View.GONE);
            } else {
                holder.btnDelete.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
            // The add cell is hidden once a group reaches its limit, where a maxImageCount of 0
            // means 20. Example: limit 0 with 20 images hides it, with 19 shows it.
            if (sectionImageVo.imageList == null || (sectionImageVo.maxImageCount == 0 ? 20 : sectionImageVo.maxImageCount) > sectionImageVo.imageList.size()) {
                holder.imageAdd.setVisibility(View.VISIBLE);
            } else {
                holder.imageAdd.setVisibility(View.GONE);
            }
            holder.imageAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    //还可以继续添加图片的数量
                    int maxCount = sectionImageVo.maxImageCount == 0 ? 20 : sectionImageVo.maxImageCount;
                    // Remaining slots; a null list counts as empty, so the whole limit is
                    // available.
                    int count = sectionImageVo.imageList != null ? (maxCount - sectionImageVo.imageList.size()) : maxCount;
                    // At zero or fewer slots a toast reports the limit and onAddClick is not
                    // called.
                    if (count <= 0) {
                        Toast toast = Toast.makeText(mContext, "你最多只能选择" + (sectionImageVo.maxImageCount == 0 ? 20 : sectionImageVo.maxImageCount) + "张照片", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                        return;
                    }
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onAddClick(section);
                    }
                }
            });
        }
    }

    public void setDeleteImageIcon(Drawable deleteImageIcon) {
        mDeleteImageIcon = deleteImageIcon;
    }

    /**
     * The constructor applies header background and padding from the adapter fields, so later
     * setter calls reach only headers inflated afterwards.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView tvName;
        TextView tvDescription;

        HeaderViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);

            // Color.TRANSPARENT is 0, also the field's default, so no background is set unless a
            // color was given.
            if (mHeaderBackground != Color.TRANSPARENT)
                itemLayout.setBackgroundColor(mHeaderBackground);

            // Each side falls back to the layout's own padding only when its field is negative.
            int left = mHeaderRangePaddingLeft >= 0 ? mHeaderRangePaddingLeft : itemLayout.getPaddingLeft();
            int top = mHeaderRangePaddingTop >= 0 ? mHeaderRangePaddingTop : itemLayout.getPaddingTop();
            int right = mHeaderRangePaddingRight >= 0 ? mHeaderRangePaddingRight : itemLayout.getPaddingRight();
            int bottom = mHeaderRangePaddingBottom >= 0 ? mHeaderRangePaddingBottom : itemLayout.getPaddingBottom();
            itemLayout.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Public and handed to ImageItemBinderInterface.bindItem, which can use its views and
     * showStatus.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View itemLayout;
        View imageView;
        ImageView imageAdd;
        ImageView ivImg;
        Button btnDelete;
        TextView tvCover;
        TextView tvStatus;

        ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item);
            imageView = itemView.findViewById(R.id.rl_image_view);
            imageAdd = (ImageView) itemView.findViewById(R.id.iv_img_add);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delete);
            tvCover = (TextView) itemView.findViewById(R.id.tv_cover);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            if (mAddImageIconRid > 0)
                imageAdd.setImageResource(mAddImageIconRid);
            // -1 is MATCH_PARENT width; the fixed height replaces the layout's own params.
            if(mImageHeight > 0)
                itemLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, mImageHeight));

        }

        /**
         * 显示状态
         */
        public void showStatus(CharSequence status) {
            // An empty status leaves the views unchanged; a non-empty one hides the cover tag and
            // shows the status text instead.
            if (!TextUtils.isEmpty(status)) {
                tvCover.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(status);
            }
        }
    }
}
