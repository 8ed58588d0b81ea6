/*
 * Read-only share entry with a channel number, content, image url, jump url and title, all exposed
 * only through getters and never set by code here.
 */
package com.oblabex.broker.user.data.model;

public class ShareAppBean {

    private int channel;
    private String content;
    private String imgUrl;
    private String jumpUrl;
    private String title;

    public int getChannel() {
        return this.channel;
    }

    public String getContent() {
        return this.content;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getJumpUrl() {
        return this.jumpUrl;
    }

    public String getTitle() {
        return this.title;
    }
}
