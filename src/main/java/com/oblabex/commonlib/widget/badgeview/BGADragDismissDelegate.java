/*
 * Single-method callback that receives the BGABadgeable whose badge is dismissed.
 */
package com.oblabex.commonlib.widget.badgeview;

public interface BGADragDismissDelegate {
    void onDismiss(BGABadgeable bgaBadgeable);
}
