/*
 * Counts of pending clue work, each kept as a nullable Integer.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

public class RespClueStatus implements Serializable {
    public Integer callUnContact;
    public Integer orderTakeToSeeToday;
    public Integer orderUnHandled;

    /**
     * Adds callUnContact and orderUnHandled, skipping nulls, and leaves orderTakeToSeeToday out.
     * For example, 3, 5 and null give 3.
     */
    public int getCount() {
        int num = 0;

        if (callUnContact != null) {
            num += callUnContact;
        }

        if (orderUnHandled != null) {
            num += orderUnHandled;
        }

        return num;
    }
}
