package com.garmetor.router.template;

import com.garmetor.router.model.RouteMeta;

import java.util.List;

/**
 * A route table; the Router$$ classes in com.garmetor.router.routes implement it.
 */
public interface IRouteTable {
    /**
     * Appends this table's routes to the given list.
     *
     * @param routes 路由表
     */
    void loadInto(List<RouteMeta> routes);
}
