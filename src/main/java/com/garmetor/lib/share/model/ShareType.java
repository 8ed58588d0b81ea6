/*
 * The two kinds of share data that BaseShare can carry.
 */
package com.garmetor.lib.share.model;

/**
 * 分享类型
 */
public enum ShareType {
    SHARE_WEB, SHARE_IMAGE
}
