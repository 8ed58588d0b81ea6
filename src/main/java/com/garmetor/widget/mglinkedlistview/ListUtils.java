/*
 * Null-safe emptiness check: a null list and a list with no elements both count as empty.
 */
package com.garmetor.widget.mglinkedlistview;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.size() < 1;
    }

}
