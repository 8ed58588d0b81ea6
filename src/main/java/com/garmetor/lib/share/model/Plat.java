/*
 * The share targets; ShareView labels them and shares to the one chosen.
 */
package com.garmetor.lib.share.model;

/**
 * 分享平台
 */
public enum Plat {
    Wechat, WechatMoments, QQ, Sina
}
