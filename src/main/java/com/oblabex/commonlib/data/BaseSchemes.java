/*
 * Wraps the supported business schemes as a key-value list and offers them as a map.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseSchemes implements Serializable {

    /**
     * 支持的业务板块
     */
    public List<KeyValueEntity> supportSchemes;

    public String notSupportScheme;

    /**
     * Builds a new map on each call. A null or empty list gives an empty map, and a repeated key
     * keeps the value of its last entry.
     */
    public Map<String, String> getMap() {
        Map<String, String> maps = new HashMap<>();
        if ((null != supportSchemes) && supportSchemes.size() > 0) {
            for (KeyValueEntity tmp : supportSchemes) {
                maps.put(tmp.key, tmp.value);
            }
        }
        return maps;
    }
}
