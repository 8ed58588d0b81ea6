package com.oblabex.commonlib.widget.button.typeface;

/**
 * 定义类型
 */
public interface IIcon {
    /**
     * 获取当前ITypeface的 图标集合
     *
     * @return 图标集合对象
     */
    ITypeface getTypeface();

    /**
     * 获取图标字符
     */
    char getCharacter();
}
