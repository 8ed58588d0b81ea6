/*
 * Boolean visible can stay null, which tells an unset choice apart from false.
 */
package com.garmetor.hybrid.mgwebkit.model;

/**
 * 状态栏样式
 */
public class StatusStyle {
    public Boolean visible;
    public String color;
}
