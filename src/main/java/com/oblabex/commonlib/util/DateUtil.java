package com.oblabex.commonlib.util;

public class DateUtil {

    /**
     * The current time in milliseconds since the epoch (GMT).
     */
    public static long getGMTime2() {
        return System.currentTimeMillis();
    }
}
