/*
 * Overloaded emptiness checks. The compile-time type picks the overload, so the same object can
 * give different answers.
 */
package com.oblabex.commonlib.util;

import java.util.Collection;

/**
 * Null-or-empty checks for lists.
 */
public class EmptyUtils {

    public static boolean isEmpty(Collection<?> collection) {
        // Both null and zero elements count as empty.
        return collection == null || collection.isEmpty();
    }

    /**
     * For any other object: empty when null (MainFragment checks its top tip this way).
     */
    public static boolean isEmpty(Object object) {
        // Only null counts here. An empty list whose static type is Object lands in this overload
        // and reads as not empty.
        return object == null;
    }

    /**
     * Text is empty when null or of no characters (OldRoomListFragment checks its share title).
     */
    public static boolean isEmpty(CharSequence text) {
        // Strings resolve to this overload, so "" is empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
