/*
 * Receives the MGWebView and the tapped NavMenu entry, after any url routing.
 */
package com.garmetor.hybrid.mgwebkit;

import com.garmetor.hybrid.mgwebkit.model.NavMenu;

public interface OnMenuItemListener {
    void onMenuItem(MGWebView webView, NavMenu data);
}
