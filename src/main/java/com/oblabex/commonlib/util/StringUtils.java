/*
 * Null-tolerant checks: isEmpty and length treat null as empty, isPassword as invalid.
 */
package com.oblabex.commonlib.util;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * 6-15 characters, letters and digits only, with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,15}$");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static int length(CharSequence s) {
        return s == null ? 0 : s.length();
    }
}
