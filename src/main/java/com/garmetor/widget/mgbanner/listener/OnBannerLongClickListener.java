package com.garmetor.widget.mgbanner.listener;

/**
 * Long press on a banner page; position is the index in the images given to the banner.
 */
public interface OnBannerLongClickListener {
    void OnBannerLongClick(int position);
}
