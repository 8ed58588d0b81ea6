/*
 * Lets a presenter reach its view's Context and trigger the view's setup through init.
 */
package com.oblabex.commonlib;

import android.content.Context;

/**
 * MVP view; its presenter registers itself through setPresenter from its constructor.
 */
public interface IView<P> {

    void setPresenter(P presenter);

    Context getContext();

    void init();
}
