/*
 * Describes one route: its path template, destination class, route type, parameter types and
 * priority, all set once through the nested Builder. The equals(String) overload matches a request
 * path against the template, and MogoRouter.getRouter uses it to pick a route.
 */
package com.garmetor.router.model;

import com.garmetor.router.enums.RouteType;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * 此对象包含一条路由的完整信息。<br>
 *
 */

public class RouteMeta {
    /**
     * 目的地class<br>
     */
    private Class<?> destination;
    /**
     * 路由类型<br>
     */
    private RouteType routeType;
    /**
     * 路由地址<br>
     */
    private String path;
    /**
     * 参数列表<br>
     */
    private Map<String, Type> params;
    /**
     * 优先级<br>
     */
    private int priority;

    public Class<?> getDestination() {
        return destination;
    }

    public RouteType getRouteType() {
        return routeType;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Type> getParams() {
        return params;
    }

    /**
     * Returns the same routeType field as getRouteType.
     */
    public RouteType getType() {
        return routeType;
    }

    public RouteMeta() {
    }

    /**
     * Fields are copied by reference. If the builder already holds a params map, that map is
     * shared, and later putParam calls on that builder show up in this RouteMeta.
     */
    public RouteMeta(Builder builder) {
        this.path = builder.path;
        this.destination = builder.destination;
        this.routeType = builder.routeType;
        this.params = builder.params;
        this.priority = builder.priority;
    }


    /**
     * This overload takes a String and does not override Object.equals. Both paths are split on
     * "/" and must have the same number of segments. A template segment starting with ":" matches
     * anything, and the others compare ignoring case. For example, "/user/:id" against "/USER/42"
     * gives ["", "user", ":id"] and ["", "USER", "42"], so it matches. Since split drops trailing
     * empty segments, "/user/" also matches "/user".
     */
    public boolean equals(String requestPath) {
        String[] paths = path.split("/");
        String[] requestPaths = requestPath.split("/");
        if (paths.length != requestPaths.length) {
            return false;
        }
        for (int index = 0; index < paths.length; index++) {
            if (paths[index].startsWith(":")) {
                continue;
            }
            if (!paths[index].equalsIgnoreCase(requestPaths[index])) {
                return false;
            }
        }
        return true;
    }


    /**
     * Builder for route meta
     */
    public static class Builder {
        private Class<?> destination;
        private String path;
        private int priority;
        private RouteType routeType;
        private Map<String, Type> params;

        public Builder() {
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder destination(Class<?> destination) {
            this.destination = destination;
            return this;
        }

        public Builder putParam(String key, Type value) {
            // The map is created on the first putParam, so params stays null for a route with no
            // parameters. LinkedHashMap keeps the order in which parameters were added.
            if (params == null) {
                params = new LinkedHashMap<>();
            }
            params.put(key, value);
            return this;
        }


        public Builder routeType(RouteType routeType) {
            this.routeType = routeType;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public RouteMeta build() {
            return new RouteMeta(this);
        }
    }
}
