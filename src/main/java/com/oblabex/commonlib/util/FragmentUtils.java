/*
 * Fragment transaction helper.
 */
package com.oblabex.commonlib.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtils {

    /**
     * Shows the fragment in the container in place of what it held, at once.
     */
    public static void replace(FragmentManager manager, Fragment fragment, int containerId) {
        // commitNow applies the change before returning. The AllowingStateLoss form does not throw
        // after the state is saved, but such a change can be lost when the activity is restored.
        manager.beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }
}
