/*
 * A banner picture address with its jump target, read through two getters. The fields are private
 * and have no setters.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

/**
 * Banner
 */
public class PersonBanner implements Serializable {

    /**
     * picUrl : /112233/site
     * jumpUrl : jumpUrl
     */

    private String picUrl;
    private String jumpUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
