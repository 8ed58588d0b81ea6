/*
 * Response wrapper holding the BannerEntity list under result.
 */
package com.oblabex.broker.business.home.data.model;

import com.oblabex.commonlib.data.BannerEntity;

import java.io.Serializable;
import java.util.List;

public class RespBanners implements Serializable {
    public List<BannerEntity> result;
}
