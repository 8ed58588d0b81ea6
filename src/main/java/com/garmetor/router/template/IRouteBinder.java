package com.garmetor.router.template;

import android.os.Bundle;

/**
 * Implemented by the "_Router" class of each routed type; copies the bundle's values onto the
 * target's fields.
 */
public interface IRouteBinder {
    /**
     * @param target the activity or fragment to fill
     * @param bundle its extras or arguments, may be null
     */
    void bind(Object target, Bundle bundle);
}
