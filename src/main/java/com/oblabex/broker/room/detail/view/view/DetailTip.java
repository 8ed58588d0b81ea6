/*
 * Supplies a guide-overlay component that inflates the detail guide layout. It places the layout
 * at the top anchor, centred, offset horizontally by minus one eighth of the screen width and
 * vertically by -80.
 */
package com.oblabex.broker.room.detail.view.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oblabex.broker.room.R;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.util.ScreenUtils;
import com.oblabex.commonlib.widget.guideview.Component;

public class DetailTip implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // With a null root, the layout's own root layout parameters are not applied to the
        // returned view.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.room_layout_detail_guide, null);
        return ll;
    }

    @Override
    public int getXOffset() {
        // Integer division on the negated width: a 1080-wide screen gives -1080 / 8 = -135.
        return -ScreenUtils.getScreenWidth(AppContext.getInstance()) / 8;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getYOffset() {
        return -80;
    }
}
