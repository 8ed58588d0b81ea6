/*
 * Declares an icon font set: it supplies the Typeface, its name-to-character map, lookup of an
 * icon by name, a mapping prefix and descriptive text.
 */
package com.oblabex.commonlib.widget.button.typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * 公共接口
 */

public interface ITypeface {
    /**
     * 获取字体
     */
    Typeface getTypeface(Context ctx);

    HashMap<String, Character> getCharacters();

    IIcon getIcon(String icon);

    String getMappingPrefix();

    String getAuthor();

    String getDescription();
}
