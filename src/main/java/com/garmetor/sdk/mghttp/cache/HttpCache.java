/*
 * Keeps response bodies in a static map guarded by the class lock, each stamped with the time it
 * was written. put overwrites any earlier entry for the key, and get checks the entry's age
 * against the caller's cacheTime.
 */
package com.garmetor.sdk.mghttp.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的响应缓存，按 cacheKey 存放响应内容和写入时间
 */
public final class HttpCache {
    /**
     * The map is unbounded; an entry leaves only when a get finds it expired.
     */
    private static final Map<String, Entry> ENTRIES = new HashMap<>();

    private HttpCache() {
    }

    public static synchronized void put(String key, String body) {
        ENTRIES.put(key, new Entry(body, System.currentTimeMillis()));
    }

    /**
     * @param cacheTime 有效时长（秒），小于 0 为永不过期
     * @return 缓存内容，没有或已过期时为 null
     */
    public static synchronized String get(String key, long cacheTime) {
        Entry entry = ENTRIES.get(key);
        if (entry == null) {
            return null;
        }
        // Age is compared in milliseconds. With cacheTime 60, an entry written 61,000 ms ago is
        // removed and null is returned, while one written 59,000 ms ago is returned.
        if (cacheTime >= 0 && System.currentTimeMillis() - entry.savedAt > cacheTime * 1000) {
            ENTRIES.remove(key);
            return null;
        }
        return entry.body;
    }

    private static class Entry {
        final String body;
        final long savedAt;

        Entry(String body, long savedAt) {
            this.body = body;
            this.savedAt = savedAt;
        }
    }
}
