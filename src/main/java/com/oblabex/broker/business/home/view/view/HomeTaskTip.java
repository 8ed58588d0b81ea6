/*
 * Describes the guide tip for the home task entry: getView inflates layout_task_tip without a
 * parent, anchors it on the right with FIT_END, and moves it by 20 on both axes.
 */
package com.oblabex.broker.business.home.view.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.guideview.Component;

public class HomeTaskTip implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // The cast to LinearLayout throws if the layout's root is another type.
        LinearLayout ll = (LinearLayout) inflater
                .inflate(R.layout.layout_task_tip, null);

        return ll;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_RIGHT;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return 20;
    }

    @Override
    public int getYOffset() {
        return 20;
    }
}
