package com.garmetor.widget.mgbanner.model;

/**
 * One page of a BannerDialog: its image, texts and the button's redirect.
 */
public class BannerBean {
    public String imageUrl;
    public String title;
    public String description;
    public String buttonTips;
    public String buttonRedirect;
    public String tips;
}
