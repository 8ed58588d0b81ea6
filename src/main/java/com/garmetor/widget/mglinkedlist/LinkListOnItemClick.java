/*
 * Callback that LinkListFragment invokes with itself once its view is created.
 */
package com.garmetor.widget.mglinkedlist;

/**
 * 类描述：弹窗视图加载回调
 */

public interface LinkListOnItemClick {
    void OnLoadListener(LinkListFragment fragment, boolean isLoad);
}
