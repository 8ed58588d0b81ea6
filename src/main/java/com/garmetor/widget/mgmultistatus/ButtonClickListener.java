/*
 * Callback that the built-in status view fires when its button is tapped, passing itself.
 */
package com.garmetor.widget.mgmultistatus;

public interface ButtonClickListener {
    void onButtonClicked(IStatusView statusView);
}
