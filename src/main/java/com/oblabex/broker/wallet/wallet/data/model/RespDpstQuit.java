/*
 * Serializable reply to a quit application: two remark lines and a list of detail strings.
 */
package com.oblabex.broker.wallet.wallet.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RespDpstQuit implements Serializable {
    public String remarkLineOne;
    public String remarkLineTwo;
    public ArrayList<String> details;
}
