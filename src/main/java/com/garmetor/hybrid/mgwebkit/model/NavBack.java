/*
 * Boolean rather than boolean, so an absent Visible stays null instead of false.
 */
package com.garmetor.hybrid.mgwebkit.model;

/**
 * 后退按钮设置
 */
public class NavBack {
    public Boolean Visible;
    public String url;
}
