/*
 * Contract a status screen meets: it reports its status code, takes a message and a button
 * listener, and exposes the Android View that the layout adds and toggles.
 */
package com.garmetor.widget.mgmultistatus;

import android.view.View;

public interface IStatusView {
    int getStatus();

    IStatusView setMessage(String message);

    IStatusView setButtonClickListener(ButtonClickListener buttonClickListener);

    View getView();
}
