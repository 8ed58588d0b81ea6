package com.garmetor.router.core;

import android.content.Context;

import com.garmetor.router.model.RouteMeta;

/**
 * A true return means the navigation is intercepted; the router is consulted once per routing
 * attempt.
 */
public interface Interceptor {
    /**
     * 路由拦截
     * @param context 上下文
     * @param path 去的路由
     * @param route  路由信息
     * @return  是否拦截
     */
    boolean intercept(Context context, String path, RouteMeta route);
}
