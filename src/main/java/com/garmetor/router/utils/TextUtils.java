/*
 * Turns a requested Uri into one name-to-value map for a registered route. Path segments are
 * matched by position, and the query parameters are added after them.
 */
package com.garmetor.router.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * String helpers of the router.
 */
public class TextUtils {

    /**
     * Null and the zero-length string both count as empty; a string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Collects the parameters of a route Uri: the path segments that the route path marks with ":"
     * (e.g. "/user/:id" gives "id") and the query parameters, decoded. A query parameter wins over a
     * path segment of the same name.
     *
     * @param routePath the path the route is registered with
     * @param uri       the requested Uri, may be null
     * @return the parameters by name; empty, never null
     */
    public static Map<String, String> getUriAllParams(String routePath, Uri uri) {
        Map<String, String> params = new HashMap<>();
        if (uri == null) {
            return params;
        }
        String path = uri.getPath();
        if (!isEmpty(routePath) && !isEmpty(path)) {
            // Both paths are split on "/", so a leading slash gives an empty first element on each
            // side and the positions stay aligned. Route "/user/:id" and path "/user/42" give ["",
            // "user", ":id"] and ["", "user", "42"], so id maps to "42".
            String[] routePaths = routePath.split("/");
            String[] paths = path.split("/");
            // Only positions present in both arrays are compared; extra segments on either side
            // are ignored.
            for (int index = 0; index < routePaths.length && index < paths.length; index++) {
                if (routePaths[index].startsWith(":")) {
                    params.put(routePaths[index].substring(1), paths[index]);
                }
            }
        }
        // Query values are put after the path values, which is why a query parameter overrides a
        // path parameter of the same name.
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }
        return params;
    }
}
