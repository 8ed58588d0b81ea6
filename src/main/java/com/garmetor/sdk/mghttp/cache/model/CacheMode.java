package com.garmetor.sdk.mghttp.cache.model;

/**
 * 缓存模式，缓存按 cacheKey 存放成功的返回内容，cacheTime（秒）内有效，-1 为永不过期
 */
public enum CacheMode {
    /**
     * 不使用缓存
     */
    NO_CACHE,
    /**
     * 先请求网络并写入缓存，网络失败时读缓存
     */
    FIRSTREMOTE,
    /**
     * 有有效缓存时只用缓存，否则请求网络并写入缓存
     */
    FIRSTCACHE,
    /**
     * 先回调缓存，再请求网络；网络内容与缓存相同时不再回调（有缓存时网络失败不回调错误）
     */
    CACHEANDREMOTEDISTINCT
}
