package com.oblabex.broker.business.home.data.model;

/**
 * Banner
 */
public class PersonBanner {

    /**
     * picUrl : /112233/site
     * jumpUrl : jumpUrl
     */

    private String picUrl;
    private String jumpUrl;

    /**
     * Read-only; fields are set only by deserialization.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
