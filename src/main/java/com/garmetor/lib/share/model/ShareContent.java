/*
 * Share data for a link with text and an image. Unlike ShareImage, its ShareType comes from the
 * caller, and every text field stays null until set.
 */
package com.garmetor.lib.share.model;

import java.util.List;

/**
 * 图文链接分享内容
 */
public class ShareContent extends BaseShare {
    public String title;
    public String momentsTitle;
    public String content;
    public String sinaContent;
    public String imageUrl;
    public String contentUrl;
    /** 微信小程序原始id */
    public String wxUserName;
    /** 微信小程序页面路径 */
    public String wxPath;

    public ShareContent(ShareType shareType, List<Plat> plats) {
        super(shareType, plats);
    }
}
