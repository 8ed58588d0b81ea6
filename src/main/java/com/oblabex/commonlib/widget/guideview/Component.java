/*
 * Describes a view placed beside a guide's highlighted target, with an anchor side, a fit position
 * and x and y offsets.
 */
package com.oblabex.commonlib.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown beside the highlighted target of a guide: on which side of it (anchor), how it
 * lines up with it (fit position) and shifted by the offsets (dp).
 */
public interface Component {
    /**
     * The anchor picks the target edge the view lies against. Guide places any value other than
     * these the way it places ANCHOR_BOTTOM.
     */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_CENTER = 16;
    int FIT_START = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
