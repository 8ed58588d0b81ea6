package com.garmetor.widget.mgbanner.listener;

/**
 * Click on a banner page; position is the index in the images given to the banner.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
