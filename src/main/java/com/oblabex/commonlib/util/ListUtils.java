/*
 * Null-safe emptiness check: returns true for a null list or one with no elements.
 */
package com.oblabex.commonlib.util;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List listData) {
        return (listData == null || listData.size() < 1);
    }
}
