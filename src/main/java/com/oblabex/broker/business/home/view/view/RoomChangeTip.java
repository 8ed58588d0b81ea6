package com.oblabex.broker.business.home.view.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.guideview.Component;

/**
 * Guide overlay tip for room changes; same shape as PersonMemberTip but with anchor ANCHOR_TOP and
 * negative offsets.
 */
public class RoomChangeTip implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent, so the guide view decides the layout parameters.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.layout_room_change_tip, null);
        return ll;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_END;
    }

    @Override
    public int getXOffset() {
        return -20;
    }

    @Override
    public int getYOffset() {
        return -10;
    }

}
