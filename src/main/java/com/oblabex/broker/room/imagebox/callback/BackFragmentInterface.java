/*
 * Declares a back-press hook that returns a boolean to its caller.
 */
package com.oblabex.broker.room.imagebox.callback;

public interface BackFragmentInterface {
    boolean onBackPressed();
}
