/*
 * Image share data whose type is always SHARE_IMAGE; it holds one path or several.
 */
package com.garmetor.lib.share.model;

import java.util.List;

/**
 * 图片分享内容
 */
public class ShareImage extends BaseShare {
    public String filePath;
    public String[] filePaths;

    public ShareImage(List<Plat> plats) {
        super(ShareType.SHARE_IMAGE, plats);
    }
}
