/*
 * Checked exception carrying only a message, passed to onError by the bundle upgrade.
 */
package com.garmetor.reactnative.runtime;

public class MGReactException extends Exception {

    public MGReactException(String msg) {
        super(msg);
    }

}
