/*
 * Copies the room picker's launch extras onto HousingSelectActivity: the three int positions of an
 * earlier choice and the from mode. HousingSelectActivity puts the three position values into its
 * result under these same keys, so a result's values can go straight back in as the next launch's
 * arguments.
 */
package com.oblabex.broker.user.view;

import android.os.Bundle;

import com.garmetor.router.template.IRouteBinder;

/**
 * The screen is opened by route ("/house/select") or by an Intent with these keys; bind copies
 * them onto the activity, a missing key leaves 0.
 */
public class HousingSelectActivity_Router implements IRouteBinder {

    public static final String EXTRA_TEMPLPOSITION = "tempLPosition";

    public static final String EXTRA_TEMPRSECTION = "tempRSection";

    public static final String EXTRA_TEMPRPOSITION = "tempRPosition";

    public static final String EXTRA_FROM = "from";

    @Override
    public void bind(Object target, Bundle arguments) {
        HousingSelectActivity activity = (HousingSelectActivity) target;
        // Without arguments every field stays as it was.
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey(EXTRA_TEMPLPOSITION)) {
            activity.tempLPosition = arguments.getInt(EXTRA_TEMPLPOSITION);
        }
        if (arguments.containsKey(EXTRA_TEMPRSECTION)) {
            activity.tempRSection = arguments.getInt(EXTRA_TEMPRSECTION);
        }
        if (arguments.containsKey(EXTRA_TEMPRPOSITION)) {
            activity.tempRPosition = arguments.getInt(EXTRA_TEMPRPOSITION);
        }
        if (arguments.containsKey(EXTRA_FROM)) {
            activity.from = arguments.getInt(EXTRA_FROM);
        }
    }
}
