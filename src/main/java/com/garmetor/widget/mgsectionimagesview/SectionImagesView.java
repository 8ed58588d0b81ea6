/*
 * Wraps a RecyclerView on a four-column grid and passes the data, cover flag, edit flag and image
 * loader straight to the adapter. The adapter and ItemTouchHelperCallback are both handed this
 * view, which implements OnItemMoveListener. A drag start becomes ItemTouchHelper.startDrag, and
 * each move step goes back to the adapter's onItemMove. The touch helper and the adapter therefore
 * meet only through this view.
 */
package com.garmetor.widget.mgsectionimagesview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garmetor.widget.mgsectionimagesview.listener.ItemTouchHelperCallback;
import com.garmetor.widget.mgsectionimagesview.listener.OnItemMoveListener;
import com.garmetor.widget.mgsectionimagesview.loader.ImageLoaderInterface;

import java.util.List;

/**
 * Images in sections (a header, then the images four to a row), on ImageSectionItemsAdapter. In
 * edit mode an image is dragged from where it is touched to another place in its section, which
 * reorders that section's list.
 */
public class SectionImagesView extends FrameLayout implements OnItemMoveListener {

    /**
     * Images per grid row; a header or footer takes all of these spans, so it fills a row alone.
     */
    private static final int SPAN_COUNT = 4;

    private final RecyclerView mRecyclerView;
    private final ImageSectionItemsAdapter mAdapter;
    /**
     * Created once in the constructor; onStartDrag uses it to begin a drag on the holder it is
     * handed, so it must be attached before any drag is asked for.
     */
    private final ItemTouchHelper mItemTouchHelper;

    public SectionImagesView(Context context) {
        this(context, null);
    }

    public SectionImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // Cell height is a quarter of the screen width, so on a 1080-pixel-wide screen each image
        // is 270 pixels high, about as tall as a column is wide when the view spans the screen.
        int imageHeight = (getResources().getDisplayMetrics().widthPixels) / SPAN_COUNT;
        mAdapter = new ImageSectionItemsAdapter(context, imageHeight, this);
        mAdapter.setImageHeight(imageHeight);
        GridLayoutManager manager = new GridLayoutManager(context, SPAN_COUNT);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer positions take all 4 spans and images take 1, so a section
                // with 6 images shows as a header row, a full row of 4 and a row of 2, and each
                // section starts on a new row.
                return mAdapter.isSectionHeaderPosition(position) || mAdapter.isSectionFooterPosition(position) ? SPAN_COUNT : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // The callback gets this view as its listener, so move steps arrive in onItemMoved below.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(this));
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Each setter passes straight through to the adapter; the view keeps no copy of its own.
     */
    public void setData(List<SectionImageVo> data) {
        mAdapter.setData(data);
    }

    public void setDisplayCover(boolean displayCover) {
        mAdapter.setIsDisplayCover(displayCover);
    }

    public void setEditEnable(boolean editEnable) {
        mAdapter.setEditEnable(editEnable);
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        mAdapter.setImageLoader(imageLoader);
    }

    @Override
    public void onItemMoved(RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Both holders go to the adapter, which does the reordering.
        mAdapter.onItemMove(srcViewHolder, targetViewHolder);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder targetViewHolder) {
        mItemTouchHelper.startDrag(targetViewHolder);
    }

    @Override
    public void onMoveStart(RecyclerView.ViewHolder targetViewHolder) {
    }

    @Override
    public void onMoveEnd(RecyclerView.ViewHolder targetViewHolder) {
    }
}
