/*
 * Reports a tapped item; both area adapters pass it a Level.
 */
package com.oblabex.broker.user.adapter;

public interface OnAreaSelectCallback<T> {
    void onAreaSelect(T t);
}
