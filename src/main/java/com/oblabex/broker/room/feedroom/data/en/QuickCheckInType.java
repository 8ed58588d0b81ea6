/*
 * Lists the quick check-in choices, each pairing a display label with a number of days, from 0 for
 * NOW up to 365 for YEAR; getDay returns that count.
 */
package com.oblabex.broker.room.feedroom.data.en;

/**
 * <br> ClassName:   QuickCheckInType
 * <br> Description: 快捷入住类型
 */
public enum QuickCheckInType {

    NOW("立即入住", 0),
    WEEK("1周", 7),
    WEEK2("2周", 14),
    MONTH("1个月", 30),
    MONTH3("3个月", 90),
    HALF_YEAR("半年后", 182),
    YEAR("1年后", 365),
    ;

    private final String showName;
    private final int day;

    QuickCheckInType(String showName, int day) {
        this.showName = showName;
        this.day = day;
    }

    public String getShowName() {
        return showName;
    }

    public int getDay() {
        return day;
    }
}
