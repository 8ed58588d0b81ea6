/*
 * A menu item that can nest further items through subMenu; the transient listener is left out
 * whenever the item is serialized or parsed.
 */
package com.garmetor.hybrid.mgwebkit.model;

import com.garmetor.hybrid.mgwebkit.OnMenuItemListener;

import java.util.List;

/**
 * 标题栏菜单项
 */
public class NavMenu {
    public String text;
    public String icon;
    public String badge;
    public String url;
    public List<NavMenu> subMenu;
    public transient OnMenuItemListener onMenuItemListener;
}
