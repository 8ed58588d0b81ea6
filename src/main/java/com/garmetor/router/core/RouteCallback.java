package com.garmetor.router.core;

/**
 * Navigation lifecycle callbacks.
 */
public interface RouteCallback {
    /**
     * Callback when find the destination.
     *
     */
    void onFound();

    /**
     * Callback after lost your address.
     */
    void onLost();

    /**
     * Callback after navigation.
     */
    void onArrival();

    /**
     * Callback on interrupt.
     */
    void onInterrupt();
}
