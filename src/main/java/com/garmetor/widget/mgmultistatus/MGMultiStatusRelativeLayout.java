/*
 * RelativeLayout that shows one child per status code and hides the rest, or shows only its
 * non-status children as content. Status views are cached by code in mDefaultViews and created on
 * their first show. Interceptors registered on MGMultiStatus get the first chance to build a view;
 * otherwise an MGStatusView bound to the globally registered settings is built. show() notifies
 * interceptors before and after a change, rebinds built-in views with per-call settings, and
 * records the current status, so repeated calls for the same code return early.
 */
package com.garmetor.widget.mgmultistatus;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

public class MGMultiStatusRelativeLayout extends RelativeLayout {
    private Context mContext;
    /**
     * -1 means no status has been shown yet, and showContent stores 0; while either value is held,
     * showContent does nothing.
     */
    private int mCurrentStatus = -1;

    /**
     * Cache of status views by code, also used by isStatusView to tell status children from
     * content children.
     */
    private SparseArray<IStatusView> mDefaultViews;

    public MGMultiStatusRelativeLayout(Context context) {
        this(context, null);
    }

    public MGMultiStatusRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MGMultiStatusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mDefaultViews = new SparseArray<>();
        initViews();
    }

    private void initViews() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(CENTER_VERTICAL);
        setLayoutParams(layoutParams);
    }

    /**
     * Asks each interceptor in list order for a view, and caches and adds as a child the first
     * non-null one. If every interceptor returns null, falls back to createStatusView with the
     * same settings.
     */
    private IStatusView createView(int status, @Nullable MGStatusViewSettings config) {
        if (MGMultiStatus.getInstance().interceptors() != null) {
            for (Intercept intercept : MGMultiStatus.getInstance().interceptors()) {
                IStatusView statusView = intercept.onCreateStatusView(this, status, config);
                if (statusView != null) {
                    mDefaultViews.put(status, statusView);
                    addView(statusView.getView());
                    return statusView;
                }
            }
        }
        return createStatusView(status, config);
    }

    /**
     * Builds the default MGStatusView, tags it with the status and applies config; a null config
     * leaves the inflated layout's defaults. It then caches the view and adds it as the last
     * child.
     */
    public IStatusView createStatusView(int status, @Nullable MGStatusViewSettings config) {
        MGStatusView statusView = new MGStatusView(mContext);
        statusView.setStatus(status);
        statusView.bind(config);
        mDefaultViews.put(status, statusView);
        addView(statusView);
        return statusView;
    }

    /**
     * For callers supplying their own view. It rejects a code that is already cached, whether it
     * was added here or created by an earlier show.
     */
    public MGMultiStatusRelativeLayout addStatusView(int status, IStatusView view) {
        if (mDefaultViews.get(status) != null) {
            throw new IllegalArgumentException("Status:" + status + " has already existed!");
        }

        mDefaultViews.put(status, view);
        // The view is added without being hidden, so it stays visible until the next show or
        // showContent.
        addView(view.getView());

        return this;
    }

    public void showContent() {
        if (mCurrentStatus <= 0) return;

        mCurrentStatus = 0;

        final int mCount = getChildCount();
        for (int i = 0; i < mCount; i++) {
            View v = getChildAt(i);
            // A child counts as a status view if it implements IStatusView or is the getView() of
            // a cached entry, which covers interceptor views that are not IStatusView themselves.
            // Every other child is content.
            if (v instanceof IStatusView || isStatusView(v)) {
                v.setVisibility(GONE);
            } else {
                v.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Linear scan over the cache, comparing by identity.
     */
    private boolean isStatusView(View v) {
        for (int i = 0; i < mDefaultViews.size(); i++) {
            if (mDefaultViews.valueAt(i).getView() == v) return true;
        }
        return false;
    }

    public IStatusView show(int status) {
        return show(status, null);
    }

    /**
     * Example: show(2) with nothing cached creates the view from the MGMultiStatus settings for 2,
     * calls onStatusChanging, makes only that view visible, stores 2 and calls onStatusChanged. A
     * second show(2) returns at the equality check, with no callbacks and without applying config.
     */
    public IStatusView show(int status, @Nullable MGStatusViewSettings config) {
        IStatusView statusView = mDefaultViews.get(status);
        if (statusView == null) {
            // Creation uses the globally registered settings; the per-call config is applied
            // later, and only to built-in MGStatusView instances.
            statusView = createView(status, MGMultiStatus.getInstance().getStatusView(status));
        }

        // Placed after the lookup so a repeat call still returns the view while skipping callbacks
        // and rebinding.
        if (mCurrentStatus == status) {
            return statusView;
        }

        if (MGMultiStatus.getInstance().interceptors() != null) {
            for (Intercept intercept : MGMultiStatus.getInstance().interceptors()) {
                intercept.onStatusChanging(this, status);
            }
        }

        // bind skips null fields, so a null config leaves earlier values in place.
        if (statusView instanceof MGStatusView) {
            ((MGStatusView) statusView).bind(config);
        }

        final int mCount = getChildCount();
        for (int i = 0; i < mCount; i++) {
            View v = getChildAt(i);

            // Matched against the view cached for the requested status, so every other child gets
            // hidden.
            if (v == statusView.getView()) {
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }

        // Stored before onStatusChanged runs, so a show for the same status made from inside that
        // callback returns early.
        mCurrentStatus = status;

        if (MGMultiStatus.getInstance().interceptors() != null) {
            for (Intercept intercept : MGMultiStatus.getInstance().interceptors()) {
                intercept.onStatusChanged(this, status);
            }
        }

        return statusView;
    }
}
