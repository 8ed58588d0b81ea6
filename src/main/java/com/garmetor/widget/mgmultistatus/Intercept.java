/*
 * Hooks the layout calls just before and just after each status switch, and when it first needs a
 * view for a status. The first non-null view returned replaces the built-in one.
 */
package com.garmetor.widget.mgmultistatus;

import android.support.annotation.Nullable;

public interface Intercept {

    void onStatusChanging(MGMultiStatusRelativeLayout multiStatusRelativeLayout, int status);

    void onStatusChanged(MGMultiStatusRelativeLayout multiStatusRelativeLayout, int status);

    @Nullable
    IStatusView onCreateStatusView(MGMultiStatusRelativeLayout multiStatusRelativeLayout,
                                   int status,
                                   @Nullable MGStatusViewSettings settings);
}
