package com.oblabex.broker.business.home.data.data;

/**
 * Tracks the collapsing toolbar so work is only redone when the state actually changes.
 */
public enum CollapsingToolbarLayoutState {
    COLLAPSED,//折叠状态
    INTERNEDIATE,//中间状态
    EXPANDED//展开状态
}
