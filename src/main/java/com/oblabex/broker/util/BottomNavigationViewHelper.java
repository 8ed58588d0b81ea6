/*
 * Sets up a BottomNavigationView so every item always shows its label and keeps its place. It then
 * has the menu view update so the items pick up these settings.
 */
package com.oblabex.broker.util;

import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.bottomnavigation.LabelVisibilityMode;

/**
 * Bottom navigation helpers.
 */
public class BottomNavigationViewHelper {

    /**
     * Turns off the shifting mode that more than three items get by default: every item keeps its
     * label and its width, and the checked one no longer moves the others aside.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
        // The cast requires the view's first child to be the menu view; updateMenuView reapplies
        // the modes to the item views.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        menuView.updateMenuView();
    }
}
