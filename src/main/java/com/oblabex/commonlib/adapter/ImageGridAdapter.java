/*
 * Drives a grid of picked images capped at maxCountImageHouse cells, with a trailing add-image
 * tile while there is room. getItemCount and getItemType decide how many cells there are and which
 * position is the add tile (type 2), which the base adapter builds through createEmptyHolder. Only
 * type 0 cells are bound, through onBindView. Loading and sizing run 100 ms after binding, and the
 * width of the first bound image, kept in tempWidth, sets a three-quarter height for every image
 * cell and for the add tile. Taps go to an ImageClickListener as add, show or delete requests.
 */
package com.oblabex.commonlib.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.data.ImageVo2;
import com.oblabex.commonlib.metadata.APPBaseDao;
import com.oblabex.commonlib.util.ListUtils;

import java.util.List;

public class ImageGridAdapter extends MGBaseAdapter<ImageVo2> {

    /**
     * Set only by the four-argument constructor; it chooses between imageUrl with placeholder and
     * resizing, or imageBigUrl with default options and no resizing.
     */
    private boolean isOnLine;
    private int itemLayoutId = R.layout.item_image_grid;
    private Context mContext;
    /**
     * Wraps the add tile's view. It hides the base class field of the same name, so the base copy
     * and this one are set separately, and onBindView reads this one.
     */
    MGSimpleHolder emptyHolder;
    /**
     * Upper bound on cells: once the list holds this many items no add tile is shown, and items
     * beyond it are not displayed.
     */
    private int maxCountImageHouse;
    public ImageGridAdapter(Context context, List<ImageVo2> mList, int maxCountImageHouse) {
        super(mList, R.layout.item_image_grid);
        this.mContext = context;
        this.maxCountImageHouse = maxCountImageHouse;
    }


    /**
     * Shows online images, using the given item layout.
     */
    public ImageGridAdapter(Context context, List<ImageVo2> mList, int maxCountImageHouse, int itemId) {
        super(mList, itemId);
        this.isOnLine = true;
        this.itemLayoutId = itemId;
        this.mContext = context;
        this.maxCountImageHouse = maxCountImageHouse;
    }

    @Override
    public int getItemType(int position) {
        // With a maximum of 9 and 9 or more images, every position is an image cell. With 3 images
        // the count is 4 and position 3 becomes the add tile. An empty list gives one cell at
        // position 0, which is type 2.
        if (!ListUtils.isEmpty(getData()) && getData().size() >= maxCountImageHouse) {
            return 0 ;
        }
        if (position == getItemCount() - 1) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, ImageVo2 item, int position) {
        // Deferred by 100 ms on a Handler bound to the calling thread, so sizes are read after
        // this post rather than during binding; holder and item are captured at bind time.
        new Handler().postDelayed(() -> {
            if (isOnLine) {
                // Relative paths get the host from the stored base app settings prepended; values
                // starting with "http" are used as given.
                ImageLoaderManager.getInstance().showImage(new ImageLoaderOptions.Builder(
                        holder.getImageView(R.id.iv_img), item.imageUrl.startsWith("http") ? item.imageUrl : APPBaseDao.getBaseAPPBean(AppContext.getInstance()).MgImageHost + item.imageUrl)
                        .placeholder(R.drawable.ic_list_empty)
                        .build());
                // Recorded once, from the first image cell that runs this, then reused for every
                // cell including the add tile.
                if (tempWidth == 0) {
                    tempWidth = holder.getImageView(R.id.iv_img).getWidth();
                    tempHeight = holder.getImageView(R.id.iv_img).getHeight();
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.getImageView(R.id.iv_img).getLayoutParams();
                if (layoutParams.height / layoutParams.width > 0.76 || layoutParams.height / layoutParams.width < 0.74) {
                    // The height becomes three quarters of the recorded width, e.g. a width of 400
                    // px gives 300 px.
                    layoutParams.height = tempWidth * 3 / 4;
                    holder.getImageView(R.id.iv_img).setLayoutParams(layoutParams);
                }

                // the add-image cell is missing while the grid is full
                if (emptyHolder != null) {
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) emptyHolder.getImageView(R.id.iv_img).getLayoutParams();
                    if (layoutParams1.height / layoutParams1.width > 0.76 || layoutParams1.height / layoutParams1.width < 0.74) {
                        layoutParams1.height = tempWidth * 3 / 4;
                        emptyHolder.getImageView(R.id.iv_img).setLayoutParams(layoutParams1);
                    }
                }
            } else {
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(holder.getImageView(R.id.iv_img), item.imageBigUrl));
            }
        }, 100L);

        // position is fixed at bind time, so the listener gets the index the cell had when it was
        // last bound.
        holder.getImageView(R.id.iv_img).setOnClickListener(v -> {
            if (imageClickListener != null) {
                imageClickListener.showImage(position);
            }
        });
        holder.getImageView(R.id.iv_delete).setVisibility(View.VISIBLE);
        holder.getImageView(R.id.iv_delete).setOnClickListener(v -> {
            if (imageClickListener != null) {
                imageClickListener.deleteImage(position);
            }
        });
    }


    /**
     * Shared by all cells; it stays zero until the first online bind records a width.
     */
    private int tempWidth, tempHeight;

    @Override
    public MGSimpleHolder createEmptyHolder(ViewGroup parent, int viewType) {
       // The add tile inflates the same item layout as image cells, so it has their size. Its
       // image click asks for a new image, and its delete icon is hidden.
       View view = LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false);
        emptyHolder = MGSimpleHolder.getViewHolder(view);
        emptyHolder.getImageView(R.id.iv_img).setOnClickListener(v -> {
            if (imageClickListener != null) {
                imageClickListener.addImage();
            }
        });
        emptyHolder.getImageView(R.id.iv_delete).setVisibility(View.GONE);
        // Returns a second holder over the same view that emptyHolder wraps; the base class keeps
        // this returned one as its own empty holder.
        return MGSimpleHolder.getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MGSimpleHolder holder, int position) {
        // Replaces the base binding: only image cells are bound, so the base item-click and
        // empty-button handlers are not attached here.
        if (getItemViewType(position) == 0) {
            onBindView(holder, getData().get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still shows one cell, the add tile.
        if (ListUtils.isEmpty(getData())) {
            return 1;
        }
        if (getData().size() >= maxCountImageHouse) {
            return maxCountImageHouse ;
        }
        return getData().size() + 1;
    }

    private ImageClickListener imageClickListener;
    public interface ImageClickListener {

        void addImage();

        void showImage(int position);

        void deleteImage(int position);
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
}
