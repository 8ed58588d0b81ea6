/*
 * Regex checks on strings, where null or empty input is rejected before any pattern runs.
 */
package com.garmetor.partner.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegularUtils {
    /**
     * 判断是否为简单手机号格式
     *
     * @param target 待检测字符串
     * @return {@code true}: 匹配<br>{@code false}: 不匹配
     */
    public static boolean isMobileSimple(String target) {
        // Matches exactly 11 characters: a leading 1 then ten digits, so "10000000000" passes,
        // while a 12-digit string or one starting with 0 fails.
        String regex = "^[1]\\d{10}$";
        return isMatch(regex, target);
    }

    /**
     * 判断是否匹配正则表达式
     *
     * @param regex 正则表达式
     * @param input 要匹配的字符串
     * @return {@code true}: 匹配<br>{@code false}: 不匹配
     */
    public static boolean isMatch(final String regex, final String input) {
        // Pattern.matches requires the whole input to match, not just a substring.
        return !TextUtils.isEmpty(input) && Pattern.matches(regex, input);
    }
}
