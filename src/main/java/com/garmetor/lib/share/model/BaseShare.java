/*
 * Base of all share data: its type and the platforms offered, both set in the constructor.
 */
package com.garmetor.lib.share.model;

import java.util.List;

/**
 * 分享数据：类型与可选平台
 */
public class BaseShare {
    public ShareType shareType;
    public List<Plat> plats;

    public BaseShare(ShareType shareType, List<Plat> plats) {
        this.shareType = shareType;
        this.plats = plats;
    }
}
