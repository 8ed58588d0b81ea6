/*
 * Turns Chinese text into pinyin through HanziToPinyin, and derives an index label from the first
 * character of a keyword.
 */
package com.oblabex.commonlib.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PinYin {
    /**
     * 获取字符串的全拼
     */
    public static String getPinyin(String oriStr) {
        if (oriStr == null) {
            return null;
        }
        try {
            // 重 and 厦 are replaced with fixed spellings before conversion, so the converter's own
            // reading of these characters is not used.
            String str1 = oriStr.replace("重", "chong");
            str1 = str1.replace("厦", "xia");
            final HanziToPinyin pinyin = HanziToPinyin.getInstance();
            ArrayList<HanziToPinyin.Token> tmpList = pinyin.get(str1);
            StringBuilder sb = new StringBuilder();
            if (tmpList != null && tmpList.size() > 0) {
                for (HanziToPinyin.Token token : tmpList) { // 输出转换结果
                    // 2: 拼音类型的 token
                    if (HanziToPinyin.Token.PINYIN == token.type) {
                        sb.append(token.target);
                    } else {
                        sb.append(token.source);
                    }
                }
            }
            String res = sb.toString();
            return res.toLowerCase();
        } catch (Exception e) {
            return oriStr;
        }

    }

    /**
     * Returns the upper-cased first letter for a leading ASCII letter, so "beijing" gives "B". A
     * leading "1" gives "热门". Empty input, a leading "0" and anything else, including Chinese
     * characters, give "定位".
     */
    public static String getFirstLetter(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return "定位";
        }
        String first = keyword.substring(0, 1);
        Pattern p = Pattern.compile("^[A-Za-z]+$");
        if (p.matcher(first).matches()) {
            return first.toUpperCase();
        }
        if ("0".equals(first)) {
            return "定位";
        }
        if ("1".equals(first)) {
            return "热门";
        }
        return "定位";
    }
}
