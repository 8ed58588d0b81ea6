package com.garmetor.router.enums;

/**
 * What kind of target a route points to.
 */
public enum RouteType {
    /**
     * 路由类型
     *
     * activity样式
     * service后台服务
     * method函数
     * unknown未知
     */
    ACTIVITY, SERVICE, METHOD, FRAGMENT, UNKNOWN
}
