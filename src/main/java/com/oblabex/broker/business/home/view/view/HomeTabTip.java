/*
 * Describes the guide tip for the home tab: getView inflates layout_tab_tip without a parent,
 * anchors it on the left with FIT_END, and moves it by -10 and -20 on the two axes.
 */
package com.oblabex.broker.business.home.view.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.guideview.Component;

public class HomeTabTip implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // The cast to LinearLayout throws if the layout's root is another type.
        LinearLayout ll = (LinearLayout) inflater
                .inflate(R.layout.layout_tab_tip, null);

        return ll;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_LEFT;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return -10;
    }

    @Override
    public int getYOffset() {
        return -20;
    }
}
