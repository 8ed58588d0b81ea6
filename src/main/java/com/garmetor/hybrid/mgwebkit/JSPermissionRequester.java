/*
 * Requests runtime permissions through an Activity and reports the result as accept or reject.
 */
package com.garmetor.hybrid.mgwebkit;

import android.app.Activity;

public interface JSPermissionRequester {

    interface Callback {
        void accept();

        void reject();
    }

    void request(Activity activity, Callback callback, String... permissions);
}
