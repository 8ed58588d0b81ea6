/*
 * Home code can scroll any tab to the top without knowing its concrete class.
 */
package com.oblabex.commonlib;

/**
 * A home tab fragment that can scroll its content back to the top, e.g. when its tab is tapped
 * again.
 */
public abstract class ScrollFragment extends BaseFragment {

    public abstract void scroll2Top();
}
