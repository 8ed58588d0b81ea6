/*
 * Colors are kept as text, exactly as the page sends them; nothing parses them here.
 */
package com.garmetor.hybrid.mgwebkit.model;

/**
 * 标题栏样式
 */
public class NavStyle {
    public String backgroundColor;
    public String textColor;
}
