/*
 * Views drive their presenter through these two lifecycle calls.
 */
package com.oblabex.commonlib;

/**
 * MVP presenter: start() when the view is ready, destroy() when it goes away.
 */
public interface IPresenter {

    void start();

    void destroy();
}
